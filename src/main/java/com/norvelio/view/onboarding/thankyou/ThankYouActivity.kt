/*
 * Hosts the order thank-you screen: it supplies ThankYouView and its layout, builds the presenter
 * from PresenterProvider with the view and router, and asks that presenter to load order data.
 */
package com.norvelio.view.onboarding.thankyou

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouEventModel
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouPresentationModel
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouPresenter
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class ThankYouActivity : BaseActivity<
        ThankYouPresentationModel,
        ThankYouEventModel,
        ThankYouPresenter,
        ThankYouViewInterface>(true) {

    override fun getInternalLayoutId() = ThankYouView.layout

    override fun getActivityTitle() = R.string.checkout_thankyou_activity_default_title

    override fun createView(rootView: View) = ThankYouView(rootView)

    override fun createPresenter() =
            PresenterProvider.getThankYouPresenter(view, router)

    /**
     * Hands the order lookup to the presenter; this activity keeps no order state of its own.
     */
    override fun loadData() {
        presenter.loadOrderData()
    }
}
