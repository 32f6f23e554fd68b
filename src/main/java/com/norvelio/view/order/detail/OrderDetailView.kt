/*
 * Renders one order's detail screen from an OrderDetailPresentationModel and turns taps into
 * OrderDetailEventModel events for the presenter. updateView fills the code, date, status,
 * address, payment, shipping cost, promo and item rows, and rebinds every click listener for the
 * model it gets. The change-address button opens the address form through CheckoutDialogsManager
 * and relays the form's requests as presenter events. The presenter answers through setAreaList,
 * setPrefixCountryList and showAddressUpdateConfirmation. The help button requests the user id,
 * which comes back through setUserNameForInstabugReport and opens the Instabug report form.
 */
package com.norvelio.view.order.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.OrderAddressFormPresentationModel
import com.norvelio.presentation.myorders.orderdetail.OrderDetailEventModel
import com.norvelio.presentation.myorders.orderdetail.OrderDetailPresentationModel
import com.norvelio.presentation.myorders.orderdetail.OrderDetailViewInterface
import com.norvelio.view.R
import com.norvelio.view.checkout.flow.CheckoutDialogsManager
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.dialogs.OrderAddressChangeConfirmDialog

import java.util.ArrayList
import java.util.Locale

class OrderDetailView(rootView: View, val fragmentManager: FragmentManager) :
        BaseView<OrderDetailPresentationModel, OrderDetailEventModel>(rootView), OrderDetailViewInterface {
    /**
     * Shown for the UNKNOWN payment platform type; the other two labels are read from resources
     * when the view is built.
     */
    private val PAYMENT_UNKNOWN = "-"
    private val PAYMENT_SHOP = context.resources.getString(R.string.checkout_thankyou_payment_shop)
    private val PAYMENT_ONLINE = context.resources.getString(R.string.checkout_thankyou_payment_online)
    /**
     * Owns the address form dialog, so the same instance opens the form and later feeds it lists
     * and hides it.
     */
    private val checkoutDialogsManager = CheckoutDialogsManager(fragmentManager, context)

    // ORDER CODE + DATE VIEWS
    private val txtOrderCode: TextView = rootView.findViewById(R.id.txtOrderCode)
    private val txtOrderDate: TextView = rootView.findViewById(R.id.txtOrderDate)

    // ORDER STATUS VIEW
    private val txtOrderStatusShipDateLabel: TextView = rootView.findViewById(R.id.txtOrderStatusShipDateLabel)
    private val txtOrderStatusShipDate: TextView = rootView.findViewById(R.id.txtOrderStatusShippDate)
    private val txtShippingAddressBody: TextView = rootView.findViewById(R.id.txtShippingAddressBody)

    // ORDER TRACKING VIEWS
    private val trackingItemsList: LinearLayout = rootView.findViewById(R.id.trackingItems)
    private val trackingItems = ArrayList<TrackingItemView>()

    // ORDER ITEMS SUMMARY VIEWS
    private val summaryItemsList: LinearLayout = rootView.findViewById(R.id.summaryItemsList)
    private val orderDetailLayout: LinearLayout = rootView.findViewById(R.id.orderDetailLayout)


    private val summaryItems = ArrayList<SummaryItemView>()
    private val txtTotal: TextView = rootView.findViewById(R.id.txtTotal)

    private val txtShippingCost: TextView = rootView.findViewById(R.id.txtShippingCost)
    private val shippingCostSection: ConstraintLayout = rootView.findViewById(R.id.shippingCostSection)
    // ORDER PAYMENT VIEW
    private val txtOrderDetailPaymentType: TextView = rootView.findViewById(R.id.txtOrderDetailPaymentType)

    // ORDER PROMO VIEW
    private val txtPromoCode: TextView = rootView.findViewById(R.id.txtPromoCode)
    private val promoSection: ConstraintLayout = rootView.findViewById(R.id.promoSection)

    // ORDER BUTTONS
    private val changeAddressButton: MaterialButton = rootView.findViewById(R.id.btnChangeAddress)
    private val changeAddressError: MaterialCardView = rootView.findViewById(R.id.changeAddressError)
    private val btnAskHelp: MaterialButton = rootView.findViewById(R.id.btnAskHelp)

    private val btnTracking: MaterialButton = rootView.findViewById(R.id.btnTrackShipment)

    
    companion object {
        // Read by OrderDetailActivity.getInternalLayoutId to inflate the screen before this view
        // is built.
        val layout: Int
            get() = R.layout.order_view_detail
    }


    /*** THIS METHOD CONTROLS HOW THE UI WILL RENDER THE MODEL */
    override fun updateView(presentationModel: OrderDetailPresentationModel) {
        // the rows of an earlier bind (the order fetched again after an address change) go first
        summaryItemsList.removeAllViews()
        // One inflated row per summary item, in list order; inflating with a null parent leaves
        // the row's layout params to addView.
        for (summaryItem in presentationModel.summary.summaryListItems) {
            val summaryItemView = LayoutInflater.from(context).inflate(SummaryItemView.layout, null)
            val sumItem = SummaryItemView(summaryItemView)
            sumItem.bind(summaryItem)
            summaryItems.add(sumItem)
            summaryItemsList.addView(sumItem.view)
        }

        // The button shows only when the address is editable and the order is not a shop pickup; a
        // null shippingAddressEditable counts as not editable. Example: editable true with shop
        // delivery hides both the button and the error card.
        changeAddressButton.visibility = if (presentationModel.shippingAddressEditable == true
                && presentationModel.shippingType != DeliveryType.SHOP.value){
            View.VISIBLE
        } else View.GONE
        // The error card covers the opposite case for non-shop orders, so at most one of the two
        // is visible and shop orders show neither.
        changeAddressError.visibility = if (presentationModel.shippingAddressEditable != true
                && presentationModel.shippingType != DeliveryType.SHOP.value){
            View.VISIBLE
        } else View.GONE
        // The listener is replaced on each bind, so it captures the latest model's address, code
        // and guid.
        changeAddressButton.setOnClickListener {
            // Each click opens a fresh form and maps its area, prefix-country and save requests to
            // presenter events; any other form event, such as Close, is ignored here.
            subscribeSuccess(
                    checkoutDialogsManager.openChangeOrderAddress(presentationModel.address,
                            presentationModel.codeDate.code.toString()).eventsObservable) { events ->
                when (events) {
                    is AddressFormEventModel.RequestAreaList -> publishEvent(OrderDetailEventModel.FetchAreaList(events.iso3CountryCode))
                    is AddressFormEventModel.RequestPrefixCountryList -> publishEvent(OrderDetailEventModel.FetchPrefixCountryList)
                    is AddressFormEventModel.SaveAddress -> publishEvent(OrderDetailEventModel.UpdateOrderAddress(presentationModel.guid, events.address))
                    else -> {}
                }
            }
        }
        txtTotal.text = presentationModel.summary.formattedTotal
        txtOrderCode.text = presentationModel.codeDate.code.toString()
        txtOrderDate.text = presentationModel.codeDate.date

        // The status check ignores case through Locale.ROOT. A null status or any other value
        // leaves the label as it is.
        if (presentationModel.status?.toLowerCase(Locale.ROOT) == "delivered") {
            txtOrderStatusShipDateLabel.text = rootView.context.resources.getString(R.string.order_delivery_date)
        }
        txtOrderStatusShipDate.text = presentationModel.statusInfoDate
        txtShippingAddressBody.text = presentationModel.shipmentInfo
        // The when covers all three platform types, each mapped to a fixed label.
        txtOrderDetailPaymentType.text = when(presentationModel.summary.paymentPlatformType){
            PaymentPlatformType.SHOP -> PAYMENT_SHOP
            PaymentPlatformType.ONLINE -> PAYMENT_ONLINE
            PaymentPlatformType.UNKNOWN -> PAYMENT_UNKNOWN
        }
        // A null or empty cost hides the whole section and leaves the text unchanged; the promo
        // block below works the same way.
        if (!presentationModel.summary.formattedShippingCost.isNullOrEmpty()) {
            txtShippingCost.text = presentationModel.summary.formattedShippingCost
            shippingCostSection.visibility = View.VISIBLE
        }else{
            shippingCostSection.visibility = View.GONE
        }

        if (!presentationModel.summary.promoCode.isNullOrEmpty()) {
            txtPromoCode.text = presentationModel.summary.promoCode
            promoSection.visibility = View.VISIBLE
        }else{
            promoSection.visibility = View.GONE
        }



        // Without a tracking URL the button is dimmed to half opacity and disabled; with one it is
        // fully opaque and clickable.
        if (presentationModel.norvelioTrackingUrl != null) {
            btnTracking.alpha = 1F
            btnTracking.isEnabled = true
        } else {
            btnTracking.alpha = .5F
            btnTracking.isEnabled = false
        }
        // A click logs the tap and opens the tracking URL in a web view titled with the
        // where-is-my-order text; a null URL publishes nothing.
        btnTracking.setOnClickListener {
            if (presentationModel != null) {
                EventLogger.logEvent(LogEvent.MyOrderTrackClick)
                presentationModel.norvelioTrackingUrl?.let {
                    publishEvent(OrderDetailEventModel.OpenWebView(it,
                            rootView.context.getString(R.string.info_where_is_my_order)))

                }
            }
        }

        // The button only logs the tap and requests the user id; the form opens when the presenter
        // calls setUserNameForInstabugReport.
        btnAskHelp.setOnClickListener{
            EventLogger.logEvent(LogEvent.MyOrderDetailsHelpClick)
            publishEvent(OrderDetailEventModel.FetchUserId)
        }

        // The detail layout is made visible only here, at the end of a bind.
        orderDetailLayout.visibility = View.VISIBLE
    }

    /**
     * Converts checkout area models to the order form's Area type, keeping code and name, and
     * passes them to the form.
     */
    override fun setAreaList(areas: List<AddressFormPresentationModel.Area>) {
        checkoutDialogsManager.setOrdersAreaList(areas.map {
            OrderAddressFormPresentationModel.Area(it.code, it.name)
        })
    }

    /**
     * The same conversion for countries, keeping the ISO alpha-3 code, name and phone prefix.
     */
    override fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>) {
        checkoutDialogsManager.setOrdersPrefixCountryList(countries.map {
            OrderAddressFormPresentationModel.Country(it.isoAlpha3, it.name, it.phonePrefix)
        })
    }

    /**
     * The form is hidden before the confirmation dialog, tagged confirm_address, is shown.
     */
    override fun showAddressUpdateConfirmation() {
        checkoutDialogsManager.hideOrderAddressForm()
        OrderAddressChangeConfirmDialog().show(fragmentManager, "confirm_address")
    }

    /**
     * Clears Instabug tags and user attributes first so values from an earlier report do not carry
     * over. It then sets user and last-order attributes from the model this view holds; a null
     * email or name becomes an empty string.
     */
    private fun showHelpForm(userId: String) {
        Instabug.resetTags()
        Instabug.clearAllUserAttributes()
        Instabug.setUserAttribute("USER.EMAIL", presentationModel.userEmail ?: "")
        Instabug.setUserAttribute("USER.ID", userId)
        Instabug.setUserAttribute("USER.NAME", presentationModel.userName ?: "")
        Instabug.setUserAttribute("LASTORDER.ID", presentationModel.codeDate.code.toString())
        Instabug.setUserAttribute("LASTORDER.DATE", presentationModel.codeDate.date.toString())
        Instabug.addTags("instabug_ticket")
        // Instabug report type 2
        BugReporting.show(2)
    }

    /**
     * Registers nothing beyond what the base class does.
     */
    override fun registerObservers() {
        super.registerObservers()
    }

    override fun setUserNameForInstabugReport(userId: String) {
        showHelpForm(userId)
    }
}
