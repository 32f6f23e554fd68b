/*
 * Builds a checkout recap as a vertical list of three cards: products, delivery place and a coupon
 * field. It rebuilds all of them on every updateView. The coupon field's text changes are copied
 * into couponCode, and the proceed button publishes a Confirmation event with that code as it
 * stands at click time. The products card's edit button publishes EditSummary. editCoupon is only
 * set while the cards are built, so updateView must run before showCouponNotApplicableError.
 */
package com.norvelio.view.checkout.cartsummary

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.presentation.checkout.cartsummary.CartSummaryEventModel
import com.norvelio.presentation.checkout.cartsummary.CartSummaryItemPresentationModel
import com.norvelio.presentation.checkout.cartsummary.CartSummaryPresentationModel
import com.norvelio.presentation.checkout.cartsummary.CartSummaryViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

@Deprecated(message = "old class")
class CartSummaryView(
    rootView: View
) : BaseView<CartSummaryPresentationModel, CartSummaryEventModel>(rootView), CartSummaryViewInterface {

    private val txtTotal = rootView.findViewById<TextView>(R.id.txtTotal)

    private val btnProceed = rootView.findViewById<MaterialButton>(R.id.btnProceed)

    private val recapList = rootView.findViewById<LinearLayout>(R.id.recapList)

    private lateinit var editCoupon: EditText

    /**
     * Written only by the coupon text subscription and read by the proceed click handler.
     */
    private var couponCode: String = ""

    private val cardsMarginsSize = context.resources.getDimensionPixelSize(R.dimen.size_s)

    /**
     * A single LayoutParams instance is passed to every card, so each card gets the same margin of
     * size_s on all four sides.
     */
    private val cardsLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        setMargins(
            cardsMarginsSize,
            cardsMarginsSize,
            cardsMarginsSize,
            cardsMarginsSize
        )
    }

    override fun subscribeObservables() {
        super.subscribeObservables()

        // couponCode is read when the click happens, not when the subscription is made, so the
        // latest typed text is sent.
        val clickDisposable = btnProceed.clicks().subscribe(
            { publishEvent(CartSummaryEventModel.Confirmation(couponCode)) },
            { error(it) }
        )
        addToDisposable(clickDisposable)
    }

    override fun updateView(presentationModel: CartSummaryPresentationModel) {
        // The rebuild sits between unregisterObservers and registerObservers. removeAllViews drops
        // the previous cards before new ones are added.
        unregisterObservers()
        recapList.removeAllViews()
        super.bind(presentationModel)

        txtTotal.text = presentationModel.formattedTotal

        // Cards are added in a fixed order: products, then place, then coupon.
        recapList.addView(
            createProductsItem(presentationModel.products),
            cardsLayoutParams
        )
        recapList.addView(
            createPlaceItem(presentationModel.place),
            cardsLayoutParams
        )
        recapList.addView(
            createCouponItem(),
            cardsLayoutParams
        )
        registerObservers()
    }

    /**
     * editCoupon is lateinit. Calling this before any updateView throws
     * UninitializedPropertyAccessException.
     */
    override fun showCouponNotApplicableError() {
        Toast.makeText(context, R.string.checkout_coupon_not_applicable, Toast.LENGTH_SHORT).show()
        editCoupon.requestFocus()
    }

    private fun createProductsItem(presentationModel: CartSummaryItemPresentationModel.Products): View {

        // Inflating with a null parent ignores the root layout params. Each card gets its params
        // from recapList.addView.
        val mainView = LayoutInflater.from(context).inflate(PRODUCTS_LAYOUT_ID, null)
        val linearList = mainView.findViewById<LinearLayout>(R.id.linearList)
        val totalText = mainView.findViewById<TextView>(R.id.txtTotal)
        val btnEdit = mainView.findViewById<MaterialButton>(R.id.btnEdit)

        // Adds one row per element, showing the counter and the product name. An empty list leaves
        // only the total and the edit button.
        presentationModel.elements.forEach {
            val itemView =
                LayoutInflater.from(linearList.context).inflate(PRODUCTS_ITEM_LAYOUT_ID, null)
            itemView.findViewById<TextView>(R.id.txtCounter).text = it.counter.toString()
            itemView.findViewById<TextView>(R.id.txtProduct).text = it.product
            linearList.addView(itemView)
        }
        totalText.text = presentationModel.formattedTotal

        // A new edit subscription is added to the disposables on every rebuild.
        val clickDisposable = btnEdit.clicks().subscribe(
            { publishEvent(CartSummaryEventModel.EditSummary) },
            { error(it) }
        )
        addToDisposable(clickDisposable)

        val cardView =
            LayoutInflater.from(context).inflate(R.layout.common_view_card, null) as MaterialCardView
        cardView.addView(mainView)
        return cardView
    }

    private fun createPlaceItem(presentationModel: CartSummaryItemPresentationModel.Place): View {
        val mainView = LayoutInflater.from(context).inflate(PLACE_LAYOUT_ID, null)
        val txtName = mainView.findViewById<TextView>(R.id.txtName)
        val txtAddress = mainView.findViewById<TextView>(R.id.txtAddress)
        txtName.text = presentationModel.fullName
        txtAddress.text = presentationModel.address

        val cardView =
            LayoutInflater.from(context).inflate(R.layout.common_view_card, null) as MaterialCardView
        cardView.addView(mainView)
        return cardView
    }

    /**
     * Each rebuild replaces editCoupon with the new field, which showCouponNotApplicableError then
     * focuses.
     */
    private fun createCouponItem(): View {
        val mainView = LayoutInflater.from(context).inflate(COUPON_LAYOUT_ID, null)
        editCoupon = mainView.findViewById(R.id.editCoupon)

        // rxbinding's textChanges emits the current text when subscribed, so couponCode is reset
        // to the new field's text at once.
        val clickDisposable = editCoupon.textChanges().subscribe(
            {
                couponCode = it.toString()
            },
            { error(it) }
        )
        addToDisposable(clickDisposable)

        val cardView =
            LayoutInflater.from(context).inflate(R.layout.common_view_card, null) as MaterialCardView
        cardView.addView(mainView)
        return cardView
    }

    companion object {
        /**
         * Layout ids for the three card bodies and for a single product count row.
         */
        private val COUPON_LAYOUT_ID = R.layout.checkout_item_recap_coupon
        private val PRODUCTS_LAYOUT_ID = R.layout.checkout_item_recap_products
        private val PLACE_LAYOUT_ID = R.layout.checkout_item_recap_place
        private val PRODUCTS_ITEM_LAYOUT_ID = R.layout.checkout_item_recap_productcount

        @get:LayoutRes
        val layout: Int
            get() = R.layout.checkout_view_recap
    }
}
