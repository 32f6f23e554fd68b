/*
 * Extends the basic view contract with two calls the login-gift presenter makes once a current
 * user is known.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel

interface LoginGiftViewInterface : ViewInterface<EmptyPresentationModel, LoginGiftEventModel> {
    fun hideLoginButton()
    fun setLoggedTitle(freeprintsCount:Int)
}
