/*
 * Renders the saved addresses as cards in a recycler list, with the selected address first under
 * its own section title. Toolbar, card and add-button clicks become InsertAddressEventModel events
 * through publishEvent. bind sorts the list before the base class draws it, and updateView then
 * inserts the section titles at fixed adapter positions. For shipping addresses a gift header
 * group is added. Card buttons and the add button use a one-second debounce so a double tap
 * publishes only one event.
 */
package com.norvelio.view.checkout.delivery.addresslist

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.norvelio.core.checkout.AddressType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel.AddressSelected
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel.CloseSelector
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel.EditKnownAddress
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel.InsertNewAddress
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel.ShowDeleteShippingAddressDialog
import com.norvelio.presentation.checkout.delivery.KnownAddressPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.hide
import com.norvelio.view.show
import com.xwray.groupie.Group

class AddressListView(rootView: View, private val addressType: AddressType) :
    BaseRecyclerView<List<KnownAddressPresentationModel>, KnownAddressPresentationModel, InsertAddressEventModel>(rootView) {

    init {

        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.checkout_title_addresses)
        // Clearing the navigation icon leaves the close menu item as the toolbar's only way to
        // dismiss the list.
        toolbar.navigationIcon = null
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.close -> {
                    publishEvent(CloseSelector)
                }
            }

            // Returning true for every item marks any menu click as handled, even when it is not
            // the close item.
            return@setOnMenuItemClickListener true
        }
    }

    override fun bind(presentationModel: List<KnownAddressPresentationModel>) {
        // sortedByDescending on a Boolean puts checked entries (true) before unchecked ones, and
        // the stable sort keeps each group's original order.
        super.bind(presentationModel.sortedByDescending { it.checked })
    }

    override fun updateView(presentationModel: List<KnownAddressPresentationModel>) {
        super.updateView(presentationModel)

        val hasChecked = presentationModel.any { it.checked }
        val hasUnchecked = presentationModel.any { !it.checked }

        // Section titles are inserted between the sorted address items
        if (hasChecked) {
            // The "selected" title is inserted at position 1, so whatever was at 1 moves down to
            // 2.
            groupAdapter.add(1, TitleItem(getString(R.string.checkout_selected_address)))
        }
        if (hasUnchecked) {
            // With a checked entry, position 3 lands after the selected title and the one entry
            // that now follows it. Without one, the "other" title goes at 1.
            groupAdapter.add(if (hasChecked) 3 else 1, TitleItem(getString(R.string.checkout_other_addresses)))
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {

        // getDimensionPixelSize turns both dimensions into whole pixel sizes for the decoration.
        val spacingHeightDp =
            context.resources.getDimensionPixelSize(R.dimen.size_l)
        val spacingBetweenItemsDp =
            context.resources.getDimensionPixelSize(R.dimen.size_s)

        return VerticalRecylerItemDecoration(
            spacingHeightDp,
            spacingBetweenItemsDp
        )
    }

    override fun getHeaderView(): Group? {
        // Only shipping lists get the gift header. A null result means no header group.
        return if (addressType == AddressType.SHIPPING) GiftHeader(this) else null
    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: KnownAddressPresentationModel) = R.layout.checkout_address_card

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: KnownAddressPresentationModel) {

        val name = recyclerItemPresentationModel.address.name
        val surname = recyclerItemPresentationModel.address.surname
        val street = recyclerItemPresentationModel.address.street
        val number = recyclerItemPresentationModel.address.number
        val city = recyclerItemPresentationModel.address.city
        val zipCode = recyclerItemPresentationModel.address.zipCode
        val area = recyclerItemPresentationModel.address.area
        val country = recyclerItemPresentationModel.address.country

        pageRootView.findViewById<TextView>(R.id.txvName).text = "$name $surname"
        pageRootView.findViewById<TextView>(R.id.txvAddressInfo).text = "$street $number\n$city - $zipCode"
        // When area is non-null the line reads "area - country". Otherwise it shows only the
        // country's string form.
        pageRootView.findViewById<TextView>(R.id.txvCityInfo).text = area?.let {
            "$it - $country"
        } ?: country.toString()

        pageRootView.findViewById<MaterialButton>(R.id.btnEdit).setOnClickListenerWithDebounce {
            // The loader is looked up from the window root rather than the card, and the ?. calls
            // skip it when it is not found.
            val loaderAddress =
                pageRootView.rootView.findViewById<ConstraintLayout>(R.id.loaderAddress)
            loaderAddress?.show()
            EventLogger.logEvent(LogEvent.AddressListEditClick)

            // The loader is shown only while this call runs.
            publishEvent(EditKnownAddress(recyclerItemPresentationModel.address))
            loaderAddress?.hide()
        }


        pageRootView.findViewById<MaterialButton>(R.id.btnRemove).setOnClickListenerWithDebounce {
            val loaderAddress =
                pageRootView.rootView.findViewById<ConstraintLayout>(R.id.loaderAddress)
            loaderAddress?.show()
            publishEvent(ShowDeleteShippingAddressDialog(recyclerItemPresentationModel.address))
            loaderAddress?.hide()
        }

        // A checked card gets the selected border and check icons. Its remove button is hidden, so
        // the current selection cannot be deleted from here.
        if (recyclerItemPresentationModel.checked) {

            pageRootView.findViewById<ConstraintLayout>(R.id.addressContainer).background =
                ContextCompat.getDrawable(pageRootView.context, R.drawable.bg_border_selected_item)

            pageRootView.findViewById<ImageView>(R.id.imgCheckBackground).show()
            pageRootView.findViewById<ImageView>(R.id.imgCheck).show()

            pageRootView.findViewById<MaterialButton>(R.id.btnRemove).hide()

        } else {

            // Passing resource 0 removes the selected border that a recycled view might still
            // carry from an earlier checked card.
            pageRootView.findViewById<ConstraintLayout>(R.id.addressContainer).setBackgroundResource(0)
            pageRootView.findViewById<ImageView>(R.id.imgCheckBackground).hide()
            pageRootView.findViewById<ImageView>(R.id.imgCheck).hide()
            // isDefault is compared with true, so a null value counts as not default and the
            // remove button stays visible.
            if (recyclerItemPresentationModel.address.isDefault == true) {
                pageRootView.findViewById<MaterialButton>(R.id.btnRemove).hide()
            } else {
                pageRootView.findViewById<MaterialButton>(R.id.btnRemove).show()
            }
        }

        // Selection is published before CloseSelector, so subscribers receive the chosen id before
        // the list closes. This listener has no debounce.
        pageRootView.setOnClickListener {
            publishEvent(AddressSelected(addressType, recyclerItemPresentationModel.address.id))
            publishEvent(CloseSelector)
        }
    }

    override fun subscribeObservables() {
        super.subscribeObservables()

        rootView.findViewById<MaterialButton>(R.id.btnAddAddress)
            .setOnClickListenerWithDebounce {
                EventLogger.logEvent(LogEvent.AddressAddClick)
                publishEvent(InsertNewAddress)
            }
    }

    /**
     * Each call installs a new listener with its own timer, so every bound button is debounced on
     * its own.
     */
    private fun View.setOnClickListenerWithDebounce(debounceTime: Long = 1_000L, action: (() -> Unit)): Unit =
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // Rejected clicks return before the timestamp is updated, so the window counts
                // from the last accepted click. For example, taps at 0 ms and 600 ms run once, and
                // a tap at 1,100 ms runs again.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    Logger.logDebugMessage("tap address form onClick Clicked too quickly: ignored")
                    return
                } else {
                    action()
                }

                // The time is read after action() finishes, so a slow action extends the window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })



    companion object {

        // AddressListDialog uses this as its inner view layout.
        val layoutId: Int
            get() = R.layout.checkout_address_list
    }
}
