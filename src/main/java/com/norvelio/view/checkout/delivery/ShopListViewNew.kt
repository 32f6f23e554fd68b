/*
 * Shows shops in a recycler list inside the checkout bottom sheet and lets the user search for
 * shops near a typed address. All output leaves as CheckoutEventModel events through publishEvent.
 * Tapping a card sends ShopSelected and then CloseBottomSheet, the toolbar close item sends
 * CloseBottomSheet, and an address search sends FetchShopList. A search that cannot be resolved to
 * an address binds an empty list instead. Each call to updateView first hides the loader and picks
 * an empty-state layer, then passes the model to the base class, then re-attaches the search
 * listener.
 */
package com.norvelio.view.checkout.delivery

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.delivery.ChooseShopPresentationModel
import com.norvelio.presentation.checkout.delivery.ChooseShopViewInterfaceNew
import com.norvelio.presentation.checkout.delivery.ShopPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.hide
import com.norvelio.view.show
import java.util.Locale

class ShopListViewNew(rootView: View) : BaseRecyclerView<ChooseShopPresentationModel, ShopPresentationModel, CheckoutEventModel>(rootView),
        ChooseShopViewInterfaceNew {

    companion object {
        val layout = R.layout.choose_shop_view
    }

    /**
     * Null when the platform reports no Geocoder. In that case getSearchAddress returns null for
     * every query, so each search binds an empty shop list.
     */
    private val geocoder: Geocoder? = if (Geocoder.isPresent()) Geocoder(context, Locale.getDefault()) else null

    init {
        rootView.toolbar.title = getString(R.string.checkout_shop_choose)
        // With the navigation icon removed, the toolbar offers the close menu item as its way to
        // dismiss the sheet.
        rootView.toolbar.navigationIcon = null
        rootView.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.close) {
                publishEvent(CheckoutEventModel.CloseBottomSheet)
            }
            // Returning true consumes every menu item click, but only the close item publishes an
            // event.
            true
        }
    }


    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Rows are spaced by the size_s dimension, converted to whole pixels.
        return VerticalRecylerItemDecoration(context.resources.getDimensionPixelSize(R.dimen.size_s))
    }

    /**
     * Every shop uses the same row layout, whatever its model holds.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: ShopPresentationModel): Int {
        return R.layout.checkout_item_delivery_shop
    }

    override fun getPresentationModelItems() = presentationModel.shopList

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: ShopPresentationModel) {
        pageRootView.txtHeading.text = recyclerItemPresentationModel.title
        pageRootView.txtAddress.text = recyclerItemPresentationModel.address
        pageRootView.txtEmail.text = recyclerItemPresentationModel.email
        // The raw distance value is passed as the single format argument, so any unit or rounding
        // comes from the string resource.
        pageRootView.txtDistance.text = context.getString(R.string.checkout_distance_from_you_km).format(recyclerItemPresentationModel.distance)

        Logger.logDebugMessage("Checkout shop ${recyclerItemPresentationModel.title} " +
                "type ${recyclerItemPresentationModel.official} ")

        // The official flag selects the badge text, text colour and background together, so all
        // three always match one type.
        if (recyclerItemPresentationModel.official) {
            pageRootView.txtType.text = pageRootView.txtType.context.getString(R.string.checkout_official)
            pageRootView.txtType.setTextColor(ContextCompat.getColor(pageRootView.txtType.context, R.color.norvelioOrange))
            pageRootView.txtType.background = pageRootView.txtType.context.getDrawable(R.drawable.bg_badge_official)
        } else {
            pageRootView.txtType.text = pageRootView.txtType.context.getString(R.string.checkout_conventioned)
            pageRootView.txtType.setTextColor(ContextCompat.getColor(pageRootView.txtType.context, R.color.conventioned_shop))
            pageRootView.txtType.background = pageRootView.txtType.context.getDrawable(R.drawable.bg_badge_conventioned)
        }


        // A new click subscription is created on each bind and handed to addToDisposable.
        // ShopSelected is published before CloseBottomSheet, so the selection is emitted first.
        var disposable = pageRootView.card.clicks().subscribe({
            publishEvent(CheckoutEventModel.ShopSelected(recyclerItemPresentationModel))
            publishEvent(CheckoutEventModel.CloseBottomSheet)
        }, { error(it) })
        addToDisposable(disposable)
    }

    override fun updateView(presentationModel: ChooseShopPresentationModel) {
        rootView.loader.hide()
        // Chooses the empty-state layer. If locationAvailable is false, the GPS layer is shown. If
        // it is true or null, the search-not-found layer is shown.
        if (presentationModel.shopList.isEmpty()) {
            presentationModel.locationAvailable?.let { locationAvailable ->
                if (!locationAvailable) {
                    showShopNotFoundForGpsUnavailableLayer()
                } else {
                    showShopSearchedNotFoundLayer()
                }
            } ?: run {
                showShopSearchedNotFoundLayer()
            }
        } else {
            rootView.emptyListLayout.hide()
        }
        // The empty-state layer is set before the model is passed on to the base class.
        super.updateView(presentationModel)

        // Setting the listener again on each update replaces the previous one, so only one
        // listener is ever attached.
        rootView.editSearch.setOnEditorActionListener { textView, i, _ ->

            return@setOnEditorActionListener when (i) {
                // GO, SEARCH and DONE all start a search. Any other action returns false and is
                // not consumed.
                EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                    getSearchAddress(textView.text.toString())?.let {
                        publishEvent(CheckoutEventModel.FetchShopList(it.latitude, it.longitude))
                    } ?: run {
                        // This copies the current presentationModel field, not the lambda's
                        // parameter. Binding it leads back into updateView with an empty list,
                        // which shows one of the empty-state layers.
                        bind(this.presentationModel.copy(shopList = listOf()))
                    }
                    true
                }
                else -> false
            }

        }

    }


    private fun showShopSearchedNotFoundLayer() {
        rootView.noShopsFoundImage.setImageResource(R.drawable.img_no_shop_found)
        rootView.noShopsFoundTitle.text = getString(R.string.checkout_shop_list_no_shop_found_title)
        rootView.noShopsFoundDescription.text = getString(R.string.checkout_shop_list_no_shop_found_description)
        rootView.emptyListLayout.show()
    }


    private fun showShopNotFoundForGpsUnavailableLayer() {
        rootView.noShopsFoundImage.setImageResource(R.drawable.img_gps_off)
        rootView.noShopsFoundTitle.text = getString(R.string.checkout_shop_list_location_unavailable_title)
        rootView.noShopsFoundDescription.text = getString(R.string.checkout_shop_list_location_unavailable_description)
        rootView.emptyListLayout.show()
    }

    private fun getSearchAddress(search: String): Address? {
        // Stays null when there is no geocoder or when the lookup throws. The exception is logged
        // and not rethrown.
        var localizacion: List<Address>? = null
        try {
            geocoder?.let {
                // Asks for at most one match. firstOrNull then returns null for an empty result
                // list.
                localizacion = geocoder.getFromLocationName(search, 1)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return localizacion?.firstOrNull()
    }


}

// Views of choose_shop_view (rootView) and checkout_item_delivery_shop (pageRootView)
private val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Each of these properties calls findViewById on every read, so repeated reads in
 * bindRecyclerItemView search the row's view tree again each time.
 */
private val View.loader: View get() = findViewById(R.id.loader)
private val View.emptyListLayout: View get() = findViewById(R.id.emptyListLayout)
private val View.editSearch: EditText get() = findViewById(R.id.editSearch)
private val View.noShopsFoundImage: ImageView get() = findViewById(R.id.noShopsFoundImage)
private val View.noShopsFoundTitle: TextView get() = findViewById(R.id.noShopsFoundTitle)
private val View.noShopsFoundDescription: TextView get() = findViewById(R.id.noShopsFoundDescription)
private val View.card: View get() = findViewById(R.id.card)
private val View.txtHeading: TextView get() = findViewById(R.id.txtHeading)
private val View.txtAddress: TextView get() = findViewById(R.id.txtAddress)
private val View.txtEmail: TextView get() = findViewById(R.id.txtEmail)
private val View.txtDistance: TextView get() = findViewById(R.id.txtDistance)
private val View.txtType: TextView get() = findViewById(R.id.txtType)
