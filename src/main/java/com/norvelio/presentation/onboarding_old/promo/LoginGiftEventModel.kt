/*
 * Lists the login-gift screen's two actions: go to login, or close it.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class LoginGiftEventModel : BaseEventModel() {
    object GoToLogin : LoginGiftEventModel()
    object Close : LoginGiftEventModel()
}
