/*
 * Declares the view contract for the upload screen, pairing its presentation model with its
 * events.
 */
package com.norvelio.presentation.checkout.upload

import com.norvelio.presentation.common.ViewInterface

interface UploadViewInterface : ViewInterface<UploadPresentationModel, UploadEventModel>
