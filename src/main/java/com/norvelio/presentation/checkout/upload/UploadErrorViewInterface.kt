/*
 * Declares the view contract for the checkout upload error screen, which renders an
 * UploadErrorPresentationModel and emits checkout events.
 */
package com.norvelio.presentation.checkout.upload

import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.common.ViewInterface

interface UploadErrorViewInterface : ViewInterface<UploadErrorPresentationModel, CheckoutEventModel>
