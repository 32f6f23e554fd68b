/*
 * Renders the checkout screen from a CheckoutFlowPresentationModel and turns user actions into
 * CheckoutEventModel events published to the presentation layer. On every updateView the
 * delivery-type, shipping-address and promo cards are rebuilt inside one LinearLayout, the coupon
 * and total rows are refreshed, and the pay button's look is decided. The presentation layer calls
 * back through CheckoutViewInterface to open dialogs and bottom sheets for addresses, shops,
 * coupons, upload progress and payment; most go through CheckoutDialogsManager, and their event
 * streams are subscribed and republished, often translated into CheckoutEventModel types. Shared
 * state is the presentationModel held by BaseView, the couponRemoved and couponError fields, the
 * reusable upload error dialog and the payment sheets kept in lateinit fields.
 * showPaymentMethodsView has to run before showStripePayment or showGooglePayPayment, because both
 * read the payment-methods sheet it creates.
 */
package com.norvelio.view.checkout.flow

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton
import com.norvelio.core.checkout.AddressType
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.presentation.checkout.CheckoutCouponEventModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.CheckoutFlowPresentationModel
import com.norvelio.presentation.checkout.CheckoutViewInterface
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ChooseShopPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.presentation.checkout.delivery.KnownAddressPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.checkout.promocode.PromoCodePresentationModel
import com.norvelio.presentation.checkout.upload.UploadErrorPresentationModel
import com.norvelio.presentation.checkout.upload.UploadPresentationModel
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.hide
import com.norvelio.view.show
import com.norvelio.view.checkout.CheckoutCardView
import com.norvelio.view.checkout.cartsummary.CartSummaryBottomSheet
import com.norvelio.view.checkout.deliverytypebox.DeliveryTypeSelectionView
import com.norvelio.view.checkout.payment.googlePay.GooglePayPaymentBottomSheet
import com.norvelio.view.checkout.payment.stripe.PaymentStripeBottomSheet
import com.norvelio.view.checkout.upload.UploadDialog
import com.norvelio.view.checkout.upload.UploadErrorDialog
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.priceFormat
import com.norvelio.view.common.dialogs.NotificationDialog

/**
 * Screen-level view for the checkout flow; the activity is passed to the Stripe and Google Pay
 * sheets, and the fragment manager hosts every dialog opened here.
 */
class CheckoutMainView(
    rootView: View,
    fragmentManager: FragmentManager,
    private val activity: CheckoutActivity
) : BaseView<CheckoutFlowPresentationModel, CheckoutEventModel>(rootView), CheckoutViewInterface {

    /**
     * Used to show dialogs and to look up the upload dialog by tag. The dialogs manager below
     * receives the constructor argument when it is created, so reassigning this property does not
     * change the manager it was given.
     */
    var fragmentManager = fragmentManager
    /**
     * The three card views are rebuilt and reassigned on each createSteps call; they always point
     * to the cards currently in addableLayout.
     */
    private lateinit var shippingTypeCardView: View
    private lateinit var shippingAddressCardView: View
    private lateinit var promoCardView: View
    /**
     * Container for the step cards; it is emptied and refilled on every render.
     */
    private val addableLayout = rootView.findViewById<LinearLayout>(R.id.toAddCards)
    private val checkoutDialogsManager = CheckoutDialogsManager(fragmentManager, context)
    /**
     * Null until the first upload error. It is reused while it exists and reset to null when the
     * dialog reports close or restart, so the next error builds a new one.
     */
    protected var uploadErrorDialog: UploadErrorDialog? = null
    /**
     * Set to true by notifyCouponRemoved and never reset in this class. Once true, updateView
     * stops auto-applying the pending coupon for the rest of this view's life.
     */
    protected var couponRemoved = false
    /**
     * Last error message for a coupon attempt, passed into the coupon choice sheet so it can show
     * why the pending code failed.
     */
    protected var couponError: String? = null
    /**
     * Assigned only in showPaymentMethodsView. The Stripe and Google Pay methods read it without
     * an isInitialized check, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethodsDialog: PaymentMethodsBottomSheet
    /**
     * These two are checked with isInitialized before use in onActivityResultTrigger, because they
     * exist only after a payment sheet has been opened.
     */
    private lateinit var stripePaymentDialog: PaymentStripeBottomSheet
    private lateinit var googlePayPaymentDialog: GooglePayPaymentBottomSheet

    /**
     * Starts true and is only stored and returned here for the interface; nothing in this view
     * reads it while rendering.
     */
    private var deliveryDateAvailable = true
    override fun isDeliveryDateAvailable() = deliveryDateAvailable
    override fun setDeliveryDateAvailable(available: Boolean) { deliveryDateAvailable = available }

    /**
     * The address card counts as ready once a billing address exists; reads the stored
     * presentationModel, not the one passed to createSteps.
     */
    private fun cardAddressEnabled(): Boolean {
        return presentationModel.billingAddress != null
    }

    /**
     * Uses the same billing-address test as cardAddressEnabled, so the two results always match.
     */
    private fun cardShippingTypeEnabled(): Boolean {
        return presentationModel.billingAddress != null
    }

    /**
     * Ready once a shipping address summary exists; this also decides whether the promo card can
     * be used.
     */
    private fun cardShippingAddressEnabled(): Boolean {
        return presentationModel.shippingAddressSummary != null
    }

    override fun getSkeletonLayoutId() = R.layout.skeleton_checkout

    /**
     * Missing-media failures are logged and shown as a localized toast through error(String);
     * every other throwable goes to BaseView's handling.
     */
    override fun error(throwable: Throwable) {
        if (throwable is InvalidRefreshedMediaThrowable) {
            Logger.logError(throwable)
            error(getString(R.string.missing_images_message))
        } else {
            super.error(throwable)
        }
    }

    /**
     * Calls the base first, then rebuilds the cards, may publish coupon events, toggles the coupon
     * section and finally writes the formatted total. The card-readiness checks read the
     * presentationModel property held by BaseView, while createSteps also receives this parameter
     * directly.
     */
    override fun updateView(presentationModel: CheckoutFlowPresentationModel) {
        super.updateView(presentationModel)

        createSteps(presentationModel)
        // A removed coupon code is re-published as ApplyCouponCode with both flags true on every
        // update where it is still set, after the cards have been rebuilt.
        presentationModel.removedCouponCode?.let {
            publishEvent(CheckoutEventModel.ApplyCouponCode(it, true, true))
        }
        // With no coupon amount, the coupon row and the full amount are hidden. Otherwise both are
        // shown and the full amount gets the strike-through flag OR-ed into its existing paint
        // flags, so repeated renders keep the same look.
        if (presentationModel.couponAmount.isNullOrEmpty()) {
            (rootView.findViewById<ConstraintLayout>(R.id.couponSection)).visibility = View.GONE
            (rootView.findViewById<TextView>(R.id.totalFullAmount)).visibility = View.GONE
            Logger.logDebugMessage("coupon removed ${presentationModel.removedCouponCode} pending ${presentationModel.pendingCouponCode}")

            // Auto-apply needs all of these: a pending code, hasAlreadyOrdered non-null and true,
            // and couponRemoved false. If hasAlreadyOrdered is null, nothing is logged or sent.
            // For example, pending "X" with hasAlreadyOrdered true publishes ApplyCouponCode("X",
            // true) on each render until a removal sets couponRemoved.
            presentationModel.pendingCouponCode?.apply {
                presentationModel.hasAlreadyOrdered?.let {
                    if (!couponRemoved && it) {
                        Logger.logDebugMessage("coupon try apply $this")
                        publishEvent(CheckoutEventModel.ApplyCouponCode(this, true))
                    } else {
                        Logger.logDebugMessage("coupon hasAlreadyOrdered $it")
                    }
                }
            }
        } else {
            (rootView.findViewById<ConstraintLayout>(R.id.couponSection)).visibility = View.VISIBLE
            (rootView.findViewById<TextView>(R.id.txtAmountCoupon)).text =
                presentationModel.couponAmount

            (rootView.findViewById<TextView>(R.id.totalFullAmount)).visibility = View.VISIBLE
            (rootView.findViewById<TextView>(R.id.totalFullAmount)).paintFlags =
                (rootView.findViewById<TextView>(R.id.totalFullAmount)).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            (rootView.findViewById<TextView>(R.id.totalFullAmount)).text =
                presentationModel.fullAmount
            // When a coupon amount is shown, the pending-coupon hint is hidden.
            var pendingCouponLayout =
                (rootView.findViewById<ConstraintLayout>(R.id.pending_coupon_layout))
            pendingCouponLayout.hide()
        }

        (rootView.findViewById<TextView>(R.id.totalAmount)).text =
            priceFormat(presentationModel.amount)
    }

    /**
     * The cart button label uses the singular string only when numberProduct is exactly 1. Any
     * other count, including 0, fills the plural format; 3 gives the plural text with 3.
     */
    private fun createSteps(presentationModel: CheckoutFlowPresentationModel) {
        rootView.findViewById<MaterialButton>(R.id.btnGoToCart)
            .text = if (presentationModel.numberProduct == 1) getString(R.string.checkout_btn_show_cart_w_single_product) else
            String.format(getString(R.string.checkout_btn_show_cart_w_multiple_products), presentationModel.numberProduct)
        // Each render replaces the click listener. A tap logs the analytics event and then asks
        // for the cart summary, which comes back through showCartSummary.
        rootView.findViewById<MaterialButton>(R.id.btnGoToCart).setOnClickListener {
            EventLogger.logEvent(LogEvent.ConfirmOrderCartproductsClick)
            publishEvent(CheckoutEventModel.FetchCartSummary)

        }
        // Clearing the old cards first keeps repeated renders from stacking duplicate cards.
        if (addableLayout.childCount > 0) {
            addableLayout.removeAllViews()
        }

        // Runs before the cards are built because it decides whether the scroll view holding them
        // is visible at all.
        manageEmptyDataView(presentationModel)
        shippingTypeCardView = createShippingTypeCard(presentationModel)
        shippingAddressCardView = createShippingAddressCardView(presentationModel)
        promoCardView = createPromoCard(presentationModel)

        // The order of these additions is the order on screen: delivery type, then address, then
        // promo.
        addableLayout.addView(shippingTypeCardView)
        addableLayout.addView(shippingAddressCardView)
        addableLayout.addView(promoCardView)

        // The else branch only greys the background and does not set isEnabled, so the click
        // handler below still runs and does its own address check.
        if (cardShippingTypeEnabled() && cardAddressEnabled() && cardShippingAddressEnabled()) {
            enableButtonGoToPay()
        } else {
            rootView.findViewById<MaterialButton>(R.id.btnGoToPay)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.disabled_button_gray
                    )
                )
        }

        // The click handler checks the model captured at render time. If billing or shipping is
        // missing, it shows the missing-address dialog; otherwise it requests payment methods,
        // which arrive through showPaymentMethodsView.
        rootView.findViewById<MaterialButton>(R.id.btnGoToPay).setOnClickListener {
            if (presentationModel.billingAddress == null || presentationModel.shippingAddressSummary == null) {
                checkoutDialogsManager.showAddressShippingmissingDialog()
            } else {
                publishEvent(CheckoutEventModel.FetchPaymentMethods)
            }
        }
    }

    /**
     * Enables the button and applies the secondary colour. Nothing in this class sets isEnabled
     * back to false.
     */
    private fun enableButtonGoToPay() {
        Logger.logDebugMessage("upload abilita EnableButtonGoToPay")
        rootView.findViewById<MaterialButton>(R.id.btnGoToPay).isEnabled = true
        rootView.findViewById<MaterialButton>(R.id.btnGoToPay)
            .setBackgroundColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.secondaryColor
                )
            )
    }

    /**
     * Emptied on every call so the hint card is never duplicated. While needShippingAddress is
     * true, the whole checkout scroll view is hidden behind the empty state, and each render sends
     * a new HOME address-list request.
     */
    private fun manageEmptyDataView(presentationModel: CheckoutFlowPresentationModel) {
        val emptyShippingAddressViewContainer: LinearLayout = rootView.findViewById(R.id.emptyShippingAddressViewContainer)
        emptyShippingAddressViewContainer.removeAllViews()
        if (presentationModel.needShippingAddress) {
            val emptyViewContainer = rootView.findViewById<ConstraintLayout>(R.id.emptyViewContainer)
            emptyViewContainer.show()
            val scrollViewCheckout = rootView.findViewById<ScrollView>(R.id.scrollViewCheckout)
            scrollViewCheckout.hide()
            // The hint card reuses the shipping-address CTA strings and the ADDRESS badge in
            // CHOOSE_HINT mode.
            val emptyShippingCard = CheckoutCardView(context, null)
            emptyShippingCard.setPrimaryIcon(RoundBadgePresentationModel.createType(rootView.context, "ADDRESS"))
            emptyShippingCard.setData(
                getString(R.string.checkout_first_time_shipping_cta_top),
                null,
                null,
                getString(R.string.checkout_first_time_shipping_cta_bottom)
            )
            emptyShippingCard.setCardMode(CheckoutCardView.CardMode.CHOOSE_HINT)
            emptyShippingCard.hideAlternativeAccessoryIcon()
            val fetchAddressList: () -> Unit = {
                publishEvent(
                    CheckoutEventModel.FetchAddressList(AddressType.SHIPPING, DeliveryType.HOME.value, null)
                )
            }
            // The address list is requested right away and again on every tap of the card
            fetchAddressList()
            emptyShippingCard.setOnClickListener { fetchAddressList() }
            emptyShippingAddressViewContainer.addView(emptyShippingCard)
        } else {
            val emptyViewContainer = rootView.findViewById<ConstraintLayout>(R.id.emptyViewContainer)
            emptyViewContainer.hide()
            val scrollViewCheckout = rootView.findViewById<ScrollView>(R.id.scrollViewCheckout)
            scrollViewCheckout.show()
        }
    }

    /**
     * Without a shipping type, HOME is shown as selected. Choosing the type that is already
     * selected publishes nothing; any other choice sends DeliveryTypeSelected with the last
     * selected shop code.
     */
    private fun createShippingTypeCard(presentationModel: CheckoutFlowPresentationModel): View {
        val selectedType = presentationModel.shippingType?.let { DeliveryType.getByValue(it) } ?: DeliveryType.HOME
        val deliveryView = DeliveryTypeSelectionView(context, null)
        deliveryView.setup(presentationModel.availableDeliveryTypeList, selectedType) {
            if (it.type != selectedType)
                publishEvent(CheckoutEventModel.DeliveryTypeSelected(it.type, presentationModel.lastSelectedShopCode))

        }
        return deliveryView
    }

    /**
     * With no shipping type, the let block is skipped and the card is returned in FULL_DESCRIPTION
     * mode with no data, badge or click handling.
     */
    private fun createShippingAddressCardView(presentationModel: CheckoutFlowPresentationModel): View {
        val shippingAddressCardView = CheckoutCardView(context, null)
        shippingAddressCardView.setCardMode(CheckoutCardView.CardMode.FULL_DESCRIPTION)

        // Each branch of the when assigns all three values before they are used below, so they
        // need no initial value.
        var title: String
        var actionText: String
        var iconBadgeType: String
        presentationModel.shippingType?.let {
            // HOME, EXPRESS and any other value share the same title, action text and ADDRESS
            // badge; only SHOP differs, with a change-shop action and the SHIPPINGADDRESS badge.
            when (DeliveryType.getByValue(it)) {
                DeliveryType.HOME -> {
                    title = getString(R.string.checkout_first_time_shipping_cta_top)
                    actionText = getString(R.string.checkout_insert_another_address)
                    iconBadgeType = "ADDRESS"
                }
                DeliveryType.SHOP -> {
                    title = getString(R.string.checkout_first_time_shipping_cta_top)
                    actionText = getString(R.string.checkout_change_shop)
                    // In SHOP mode without a chosen shop, the card switches to the hint layout and
                    // ChooseShippingAddress is published during rendering, so each such render
                    // opens the shop chooser again.
                    if (presentationModel.shippingAddressSummary == null) {
                        shippingAddressCardView.setCardMode(CheckoutCardView.CardMode.CHOOSE_HINT)
                        publishEvent(CheckoutEventModel.ChooseShippingAddress)
                    }
                    iconBadgeType = "SHIPPINGADDRESS"
                }
                DeliveryType.EXPRESS -> {
                    title = getString(R.string.checkout_first_time_shipping_cta_top)
                    actionText = getString(R.string.checkout_insert_another_address)
                    iconBadgeType = "ADDRESS"
                }
                else -> {
                    title = getString(R.string.checkout_first_time_shipping_cta_top)
                    actionText = getString(R.string.checkout_insert_another_address)
                    iconBadgeType = "ADDRESS"
                }
            }

            shippingAddressCardView.setPrimaryIcon(RoundBadgePresentationModel.createType(rootView.context, iconBadgeType))
            shippingAddressCardView.setData(
                title,
                presentationModel.shippingAddressSummary?.name,
                presentationModel.shippingAddressSummary?.formattedAddress,
                actionText
            )
            shippingAddressCardView.hideAlternativeAccessoryIcon()
            // The 1500 ms debounce drops repeated taps. SHOP opens the shop chooser, and every
            // other type requests that type's address list.
            Utility.Click.clickWithDebounce(shippingAddressCardView, 1500) {
                presentationModel.shippingType?.apply {
                    EventLogger.logEvent(LogEvent.ConfirmOrderDeliveryaddressClick(this))
                }
                publishEvent(
                    if (presentationModel.shippingType == DeliveryType.SHOP.value)
                        CheckoutEventModel.ChooseShippingAddress
                    else
                        CheckoutEventModel.FetchAddressList(
                            AddressType.SHIPPING,
                            presentationModel.shippingType,
                            null
                        )
                )

            }
        }

        return shippingAddressCardView
    }

    /**
     * Builds the promo card in two passes: first the look from the pending code, then the mode and
     * click behaviour from address readiness and the applied coupon.
     */
    private fun createPromoCard(presentationModel: CheckoutFlowPresentationModel): CheckoutCardView {
        val promoCardView = CheckoutCardView(context, null)
        // Both local helpers act on the captured promoCardView rather than their parameter. The
        // insert layout has a white background, black title, PROMO badge and the grey chevron in
        // the first action slot.
        fun setCouponInsertLayout(checkoutCardView: CheckoutCardView) {
            promoCardView.setData(
                getString(R.string.checkout_title_coupon_empty),
                null,
                null,
                null
            )

            promoCardView.setAlternativeBackground(R.color.white)
            promoCardView.setPrimaryIcon(RoundBadgePresentationModel.createType(rootView.context, "PROMO"))
            promoCardView.findViewById<ImageView>(R.id.checkoutDoAction).visibility = View.VISIBLE
            promoCardView.findViewById<ImageView>(R.id.checkoutDoAction2).visibility = View.GONE
            promoCardView.findViewById<TextView>(R.id.txvTitle).setTextColor(ContextCompat.getColor(context, R.color.black))
            promoCardView.findViewById<ImageView>(R.id.checkoutDoAction).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chevron_right_24_px
                )
            )
        }

        // Pending-choice layout: highlighted title and background, PENDINGPROMO badge and the
        // second action icon shown.
        fun setCouponPendingChoiceLayout(checkoutCardView: CheckoutCardView) {
            promoCardView.setData(
                getString(R.string.checkout_title_coupon_choice),
                null,
                null,
                null
            )
            promoCardView.findViewById<TextView>(R.id.txvTitle).setTextColor(ContextCompat.getColor(context, R.color.promoBackground))
            promoCardView.setAlternativeBackground(R.color.choice_promocode)

            // INVISIBLE instead of GONE keeps the first action slot's space, so the second icon
            // stays in place.
            promoCardView.findViewById<ImageView>(R.id.checkoutDoAction).visibility = View.INVISIBLE
            promoCardView.findViewById<ImageView>(R.id.checkoutDoAction2).visibility = View.VISIBLE
            promoCardView.setPrimaryIcon(RoundBadgePresentationModel.createType(rootView.context, "PENDINGPROMO"))
            promoCardView.findViewById<ImageView>(R.id.checkoutDoAction).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chevron_right_24_px_orange
                )
            )
        }

        if (presentationModel.pendingCouponCode.isNullOrEmpty()) {
            setCouponInsertLayout(promoCardView)
        } else {
            setCouponPendingChoiceLayout(promoCardView)
        }
        if (cardShippingAddressEnabled()) {
            if (presentationModel.coupon != null) {
                // The insert layout is reapplied first so that any pending-choice colours and
                // icons from the earlier pass do not stay once a coupon is applied.
                setCouponInsertLayout(promoCardView)
                promoCardView.setCardMode(CheckoutCardView.CardMode.COMPACT_DESCRIPTION)
                promoCardView.setData(
                    getString(R.string.checkout_title_coupon_present),
                    presentationModel.coupon,
                    null,
                    null
                )
                // The close icon is attached only if the drawable loads. Tapping it publishes
                // RemoveCouponCode, and the result comes back through notifyCouponRemoved.
                ContextCompat.getDrawable(context, R.drawable.ic_close_filled)?.let {
                    promoCardView.setAlternativeAccessoryIcon(it)
                }
                promoCardView.setOnAlternativeAccessoryIconClickListener {
                    publishEvent(CheckoutEventModel.RemoveCouponCode)
                }
            } else {
                // With no coupon applied, tapping the card opens either the insert sheet or the
                // choice sheet, depending on the pending code.
                promoCardView.setCardMode(CheckoutCardView.CardMode.TITLE_ONLY)
                promoCardView.setOnClickListener { showCouponView() }
            }
        } else {
            // Without a shipping address, the card is disabled and gets no click listener.
            promoCardView.setEnabled(false)
            promoCardView.setCardMode(CheckoutCardView.CardMode.TITLE_ONLY)
        }
        return promoCardView
    }

    /**
     * Looks up the progress dialog by the same tag showUploadProgress uses, so these calls act
     * only on a dialog that is currently in the fragment manager.
     */
    private fun getUploadDialog(): UploadDialog? {
        return (fragmentManager.findFragmentByTag("progress_upload_dialog") as? UploadDialog)
    }

    /**
     * Progress updates are dropped when no upload dialog is present.
     */
    override fun setProgress(progress: Int, timeToLeft: Int) {
        getUploadDialog()?.bind(UploadPresentationModel(timeLeft = timeToLeft, current = progress))
    }

    override fun notifyUploadStarted() {
        Logger.logDebugMessage("upload notifyUploadStarted")
    }

    /**
     * showNow adds the fragment synchronously, so a later getUploadDialog finds it and a second
     * call does not open a duplicate. Any success event from the dialog closes it.
     */
    override fun showUploadProgress() {
        if (getUploadDialog() == null) {
            val uploadProgressDialog = UploadDialog()
            uploadProgressDialog.showNow(fragmentManager, "progress_upload_dialog")
            uploadProgressDialog.eventsObservable
                .subscribeSuccess {
                    closeUploadDialog()
                }
        }
    }

    /**
     * Closes the progress dialog first, then reuses or creates the error dialog, binds the message
     * and shows it only if it is not already visible.
     */
    override fun uploadErrorNotifyUser(message: String) {
        Logger.logDebugMessage("Checkout error state uploadErrorNotifyUser")
        closeUploadDialog()
        createPopupErrorDialog()
        uploadErrorDialog?.bind(UploadErrorPresentationModel(message = message))
        if (!uploadErrorDialog!!.isVisible) uploadErrorDialog?.show(fragmentManager, "")
    }

    /**
     * A newly built dialog is subscribed once. Close simply dismisses it, while restart first
     * requests payment methods and then dismisses it; both clear the field.
     */
    private fun createPopupErrorDialog() {
        Logger.logDebugMessage("checkout createPopupErrorDialog")
        uploadErrorDialog = if (uploadErrorDialog == null) {
            Logger.logDebugMessage("checkout create upload error dialog")
            val dialog = UploadErrorDialog()
            dialog.eventsObservable
                .subscribeSuccess {
                    if (it is CheckoutEventModel.CloseBottomSheet) {
                        Logger.logDebugMessage("checkout CloseBottomSheet close upload error dialog")
                        uploadErrorDialog?.dismiss()
                        uploadErrorDialog = null
                    } else if (it is CheckoutEventModel.RestartUploadMethods) {
                        Logger.logDebugMessage("checkout RestartUploadMethods close upload error dialog")
                        publishEvent(CheckoutEventModel.FetchPaymentMethods)
                        uploadErrorDialog?.dismiss()
                        uploadErrorDialog = null
                    }
                }
            dialog
        } else {
            Logger.logDebugMessage("checkout uploadErrorDialog is not null")
            uploadErrorDialog
        }
    }

    /**
     * The payment-methods request is sent only when the progress dialog is still visible. The
     * check must run before closeUploadDialog, which would otherwise remove the dialog it depends
     * on.
     */
    override fun uploadCompleted() {
        Logger.logDebugMessage("checkout uploadCompleted")
        getUploadDialog()?.let {
            if (it.isVisible) {
                publishEvent(CheckoutEventModel.FetchPaymentMethods)
            }
        }
        closeUploadDialog()
    }

    /**
     * The dialog's subscriptions are cleared before dismissal. A dialog that is present but not
     * visible is left in place.
     */
    private fun closeUploadDialog() {
        getUploadDialog()?.let {
            if (it.isVisible) {
                Logger.logDebugMessage("checkout close upload dialog")
                it.clearDisposable()
                it.dismiss()
            }
        }
    }

    /**
     * The sheet is shown and then bound inside the same apply block.
     */
    private fun showSummaryCartView(model: CartPresentationModel) {
        CartSummaryBottomSheet()
            .apply {
                show(this@CheckoutMainView.fragmentManager, "")
                bind(model)
            }
    }

    override fun error(errorMessage: String) {
        if (errorMessage == "")
            Toast.makeText(rootView.context, errorMessage, Toast.LENGTH_LONG).show()
        else
            Toast.makeText(rootView.context, errorMessage, Toast.LENGTH_LONG).show()

    }

    /**
     * Each call creates a new sheet and replaces the field. Its events, such as a chosen method,
     * are forwarded unchanged.
     */
    override fun showPaymentMethodsView(methods: List<PaymentMethodModel>) {
        paymentMethodsDialog = PaymentMethodsBottomSheet().apply {
            show(this@CheckoutMainView.fragmentManager, "")
            bind(methods)
            eventsObservable.subscribeSuccess {
                Logger.logDebugMessage("checkout payment click$it")

                publishEvent(it)
            }
        }
    }

    /**
     * Turns off the loading state on the payment-methods sheet before opening the Stripe sheet
     * under the "stripe_dialog" tag and forwarding its events.
     */
    override fun showStripePayment(stripeContext: PaymentSdkConfigurationModel) {
        paymentMethodsDialog.innerView.loading = false
        stripePaymentDialog = PaymentStripeBottomSheet(activity)
            .apply {
                show(this@CheckoutMainView.fragmentManager, "stripe_dialog")
                bind(stripeContext)

                eventsObservable.subscribeSuccess {
                    publishEvent(it)
                }
            }
    }

    /**
     * Same sequence as the Stripe sheet, for Google Pay.
     */
    override fun showGooglePayPayment(googlePayContext: GooglePayPaymentModel) {
        paymentMethodsDialog.innerView.loading = false
        googlePayPaymentDialog = GooglePayPaymentBottomSheet(activity)
            .apply {
                show(this@CheckoutMainView.fragmentManager, "")
                bind(googlePayContext)
                eventsObservable.subscribeSuccess {
                    publishEvent(it)
                }
            }
    }

    /**
     * Opens the shop chooser and republishes its events; the shop data arrives later through
     * setShopList.
     */
    override fun showChooseShopView() {
        checkoutDialogsManager.openChooseShopDialog()
            .eventsObservable
            .subscribeSuccess { publishEvent(it) }
    }

    override fun setShopList(model: ChooseShopPresentationModel) {
        checkoutDialogsManager.setShopList(model)
    }

    /**
     * Logs the view event, then lets the manager show the list or update one already open.
     * Selection becomes UpdateCartHeaderAddress, edit and insert open address forms, delete asks
     * for confirmation, and any other event is ignored.
     */
    override fun showAddressListView(
        addressType: AddressType,
        model: List<KnownAddressPresentationModel>,
        newAddressId: String?
    ) {
        EventLogger.logEvent(LogEvent.AddressListView)
        checkoutDialogsManager.showOrUpdateAddressListDialog(addressType, model, newAddressId) {

            when (it) {
                is InsertAddressEventModel.AddressSelected -> {
                    publishEvent(
                        CheckoutEventModel.UpdateCartHeaderAddress(
                            it.addressType,
                            it.addressId
                        )
                    )
                }
                is InsertAddressEventModel.EditKnownAddress -> openEditAddressView(it.address)
                is InsertAddressEventModel.ShowDeleteShippingAddressDialog -> showDeleteShippingAddressDialog(
                    addressType, it.address
                )
                is InsertAddressEventModel.InsertNewAddress -> openAddNewAddressView()
                else -> {}
            }
        }
    }

    /**
     * The user's country, when known, pre-fills the form. Autocomplete is off when address options
     * are missing. SaveAddress is published as SaveNewAddress.
     */
    override fun openAddNewAddressView() {
        val country =
            presentationModel.userCountry?.let { country ->
                AddressFormPresentationModel.Country(
                    country.isoAlpha3,
                    country.name,
                    country.phonePrefix
                )
            }
        checkoutDialogsManager.openAddNewAddressView(
            country,
            presentationModel.addressOptions?.autocompleteEnable ?: false
        )
            .eventsObservable
            .subscribeSuccess {
                when (it) {
                    is AddressFormEventModel.RequestAreaList -> publishEvent(
                        CheckoutEventModel.FetchAreaList(
                            it.iso3CountryCode
                        )
                    )
                    is AddressFormEventModel.CallAutocomplete -> publishEvent(
                        CheckoutEventModel.CallAutocomplete(
                            it.address
                        )
                    )
                    is AddressFormEventModel.RequestCountryList -> publishEvent(
                        CheckoutEventModel.FetchCountryList
                    )
                    is AddressFormEventModel.RequestPrefixCountryList -> publishEvent(
                        CheckoutEventModel.FetchPrefixCountryList
                    )
                    is AddressFormEventModel.SaveAddress -> publishEvent(
                        CheckoutEventModel.SaveNewAddress(
                            it.address
                        )
                    )
                    else -> {}
                }
            }
    }

    /**
     * Same form-event translation as the add form, except SaveAddress becomes
     * UpdateExistingAddress and no country is pre-filled.
     */
    private fun openEditAddressView(addressPresentationModel: AddressPresentationModel) {
        checkoutDialogsManager.openEditAddressView(
            addressPresentationModel,
            presentationModel.addressOptions?.autocompleteEnable ?: false
        )
            .eventsObservable
            .subscribeSuccess {
                when (it) {
                    is AddressFormEventModel.RequestAreaList -> publishEvent(
                        CheckoutEventModel.FetchAreaList(
                            it.iso3CountryCode
                        )
                    )
                    is AddressFormEventModel.RequestCountryList -> publishEvent(
                        CheckoutEventModel.FetchCountryList
                    )
                    is AddressFormEventModel.RequestPrefixCountryList -> publishEvent(
                        CheckoutEventModel.FetchPrefixCountryList
                    )
                    is AddressFormEventModel.CallAutocomplete -> publishEvent(
                        CheckoutEventModel.CallAutocomplete(
                            it.address
                        )
                    )
                    is AddressFormEventModel.SaveAddress -> publishEvent(
                        CheckoutEventModel.UpdateExistingAddress(
                            it.address
                        )
                    )
                    else -> {}
                }
            }
    }

    /**
     * Any event from the confirmation closes it, but only DeleteShippingAddress publishes the
     * deletion, carrying the address type and the address.
     */
    private fun showDeleteShippingAddressDialog(
        addressType: AddressType,
        addressPresentationModel: AddressPresentationModel
    ) {
        val notificationDialog =
            checkoutDialogsManager.showDeleteShippingAddressDialog(addressPresentationModel)
        notificationDialog
            .eventsObservable
            .subscribeSuccess {
                if (it is InsertAddressEventModel.DeleteShippingAddress) {
                    publishEvent(
                        CheckoutEventModel.DeleteShippingAddress(
                            addressType,
                            addressPresentationModel
                        )
                    )
                }
                notificationDialog.dismiss()
            }
    }

    /**
     * These setters pass lookup data and autocomplete results from the presentation layer to the
     * form the manager has open.
     */
    override fun setAreaList(areas: List<AddressFormPresentationModel.Area>) {
        checkoutDialogsManager.setAreaList(areas)
    }

    override fun setAddressAutocomplete(addressUpdated: AddressPresentationModel) {
        checkoutDialogsManager.setAddressAutocomplete(addressUpdated)
    }

    override fun setCountryList(countries: List<AddressFormPresentationModel.Country>) {
        checkoutDialogsManager.setCountryList(countries)
    }

    override fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>) {
        checkoutDialogsManager.setPrefixCountryList(countries)
    }

    override fun hideAddressForm() {
        checkoutDialogsManager.hideAddressForm()
    }

    override fun showCartSummary(cartPresentationModel: CartPresentationModel) {
        showSummaryCartView(cartPresentationModel)
    }

    /**
     * Closes both coupon sheets and confirms with a short toast, with no summary dialog.
     */
    override fun notifyPendingCouponUpdated(couponCode: String, discount: String?, newTotal: String?) {
        Logger.logDebugMessage("coupon notifyPendingCouponUpdated!")
        closeCouponBottomSheets()
        Toast.makeText(context, "Coupon applied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Closes both coupon sheets, then shows a dialog with the code, discount and new total.
     */
    override fun notifyCouponUpdated(couponCode: String, discount: String?, newTotal: String?) {
        Logger.logDebugMessage("coupon updated!")
        closeCouponBottomSheets()
        checkoutDialogsManager.showCouponAppliedDialog(couponCode, discount, newTotal)
    }

    /**
     * Both sheets are closed whichever one is open.
     */
    private fun closeCouponBottomSheets() {
        checkoutDialogsManager.closeCouponChoiceView()
        checkoutDialogsManager.closeCouponView()
    }

    /**
     * Besides the toast, this marks the coupon as removed, which turns off auto-apply in
     * updateView.
     */
    override fun notifyCouponRemoved() {
        couponRemoved = true
        Logger.logDebugMessage("coupon removed")
        Toast.makeText(context, "Coupon removed", Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog's action reopens the coupon flow so the user can enter or choose another code.
     */
    override fun notifyReapplyCouponUpdateError(wrongCouponCode: String) {
        checkoutDialogsManager.showCouponRemovedAutomaticallyDialog {
            showCouponView()
        }
    }

    /**
     * With showMessage false, the error is stored silently for any code. With showMessage true, it
     * is stored only when the failed code is the pending one, and a dialog is shown.
     */
    override fun notifyCouponUpdateError(wrongCouponCode: String, errorMessage: String?, showMessage: Boolean) {
        Logger.logDebugMessage("coupon update error $errorMessage $showMessage")
        if (showMessage) {
            if (wrongCouponCode == presentationModel.pendingCouponCode) {
                couponError = errorMessage
            }
            // The default-coupon offer appears only if a default coupon exists and its code is
            // non-empty; an empty description falls back to the default text.
            if (presentationModel.defaultCoupon != null && presentationModel.defaultCoupon!!.coupon != null && (presentationModel.defaultCoupon!!.coupon.isNullOrEmpty() == false)) {
                val couponDescription = if (presentationModel.defaultCoupon!!.description.isNullOrEmpty()) {
                    this.getString(R.string.default_coupon_description)
                } else {
                    presentationModel.defaultCoupon!!.description!!
                }
                val defaultCoupon = presentationModel.defaultCoupon!!.coupon!!
                checkoutDialogsManager.showCouponApplicationFailedWithDefaultDialog(
                    wrongCoupon = wrongCouponCode,
                    errorMessage = errorMessage, defaultCoupon = defaultCoupon,
                    descriptionDefaultCoupon = couponDescription,
                    action = { applyCouponDefault() }
                )
            } else {
                checkoutDialogsManager.showCouponApplicationFailedDialog(wrongCouponCode, errorMessage)
            }
        } else {
            couponError = errorMessage
            Logger.logDebugMessage("coupon update set error $couponError")
        }
    }

    /**
     * Sends the default code with false as the second argument, while the pending-code auto-apply
     * in updateView passes true.
     */
    private fun applyCouponDefault() {
        Logger.logDebugMessage("coupon applyCouponDefault")
        presentationModel.defaultCoupon?.coupon?.let {
            publishEvent(CheckoutEventModel.ApplyCouponCode(it, false))
        }
    }

    /**
     * A pending code opens the choice sheet; without one, the plain insert sheet opens.
     */
    private fun showCouponView() {
        if (presentationModel.pendingCouponCode.isNullOrEmpty()) showInsertCouponView()
        else showSelectCouponView()
    }

    /**
     * Pre-filled with the current coupon. Only ApplyCouponCode events are forwarded.
     */
    private fun showInsertCouponView() {
        checkoutDialogsManager.showCouponView(PromoCodePresentationModel(presentationModel.coupon))
            .eventsObservable
            .subscribeSuccess {
                when (it) {
                    is CheckoutEventModel.ApplyCouponCode -> {
                        publishEvent(it)
                    }
                    else -> {}
                }
            }
    }

    /**
     * The description falls back to the default text when empty. The model carries the pending
     * code, the last stored couponError and the default coupon.
     */
    private fun showSelectCouponView() {
        val couponDescription = if (presentationModel.defaultCoupon?.description.isNullOrEmpty()) {
            this.getString(R.string.default_coupon_description)
        } else {
            presentationModel.defaultCoupon?.description
        }
        val model = PromoCodePresentationModel(presentationModel.pendingCouponCode, couponError = couponError, defaultcouponCode = presentationModel.defaultCoupon?.coupon, defaultcouponDescription = couponDescription)
        checkoutDialogsManager.showCouponChoiceView(model)
            .eventsObservable
            .subscribeSuccess {
                // Coupon-sheet events are translated into checkout events; ShowInsertCouponCode
                // switches to the insert sheet without publishing anything.
                when (it) {
                    is CheckoutCouponEventModel.ApplyCouponCode -> publishEvent(
                        CheckoutEventModel.ApplyCouponCode(
                            it.code,
                            it.autoApplied
                        )
                    )
                    is CheckoutCouponEventModel.ShowInsertCouponCode -> showInsertCouponView()
                    else -> {}
                }
            }
    }

    /**
     * Results go to the base view, the dialogs manager and whichever payment sheets exist and are
     * visible. The isInitialized checks avoid touching lateinit sheets that were never opened.
     */
    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultTrigger(requestCode, resultCode, data)
        checkoutDialogsManager.onActivityResult(requestCode, resultCode, data)
        if (::stripePaymentDialog.isInitialized) {
            if (stripePaymentDialog.isVisible) {
                stripePaymentDialog.innerView.onActivityResultTrigger(requestCode, resultCode, data)
            }
        }
        if (::googlePayPaymentDialog.isInitialized) {
            if (googlePayPaymentDialog.isVisible) {
                googlePayPaymentDialog.innerView.onActivityResultTrigger(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The action re-selects SHOP delivery with no shop code so the user can pick a valid shop.
     */
    override fun showInvalidShopDialog() {
        NotificationDialog(
            NotificationDialogPresentationModel(
                title = getString(R.string.checkout_shop_invalid_notification_title),
                description = getString(R.string.checkout_shop_invalid_notification_description),
                btnText = getString(R.string.checkout_shop_invalid_action)
            ) {
                publishEvent(CheckoutEventModel.DeliveryTypeSelected(DeliveryType.SHOP, null))
            }
        ).show(fragmentManager, "invalid_shop")
    }

    /**
     * The retry action requests payment methods again, which reopens the payment selection.
     */
    override fun notifyPaymentFailed(errorMessage: String?) {
        checkoutDialogsManager.showPaymentFailedDialog(errorMessage) {
            publishEvent(CheckoutEventModel.FetchPaymentMethods)
        }
    }

    /**
     * The dialog's action switches to standard delivery, keeping the address given for express.
     */
    override fun showMissingExpressShippingError() {
        checkoutDialogsManager.showMissingExpressShippingDialog {
            publishEvent(CheckoutEventModel.ChooseStandardDeliveryWithExpressAddress)
        }
    }

    override fun showGenericError() {
        checkoutDialogsManager.showGenericErrorDialog()
    }

    override fun closeBottomSheet() {
    }

    companion object {
        val layout get() = R.layout.checkout_main_view
    }
}
