/*
 * Binds the login-gift layout, which has a title, a login button and a close image. Taps become
 * GoToLogin or Close events. hideLoginButton and setLoggedTitle let the presenter adjust the
 * screen for a signed-in user directly, since updateView is empty.
 */
package com.norvelio.view.onboarding.promo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.promo.LoginGiftEventModel
import com.norvelio.presentation.onboarding_old.promo.LoginGiftViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class LoginGiftView(rootView: View): BaseView<EmptyPresentationModel, LoginGiftEventModel>(rootView), LoginGiftViewInterface {
    companion object { fun getLayout() = R.layout.onboarding_view_promo_logingift }

    private val txtTitle = this.rootView.findViewById<TextView>(R.id.txtTitle)
    private val btnLogin = this.rootView.findViewById<MaterialButton>(R.id.btnLogin)
    private val btnClose = this.rootView.findViewById<ImageView>(R.id.btnClose)

    override fun updateView(presentationModel: EmptyPresentationModel) {
    }

    /**
     * GONE, not INVISIBLE, so the button also gives up its space in the layout.
     */
    override fun hideLoginButton() { btnLogin.visibility = View.GONE }
    override fun setLoggedTitle(freeprintsCount: Int) {
        // The string resource is used as a format pattern, and freeprintsCount fills its
        // placeholder. For example, a count of 3 is written into the title where the placeholder
        // sits. Formatting uses the default locale.
        txtTitle.text = String.format(context.getString(R.string.onboarding_logingift_great_you_have_gifts), freeprintsCount)
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // Unlike CongratsView, the two buttons publish different events, so the presenter can tell
        // login from close.
        addToDisposable(btnLogin.clicks().subscribe({publishEvent(LoginGiftEventModel.GoToLogin)}, {error(it)}))
        addToDisposable(btnClose.clicks().subscribe({publishEvent(LoginGiftEventModel.Close)}, {error(it)}))
    }
}
