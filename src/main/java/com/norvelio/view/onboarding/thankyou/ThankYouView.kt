/*
 * Renders the order confirmation. Each presentation model update starts a confetti stream and
 * fills the amount, payment type, delivery name, address and order number fields. The payment
 * label is one of two strings read from resources at construction. The invite button logs an event
 * and then publishes InviteFriends with the share title and extra message.
 */
package com.norvelio.view.onboarding.thankyou

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouEventModel
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouPresentationModel
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class ThankYouView(rootView: View) :
        BaseView<ThankYouPresentationModel, ThankYouEventModel>(rootView), ThankYouViewInterface {

    /**
     * Both labels are resolved once when the view is built, so updateView only compares and
     * assigns.
     */
    private val PAYMENT_SHOP = rootView.context.resources.getString(R.string.checkout_thankyou_payment_shop)
    private val PAYMENT_ONLINE = rootView.context.resources.getString(R.string.checkout_thankyou_payment_online)

    private val btnInviteFriends: MaterialButton = rootView.findViewById(R.id.btnInvite)
    private val amountValue: TextView = rootView.findViewById(R.id.amountValue)
    private val paymentType: TextView = rootView.findViewById(R.id.paymentType)
    private val deliveryName: TextView = rootView.findViewById(R.id.deliveryName)
    private val address: TextView = rootView.findViewById(R.id.address)
    private val viewKonfetti: KonfettiView = rootView.findViewById(R.id.viewKonfetti)
    private val orderNumber: TextView = rootView.findViewById(R.id.orderNumber)

    override fun updateView(presentationModel: ThankYouPresentationModel) {
        // Runs on every update, so a second model starts another stream. Particles spawn 50 px
        // above the top, from 50 px left of the view to 50 px past its width; width is read now,
        // so an unmeasured view (width 0) gives -50..50. streamFor emits 300 per second for 5 s,
        // each living 2 s.
        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square, Shape.Circle)
                .addSizes(Size(12))
                .setPosition(-50f, viewKonfetti.width + 50f, -50f, -50f)
                .streamFor(300, 5000L)

        amountValue.text = presentationModel.amountValue
        // Any value other than SHOP's, including an unknown one, shows the online label.
        paymentType.text = if (presentationModel.platformPaymentType == PaymentPlatformType.SHOP.value) PAYMENT_SHOP else PAYMENT_ONLINE
        deliveryName.text = presentationModel.deliveryName
        address.text = presentationModel.address
        orderNumber.text = presentationModel.orderNumber.toString()
    }

    override fun subscribeObservables() {
        super.subscribeObservables()

        addToDisposable(btnInviteFriends.clicks()
                .subscribe({
                    // The click is logged first, then the share event is published.
                    EventLogger.logEvent(LogEvent.ThankyoupageContinueClick)
                    publishEvent(ThankYouEventModel.InviteFriends(getString(R.string.share_title), getString(R.string.checkout_thankyou_sharing_extra_message)))
                }, { error(it) }))
    }

    private fun copyCouponCodeToClipboard() {
    }

    companion object {
        val layout: Int
            get() = R.layout.checkout_view_thankyou
    }
}
