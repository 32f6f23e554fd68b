/*
 * Hosts the web-based payment step of checkout. The base activity builds a WebPaymentView and a
 * presenter from PresenterProvider, and loadData forwards to that presenter once the base class
 * has done its own loading. The payment method string from the intent extras changes navigation:
 * for the PayPal value, both the toolbar up arrow and the system back button are disabled, so
 * leaving the screen depends on the payment flow.
 */
package com.norvelio.view.checkout.payment.web

import android.os.Bundle
import android.view.View
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.presentation.checkout.payment.web.WebPaymentEventModel
import com.norvelio.presentation.checkout.payment.web.WebPaymentPresenter
import com.norvelio.presentation.checkout.payment.web.WebPaymentViewInterface
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.common.activity.BaseActivity

class WebPaymentActivity :
    BaseActivity<String, WebPaymentEventModel, WebPaymentPresenter, WebPaymentViewInterface>() {

    /**
     * Read from the extra keyed "paymnetMethod" on first access and kept afterwards; null when the
     * extras or that key are absent.
     */
    private val paymentMethod: String? by lazy {
        intent.extras?.getString("paymnetMethod")
    }

    override fun getInternalLayoutId(): Int = WebPaymentView.getLayout()

    override fun getActivityTitle(): Int = com.norvelio.view.R.string.checkout_paymentmethods_activity_default_title

    override fun createView(rootView: View): WebPaymentViewInterface = WebPaymentView(rootView)

    override fun createPresenter(): WebPaymentPresenter =
        PresenterProvider.getWebPaymentPresenter(view, router)

    override fun loadData() {
        super.loadData()
        presenter.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (paymentMethod == PaymentMethod.PAYPAL.value) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onBackPressed() {
        // For PayPal the back press is consumed and nothing happens; every other value gets the
        // default back handling.
        if (paymentMethod != PaymentMethod.PAYPAL.value) {
            super.onBackPressed()
        }
    }
}
