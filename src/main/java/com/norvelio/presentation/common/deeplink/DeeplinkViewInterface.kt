/*
 * Declares the view contract for the deeplink presenter, with empty presentation and event models.
 */
package com.norvelio.presentation.common.deeplink

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel

interface DeeplinkViewInterface : ViewInterface<EmptyPresentationModel, EmptyEventModel>
