/*
 * View contract for the notifications step, which exposes the user's yes-or-no choice as an
 * Observable stream.
 */
package com.norvelio.presentation.onboarding_old.enablenotifications

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import io.reactivex.Observable

interface EnableNotificationsViewInterface : ViewInterface<EmptyPresentationModel, EnableNotificationsEventModel> {
    fun notificationAuthSelected(): Observable<Boolean>
}
