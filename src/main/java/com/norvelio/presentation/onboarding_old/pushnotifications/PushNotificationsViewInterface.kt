/*
 * Contract for the push-notification screen: it binds an empty model and emits accept or decline
 * events.
 */
package com.norvelio.presentation.onboarding_old.pushnotifications

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel

interface PushNotificationsViewInterface :
    ViewInterface<EmptyPresentationModel, PushNotificationsEventModel>
