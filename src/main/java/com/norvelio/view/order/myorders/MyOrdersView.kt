/*
 * Renders the user's orders as a paged list of cards and turns taps into MyOrdersEventModel events
 * for whatever sits behind MyOrdersViewInterface. updateView shows either the empty state or the
 * recycler, appends each new page to the held list and toggles the load-more button.
 * registerObservers sends FetchNextPage on load-more taps. bindRecyclerItemView fills one card
 * with the status text from mapOrderState, payment, address, up to four summary badges and, for
 * shop delivery, tracking rows. Change-address runs a form through checkoutDialogsManager, fed by
 * setAreaList and setPrefixCountryList, and setDataForInstabugReport fills and opens an Instabug
 * report form.
 */
package com.norvelio.view.order.myorders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.model.orders.OrderDetail
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.OrderAddressFormPresentationModel
import com.norvelio.presentation.myorders.orderdetail.ItemTrackingPresentationModel
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.presentation.myorders.orderdetail.SummaryListItemPresentationModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersEventModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersItemPresentationModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersViewInterface
import com.norvelio.view.R
import com.norvelio.view.checkout.flow.CheckoutDialogsManager
import com.norvelio.view.common.dialogs.OrderAddressChangeConfirmDialog
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.hide
import com.norvelio.view.order.detail.TrackingItemView
import com.norvelio.view.show
import com.xwray.groupie.Group

class MyOrdersView(rootView: View, val fragmentManager: FragmentManager) : BaseRecyclerView<List<MyOrdersItemPresentationModel>, MyOrdersItemPresentationModel, MyOrdersEventModel>(rootView),
    MyOrdersViewInterface {

    /**
     * Payment labels used by bindRecyclerItemView; the shop and online ones are read from
     * resources once, when the view is built, and UNKNOWN shows a plain dash.
     */
    private val PAYMENT_UNKNOWN = "-"
    private val PAYMENT_SHOP = context.resources.getString(R.string.checkout_thankyou_payment_shop)
    private val PAYMENT_ONLINE = context.resources.getString(R.string.checkout_thankyou_payment_online)
    /**
     * Owns the change-address form for every card, so the area and country lists passed to
     * setAreaList and setPrefixCountryList reach whichever form is open.
     */
    private val checkoutDialogsManager: CheckoutDialogsManager = CheckoutDialogsManager(fragmentManager, context)

    private val btnLoadMore = rootView.findViewById<MaterialButton>(R.id.btnLoadMore)
    private val emptyMyOrdersView = rootView.findViewById<RelativeLayout>(R.id.emptyMyOrdersView)
    private val btnStartShopping = rootView.findViewById<MaterialButton>(R.id.btnStartShopping)

    companion object {
        val layoutId: Int
            get() = R.layout.order_view_recycler
    }

    /**
     * super.updateView runs first; the rest decides visibility, merges the incoming page into the
     * held list and sets the load-more button.
     */
    override fun updateView(presentationModel: List<MyOrdersItemPresentationModel>) {
        super.updateView(presentationModel)
        // An empty incoming list swaps the recycler for the empty-state layout and wires its
        // start-shopping button to publish StartShopping.
        if (presentationModel.isEmpty()) {
            emptyMyOrdersView.visibility = View.VISIBLE
            recycler.visibility = View.GONE
            val clickBtnStartShoppingObservable = btnStartShopping.clicks()
                .subscribe({ publishEvent(MyOrdersEventModel.StartShopping) }, ::error)
            addToDisposable(clickBtnStartShoppingObservable)
        } else {
            recycler.visibility = View.VISIBLE
            emptyMyOrdersView.visibility = View.GONE
        }

        //append the new items to the current item list, unless the same list is already set
        if (!isViewModelInitialized()
            || presentationModel != this.presentationModel
        ) {
            // A list equal to the one already held is ignored, which stops a repeated emission
            // from doubling the items. Otherwise a new page is appended to a non-empty held list,
            // e.g. 10 held plus 10 incoming gives 20; a first or empty held list is simply
            // replaced.
            if (isViewModelInitialized() && this.presentationModel.isNotEmpty()) {
                (this.presentationModel as ArrayList<MyOrdersItemPresentationModel>).addAll(presentationModel)
            } else {
                this.presentationModel = presentationModel
            }
        }

        // on fetch success based on items received, activate or deactivate button loadmore
        if (presentationModel.size < 10)
            // The check uses the size of the incoming page, not the merged list: a page of 7 hides
            // load-more, a page of 10 or more keeps it visible.
            btnLoadMore.visibility = View.GONE
        else
            btnLoadMore.visibility = View.VISIBLE
    }


    /**
     * Converts each checkout Area into the order-form Area by code and name only.
     */
    override fun setAreaList(areas: List<AddressFormPresentationModel.Area>) {
        checkoutDialogsManager.setOrdersAreaList(areas.map { OrderAddressFormPresentationModel.Area(it.code, it.name) })
    }

    /**
     * Same conversion for countries, carrying the ISO alpha-3 code, name and phone prefix.
     */
    override fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>) {
        checkoutDialogsManager.setOrdersPrefixCountryList(countries.map {
            OrderAddressFormPresentationModel.Country(
                it.isoAlpha3,
                it.name,
                it.phonePrefix
            )
        })
    }

    override fun getHeaderView(): Group = OrderHeader(this)

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: MyOrdersItemPresentationModel): Int =
        R.layout.order_item_headercard

    /**
     * Binds one order card; views are reused, so every visibility and child list is set again on
     * each call rather than assumed from a previous bind.
     */
    @SuppressLint("SetTextI18n")
    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: MyOrdersItemPresentationModel
    ) {
        //set order status
        val txtStatus = pageRootView.findViewById<TextView>(R.id.txtStatus)
        //set order status info
        val txtStatusInfo = pageRootView.findViewById<TextView>(R.id.txtStatusInfo)
        //summary item card
        val linearGroup = pageRootView.findViewById<ViewGroup>(R.id.items)
        //summary items badge lists
        val linearLayoutSummaryItems = pageRootView.findViewById<LinearLayout>(R.id.summaryItemsList)
        //order code
        val txtOrderCode = pageRootView.findViewById<TextView>(R.id.txtOrderCode)
        //order  date
        val txtOrderDate = pageRootView.findViewById<TextView>(R.id.txtOrderDate)
        //order  payment type
        val txtOrderPaymentType = pageRootView.findViewById<TextView>(R.id.txtOrderPaymentType)
        //order  total
        val txtOrderTotal = pageRootView.findViewById<TextView>(R.id.txtOrderTotal)
        //shipping  address body
        val txtShippingAddressBody = pageRootView.findViewById<TextView>(R.id.txtShippingAddressBody)

        //shopper's tracking items
        val trackingItemList = ArrayList<TrackingItemView>()
        //order  trackings
        val linearLayoutTrackingItems = pageRootView.findViewById<LinearLayout>(R.id.trackingItems)

        //btn details
        val btnDetails = pageRootView.findViewById<MaterialButton>(R.id.btnDetails)
        btnDetails.setOnClickListener { btnDetails.rootView.performClick() }
        //card error update address
        val cardErrorChangeAddress = pageRootView.findViewById<MaterialCardView>(R.id.changeAddressError)
        //btn change address
        val btnChangeAddress = pageRootView.findViewById<MaterialButton>(R.id.btnChangeAddress)
        //btn change address on click listener
        btnChangeAddress.setOnClickListener {
            // The form is opened with the order's address and its numeric orderId as text; the
            // save event later uses orderGuid instead.
            val dialog = checkoutDialogsManager.openChangeOrderAddress(
                recyclerItemPresentationModel.address,
                recyclerItemPresentationModel.orderId.toString()
            )
            // Form events are relayed outward: area and prefix-country requests become fetch
            // events, and the answers return through setAreaList and setPrefixCountryList.
            subscribeSuccess<AddressFormEventModel>(dialog.eventsObservable) {
                when (it) {
                    is AddressFormEventModel.RequestAreaList -> publishEvent(
                        MyOrdersEventModel.FetchAreaList(
                            it.iso3CountryCode
                        )
                    )
                    is AddressFormEventModel.RequestPrefixCountryList -> publishEvent(MyOrdersEventModel.FetchPrefixCountryList)
                    is AddressFormEventModel.SaveAddress -> {
                        // The form is hidden before UpdateOrderAddress is published;
                        // showAddressUpdateConfirmation is the separate hook for confirming the
                        // result.
                        checkoutDialogsManager.hideOrderAddressForm()
                        publishEvent(
                            MyOrdersEventModel.UpdateOrderAddress(
                                recyclerItemPresentationModel.orderGuid,
                                it.address
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
        //btn ask help
        val btnAskHelp = pageRootView.findViewById<MaterialButton>(R.id.btnAskHelp)
        btnAskHelp.setOnClickListener { btnAskHelp.rootView.performClick() }


        // Change-address shows only when the address is editable (exactly true) and delivery is
        // not to a shop.
        btnChangeAddress.visibility =
            if (recyclerItemPresentationModel.shippingAddressEditable == true && recyclerItemPresentationModel.shippingType != DeliveryType.SHOP.value)
                View.VISIBLE
            else
                View.GONE
        // The error card is the opposite case for non-shop delivery: editable false or null shows
        // it. Shop delivery hides both views.
        cardErrorChangeAddress.visibility =
            if (recyclerItemPresentationModel.shippingAddressEditable != true && recyclerItemPresentationModel.shippingType != DeliveryType.SHOP.value)
                View.VISIBLE
            else
                View.GONE

        //show status translated description
        txtStatus.text = mapOrderState(recyclerItemPresentationModel.status)

        // Format string for the status line; the date is inserted by String.format below.
        var txtStatusInfoText: String =
            rootView.context.resources.getString(R.string.expected_delivery_date) //default "EXPECTED_DATE"

        // Only a status equal to "delivered" after lowercasing switches to the on-date text;
        // unlike mapOrderState, no part after a comma is taken.
        if (recyclerItemPresentationModel.status.lowercase() == "delivered")
            txtStatusInfoText =
                rootView.context.resources.getString(R.string.on_date) //change status info to ON_DATE

        // INVISIBLE rather than GONE keeps the line's space in the card when there is no date.
        if (recyclerItemPresentationModel.statusInfoDate.isNullOrEmpty())
            txtStatusInfo.visibility = View.INVISIBLE
        else {
            txtStatusInfo.visibility = View.VISIBLE
            txtStatusInfo.text = String.format(txtStatusInfoText, recyclerItemPresentationModel.statusInfoDate)
        }


        txtOrderCode.text = recyclerItemPresentationModel.orderId.toString()
        txtOrderDate.text = recyclerItemPresentationModel.orderDate
        txtOrderPaymentType.text = when (recyclerItemPresentationModel.paymentPlatformType) {
            PaymentPlatformType.SHOP -> PAYMENT_SHOP
            PaymentPlatformType.ONLINE -> PAYMENT_ONLINE
            PaymentPlatformType.UNKNOWN -> PAYMENT_UNKNOWN
        }
        // The address body shows the prepared shipmentInfo text as it is.
        txtShippingAddressBody.text = recyclerItemPresentationModel.shipmentInfo
        txtOrderTotal.text = recyclerItemPresentationModel.formattedPaymentCost

        //clear all summary item views which were added in the current view before update view
        linearLayoutSummaryItems.removeAllViews()

        //check if order summary list is empty, not show the order summary card
        val orderSummaryList = recyclerItemPresentationModel.summaryListItems
        // A null or empty summary hides both the items card and the details button, since there is
        // nothing to open.
        if (orderSummaryList.isNullOrEmpty()) {
            linearGroup.hide()
            btnDetails.hide()
        } else {
            linearGroup.show()
            btnDetails.show()
        }


        Logger.logDebugMessage("myorder visualizza " + recyclerItemPresentationModel.orderId)
        // with more than 4 items, the fourth slot shows an aggregate badge for the remaining ones
        val shouldAggregate = (orderSummaryList?.size ?: 0) > 4
        orderSummaryList?.forEachIndexed { index, presentationModel ->
            if (index + 1 > 4) {
                // This only skips the current index; forEachIndexed keeps going but every later
                // index is past the fourth slot too.
                return@forEachIndexed
            }
            // Inflated with a null parent and then added with addView, so the row gets the
            // container's default layout params.
            val newItemView = MyOrdersItemView(LayoutInflater.from(context).inflate(MyOrdersItemView.layout, null))

            if (index + 1 == 4 && shouldAggregate) {
                Logger.logDebugMessage("myorder raggruppa")
                // The badge stands for the item in this fourth slot plus all items after it, hence
                // size minus the three already shown.
                val aggregateNumber = (orderSummaryList.size - 3)
                val roundBadgePresentationModel =
                    RoundBadgePresentationModel.create(context, "ALTRI", aggregateNumber)
                newItemView.bind(
                    SummaryListItemPresentationModel(
                        roundBadgePresentationModel,
                        getString(R.string.myorder_aggregate),
                        getString(R.string.myorder_aggregate),
                        ""
                    )
                )
            } else {
                newItemView.bind(presentationModel)
            }
            linearLayoutSummaryItems.addView(newItemView.view)
        }

        //insert shopper's tracking items
        linearLayoutTrackingItems.removeAllViews()
        // Tracking rows are rebuilt only for shop delivery; other deliveries leave the container
        // empty after removeAllViews.
        if (recyclerItemPresentationModel.shippingType == DeliveryType.SHOP.value) {
            recyclerItemPresentationModel.shippingTrakings?.let {
                // A null tracking list adds nothing. trackingItemList only collects the bound
                // views and is not read again in this method.
                it.forEach { trackingItem ->
                    val newTrackingItemView =
                        TrackingItemView(LayoutInflater.from(context).inflate(TrackingItemView.layout, null))
                    newTrackingItemView.bind(ItemTrackingPresentationModel(trackingItem))
                    trackingItemList.add(newTrackingItemView)
                    linearLayoutTrackingItems.addView(newTrackingItemView.view)
                }
            }
        }

        // setOnClickListener keeps a single listener, so this one replaces the earlier one: a tap
        // logs the click and publishes ItemSelected for this card's model.
        btnDetails.setOnClickListener {
            EventLogger.logEvent(LogEvent.MyOrderDetailsClick)
            publishEvent(MyOrdersEventModel.ItemSelected(recyclerItemPresentationModel))
        }

        // Likewise replaces the earlier help listener; the event carries orderGuid so the order
        // and support data can be fetched.
        btnAskHelp.setOnClickListener {
            EventLogger.logEvent(LogEvent.MyOrderHelpClick)
            publishEvent(
                MyOrdersEventModel.FetchOrderAndCustomerServiceDatas(recyclerItemPresentationModel.orderGuid)
            )
        }
    }

    override fun showAddressUpdateConfirmation() {
        // Shows the confirmation dialog under the fragment tag "confirm_address".
        OrderAddressChangeConfirmDialog().show(fragmentManager, "confirm_address")
    }

    override fun setDataForInstabugReport(orderDetail: OrderDetail, userId: String) {
        showHelpForm(orderDetail, userId)
    }

    /**
     * Tags and user attributes are reset first so nothing from an earlier report is carried into
     * this one.
     */
    private fun showHelpForm(orderDetail: OrderDetail, userId: String) {
        Instabug.resetTags()
        Instabug.clearAllUserAttributes()
        // Missing email or first name are sent as empty strings, since the header fields are
        // nullable.
        Instabug.setUserAttribute("USER.EMAIL", orderDetail.header.shippingAddressEmail ?: "")
        Instabug.setUserAttribute("USER.NAME", orderDetail.header.shippingAddressFirstName ?: "")
        Instabug.setUserAttribute("USER.ID", userId)
        Instabug.setUserAttribute("LASTORDER.ID", orderDetail.header.number.toString())
        // Keeps the first ten characters of creationDate (indexes 0 to 9); a shorter string throws
        // StringIndexOutOfBoundsException.
        Instabug.setUserAttribute("LASTORDER.DATE", orderDetail.header.creationDate.substring(0..9))

        // The tag is added after resetTags, so this report carries just this tag.
        Instabug.addTags("instabug_ticket")
        BugReporting.show(2)
    }

    /**
     *  get order state description
     * */
    @SuppressLint("DefaultLocale")
    fun mapOrderState(orderState: String): String {
        val lowercaseOrderStatus = orderState.lowercase()
        val orderStatusKey = lowercaseOrderStatus.substringAfterLast(",")
        return when {
            orderStatusKey.contains("delivered") -> getString(R.string.order_status_delivered)
            orderStatusKey.contains("shipped") -> getString(R.string.order_status_shipped)
            orderStatusKey.contains("onworking") -> getString(R.string.order_status_on_working)
            orderStatusKey.contains("confirmed") -> getString(R.string.order_status_confirmed)
            orderStatusKey.contains("verified") -> getString(R.string.order_status_verified)
            orderStatusKey.contains("transactionerror") -> getString(R.string.order_status_transaction_error)
            orderStatusKey.contains("cancelled") -> getString(R.string.order_status_cancelled)
            else -> return ""
        }
    }

    /**
     * super.registerObservers runs first, then each load-more tap publishes FetchNextPage; the
     * page that comes back is appended by updateView.
     */
    override fun registerObservers() {
        super.registerObservers()
        subscribeSuccess<Unit>(
            btnLoadMore.clicks()
        ) {
            publishEvent(MyOrdersEventModel.FetchNextPage)

        }
    }
}
