/*
 * Fills the payment-method sheet from a list of methods. An in-shop method, if one is present, is
 * bound to the fixed counter card, and every other method gets an inflated card in a container
 * that is rebuilt on each update. Cards for methods outside the four handled kinds stay blank. Any
 * handled click publishes CloseBottomSheetPayment and then UpdatePaymentType with the chosen
 * model, so the host closes the sheet and then applies the choice.
 */
package com.norvelio.view.checkout.flow

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.ChoosePaymentInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.hide

class ChoosePaymentView(rootView: View): BaseView<List<PaymentMethodModel>, CheckoutEventModel>(rootView), ChoosePaymentInterface {

    companion object {
        fun getLayout(): Int = R.layout.choose_payment_view
    }

    override fun updateView(paymentMethods: @JvmSuppressWildcards List<PaymentMethodModel>) {
        super.updateView(paymentMethods)
        // Only the first in-shop entry is used, while filter keeps every other entry. For example,
        // [IN_SHOP, PAYPAL, NATIVE] gives inShop = IN_SHOP and online = [PAYPAL, NATIVE].
        val inShop = paymentMethods.firstOrNull { it.code == PaymentMethod.IN_SHOP.value }
        val online = paymentMethods.filter { it.code != PaymentMethod.IN_SHOP.value }

        // With no in-shop method, both the separator and the counter card are hidden. The else
        // branch shows the card again but leaves the separator as it is.
        if (inShop == null){
            rootView.findViewById<ConstraintLayout>(R.id.separatorContainer).hide()
            rootView.findViewById<CardView>(R.id.counterSignCard).visibility = View.GONE
        }else{
            rootView.findViewById<CardView>(R.id.counterSignCard).visibility = View.VISIBLE
            // Each click on the counter card selects the in-shop method through the same two
            // events as the online cards.
            subscribeSuccess(rootView.findViewById<CardView>(R.id.counterSignCard).clicks()) {
                getActionPayment(inShop)
            }
        }

        // The group that frames the online cards is shown only when at least one non-in-shop
        // method exists.
        if(online.isNotEmpty()){
            rootView.findViewById<Group>(R.id.lastContainer).visibility = View.VISIBLE
        }else{
            rootView.findViewById<Group>(R.id.lastContainer).visibility = View.GONE
        }

        createOnlinePaymentsCard(online)
    }

    private fun createOnlinePaymentsCard(paymentMethods: List<PaymentMethodModel>){
        val layout = rootView.findViewById<LinearLayout>(R.id.addableLayout)
        // Clearing the container first means repeated updateView calls replace the cards rather
        // than adding more.
        layout.removeAllViews()

        paymentMethods.forEach {
            layout.addView(getCard(it))
        }

    }

    private fun getCard(model: PaymentMethodModel): View{
       // The card is inflated with a null parent, so layout attributes on its root are not
       // applied, and addView supplies default layout params.
       val layoutCard = LayoutInflater.from(rootView.context).inflate(R.layout.payment_card_view, null)


        // For each handled method the title text is set but hidden, so the brand image alone
        // identifies the card. Credit card and Google Pay set loading before publishing their
        // events, while Satispay and PayPal do not.
        when(model.method) {
            PaymentMethod.CREDIT_CARD -> {
                layoutCard.findViewById<TextView>(R.id.paymentTitle).text = context.getString(R.string.checkout_payment_creditcard)
                layoutCard.findViewById<TextView>(R.id.paymentTitle).visibility = View.GONE
                layoutCard.findViewById<ImageView>(R.id.paymentImage).setImageDrawable(context.getDrawable(R.drawable.credit_cards))
                layoutCard.setOnClickListener {
                    loading = true
                    getActionPayment(model)
                }
            }
            PaymentMethod.SATISPAY -> {
                layoutCard.findViewById<TextView>(R.id.paymentTitle).text = "SATISPAY"
                layoutCard.findViewById<TextView>(R.id.paymentTitle).visibility = View.GONE
                layoutCard.findViewById<ImageView>(R.id.paymentImage).setImageDrawable(context.getDrawable(R.drawable.logo_satispay_web))

                layoutCard.setOnClickListener {
                    getActionPayment(model)
                }
            }
            PaymentMethod.PAYPAL -> {
                layoutCard.findViewById<TextView>(R.id.paymentTitle).text = "PAYPAL"
                layoutCard.findViewById<TextView>(R.id.paymentTitle).visibility = View.GONE
                layoutCard.findViewById<ImageView>(R.id.paymentImage).setImageDrawable(context.getDrawable(R.drawable.logo_paypal))
                layoutCard.setOnClickListener {
                    getActionPayment(model)
                }
            }
            PaymentMethod.NATIVE -> {
                layoutCard.findViewById<TextView>(R.id.paymentTitle).text = "GOOGLE PAY"
                layoutCard.findViewById<TextView>(R.id.paymentTitle).visibility = View.GONE
                // Google Pay also replaces the container background, so its card shows a dedicated
                // button background behind the content image.
                layoutCard.findViewById<LinearLayout>(R.id.backgroundContainer).setBackgroundResource(R.drawable.googlepay_button_background_image)
                layoutCard.findViewById<ImageView>(R.id.paymentImage).setImageDrawable(context.getDrawable(R.drawable.googlepay_button_content))
                layoutCard.setOnClickListener {
                    loading = true
                    getActionPayment(model)
                }
            }
            else -> {

            }
        }
        // An unhandled method still returns a card, with no text, image or click listener set on
        // it.
        return layoutCard
    }

    /**
     * Close comes before the update, so listeners on the event stream see the sheet close before
     * the new payment type arrives.
     */
    private fun getActionPayment(paymentMethod: PaymentMethodModel) {
        publishEvent(CheckoutEventModel.CloseBottomSheetPayment)
        publishEvent(CheckoutEventModel.UpdatePaymentType(paymentMethod))
    }


}
