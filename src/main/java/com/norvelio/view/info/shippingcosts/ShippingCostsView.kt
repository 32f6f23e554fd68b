/*
 * Renders a shipping costs information screen: two fixed delivery-type cards, a table built from
 * the presentation model's rows, a country selector overlay and a detail overlay. User actions
 * (tapping a card, the country button, selector events, the detail close icon) become
 * ShippingCostsInfoEventModel values sent through publishEvent. The caller of
 * ShippingCostsViewInterface then decides what is shown. It fills and toggles the overlays through
 * bindDetail/openDetail/closeDetail and bindSelector/openSelector/closeSelector. updateView clears
 * both containers before rebuilding, so each call replaces the previous cards and rows.
 */
package com.norvelio.view.info.shippingcosts

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.info.shippingcosts.CountrySelectorEventModel
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel
import com.norvelio.presentation.info.shippingcosts.DeliveryTypeCardPresentationModel
import com.norvelio.presentation.info.shippingcosts.ShippingCostsDetailPresentationModel
import com.norvelio.presentation.info.shippingcosts.ShippingCostsInfoEventModel
import com.norvelio.presentation.info.shippingcosts.ShippingCostsPresentationModel
import com.norvelio.presentation.info.shippingcosts.ShippingCostsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ShippingCostsView(rootView: View) : BaseView<ShippingCostsPresentationModel, ShippingCostsInfoEventModel>(rootView),  ShippingCostsViewInterface {

    companion object {
        /**
         * Layout resource for this screen; DeliveryCardItemView and TableRowView expose the same
         * kind of companion value, which updateView uses to inflate them.
         */
        val layout = R.layout.info_view_shippingcosts
    }

    //--- Views
    private val deliveryTypesList = rootView.findViewById<LinearLayout>(R.id.deliveryTypesList)
    private val tableRowsLayout = rootView.findViewById<LinearLayout>(R.id.tableRowsLayout)
    /**
     * Keeps the delivery cards created in updateView so unregisterObservers can unregister each of
     * them.
     */
    private val deliveryInfoCardList = ArrayList<DeliveryCardItemView>()
    private val btnCountry = rootView.findViewById<RelativeLayout>(R.id.btnCountry)
    private val txtCountry = rootView.findViewById<TextView>(R.id.txtCountry)
    private val countrySelectorFrame = rootView.findViewById<FrameLayout>(R.id.countrySelectorFrame)
    /**
     * The selector lives inside countrySelectorFrame, whose visibility openSelector and
     * closeSelector switch between VISIBLE and GONE.
     */
    private val countrySelector: CountrySelectorView = CountrySelectorView(countrySelectorFrame)
    private val detailFrame = rootView.findViewById<FrameLayout>(R.id.detailFrame)
    /**
     * Inflated once with no parent and reused: bindDetail empties detailFrame and re-attaches this
     * same instance each time.
     */
    private val detailView: View = LayoutInflater.from(context).inflate(R.layout.common_informative_detail, null)

    override fun updateView(presentationModel: ShippingCostsPresentationModel) {
        // Clearing both containers first means a second updateView replaces the two cards and the
        // table rows instead of appending copies.
        deliveryTypesList.removeAllViews()
        tableRowsLayout.removeAllViews()

        // Looks up txtCountry through btnCountry; a country picked in the selector is written to
        // the txtCountry field directly.
        btnCountry.findViewById<TextView>(R.id.txtCountry).text = presentationModel.country

        val deliveryCard1View = LayoutInflater.from(context).inflate(DeliveryCardItemView.layout, null)
        val deliveryCard1 = DeliveryCardItemView(deliveryCard1View)

        val deliveryCard2View = LayoutInflater.from(context).inflate(DeliveryCardItemView.layout, null)
        val deliveryCard2 = DeliveryCardItemView(deliveryCard2View)

        // One LayoutParams instance is shared by both cards: size_l margins above and below,
        // size_s margins at start and end.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.size_l)
        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.size_l)
        layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.size_s)
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.size_s)

        deliveryCard1.bind(
            DeliveryTypeCardPresentationModel(
                R.drawable.ic_package,
                R.string.info_shippingcosts_deliverycard_mailorder
            )
        )
        // Each card is bound, then has registerObservers called, before its eventsObservable is
        // subscribed below.
        deliveryCard1.registerObservers()

        deliveryCard2.bind(
            DeliveryTypeCardPresentationModel(
                R.drawable.ic_shop,
                R.string.info_shippingcosts_deliverycard_pickupstore
            )
        )
        deliveryCard2.registerObservers()

        addToDisposable(
            deliveryCard1.eventsObservable.subscribe({
                publishEvent(ShippingCostsInfoEventModel.OpenMailOrderDetail)
            },{
                error(it)
            })
        )
        addToDisposable(
            deliveryCard2.eventsObservable.subscribe({
                publishEvent(ShippingCostsInfoEventModel.OpenPickupStoreDetail)
            },{
                error(it)
            })
        )

        deliveryInfoCardList.add(deliveryCard1)
        deliveryInfoCardList.add(deliveryCard2)
        deliveryTypesList.addView(deliveryCard1.view, layoutParams)
        deliveryTypesList.addView(deliveryCard2.view, layoutParams)

        // One TableRowView per row, added in list order; an empty tableRows leaves tableRowsLayout
        // empty.
        for (tableRow in presentationModel.tableRows) {
            val tableRowView = LayoutInflater.from(context).inflate(TableRowView.layout, null)
            val tableRowVH = TableRowView(tableRowView)
            tableRowVH.bind(tableRow)
            tableRowsLayout.addView(tableRowVH.view)
        }
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // The click only publishes OpenCountrySelector; the frame becomes visible only when
        // openSelector is called.
        addToDisposable(
            btnCountry.clicks().subscribe({
                publishEvent(ShippingCostsInfoEventModel.OpenCountrySelector)
            },{
                error(it)
            })
        )
        countrySelector.registerObservers()
        addToDisposable(
            countrySelector.eventsObservable.subscribe({
                // Selection shows the chosen name at once and publishes its code; Close publishes
                // CloseSelector; any other event type is ignored.
                if (it is CountrySelectorEventModel.Selection) {
                    txtCountry.text = it.selection.name
                    publishEvent(ShippingCostsInfoEventModel.CountrySelection(it.selection.code))
                }
                else if (it is CountrySelectorEventModel.Close) {
                    publishEvent(ShippingCostsInfoEventModel.CloseSelector)
                }
            },{
                error(it)
            })
        )
    }

    override fun unregisterObservers() {
        super.unregisterObservers()
        // The cards registered their own observers in updateView, so each is unregistered here
        // after the base class unregisters.
        for (deliveryCard in deliveryInfoCardList) {
            deliveryCard.unregisterObservers()
        }
    }

    //--- Detail
    override fun bindDetail(presentationModel: ShippingCostsDetailPresentationModel) {
        //--- Detail view
        detailFrame.removeAllViews()
        detailFrame.addView(detailView)
        val comunications: TextView = detailView.findViewById(R.id.txtComunications)
        val title: TextView = detailView.findViewById(R.id.txtTitle)
        val mImageNot: ImageView = detailView.findViewById(R.id.imgNotification)
        val closeIcon = detailView.findViewById<ImageView>(R.id.imvClose)

        comunications.text = presentationModel.text
        title.text = presentationModel.title

        // Only these two keys set an icon; any other key leaves whatever image the reused
        // detailView already showed.
        when (presentationModel.key) {
            "PickupStore" -> mImageNot.setImageResource(R.drawable.ic_shop)
            "MailOrder" -> mImageNot.setImageResource(R.drawable.ic_package)
        }

        addToDisposable(
            closeIcon.clicks().subscribe({
                publishEvent(ShippingCostsInfoEventModel.CloseDetail)
            },{
                error(it)
            })
        )
    }

    override fun openDetail() {
        detailFrame.visibility = View.VISIBLE
    }

    override fun closeDetail() {
        detailFrame.visibility = View.GONE
    }

    override fun bindSelector(presentationModel: List<CountrySelectorPresentationModel>) {
        // Passes the country list straight to the selector; showing it is left to openSelector.
        countrySelector.bind(presentationModel)
    }

    override fun openSelector() {
        countrySelectorFrame.visibility = View.VISIBLE
    }

    override fun closeSelector() {
        countrySelectorFrame.visibility = View.GONE
    }
}
