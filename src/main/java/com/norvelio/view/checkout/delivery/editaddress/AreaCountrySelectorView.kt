/*
 * Shows a searchable full-screen list of areas, countries or phone prefixes and turns a tap into
 * an address-change event. updateView sets the toolbar title and search hint from
 * selectorArgument. It also subscribes to search text changes when no live subscription exists.
 * Each change filters presentationModel.items by name and rebinds a copy whose searchResult
 * becomes the recycler rows through getPresentationModelItems. Tapping a row clears the search and
 * publishes the event for the current selectorArgument. The toolbar's navigation button and close
 * item both publish CloseSelector.
 */
package com.norvelio.view.checkout.delivery.editaddress

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.presentation.checkout.delivery.AddressSelectorArgument
import com.norvelio.presentation.checkout.delivery.AreaCountrySelectorPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import io.reactivex.disposables.Disposable
import java.util.Locale

class AreaCountrySelectorView(view: View): BaseRecyclerView<
        AreaCountrySelectorPresentationModel,
        AreaCountrySelectorPresentationModel.Item,
        InsertAddressEventModel>(view){

    companion object {
        fun getLayout(): Int {
            return R.layout.checkout_country_selector
        }
    }

    private val editSearch = rootView.findViewById<EditText>(R.id.editSearch)

    /**
     * Holds the search subscription so updateView can tell whether one is still live. It is null
     * until the first updateView.
     */
    private var textChangeDisposable: Disposable? = null

    /**
     * The toolbar listeners use nothing from the presentation model, so they are set once at
     * construction instead of on every update.
     */
    init {
        rootView.findViewById<Toolbar>(R.id.toolbar).apply {
            this.setNavigationOnClickListener {
                publishEvent(InsertAddressEventModel.CloseSelector)
            }
            this.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.close -> publishEvent(InsertAddressEventModel.CloseSelector)
                }

                // Returning true marks every menu click as handled, including ids other than
                // close.
                true
            }
        }
    }

    override fun updateView(presentationModel: AreaCountrySelectorPresentationModel) {
        super.updateView(presentationModel)

        rootView.findViewById<Toolbar>(R.id.toolbar).setTitle(getTitle(presentationModel.selectorArgument))

        // True when no subscription exists yet or the last one was disposed. Repeated updateView
        // calls keep the single live subscription instead of stacking more.
        if (this.textChangeDisposable?.isDisposed != false) {
        // skipInitialValue drops the text present at subscription time, so filtering starts with
        // the first edit. Errors go to error.
        val textChangeDisposable = editSearch.textChanges()
            .skipInitialValue()
            .subscribe(
                { text ->
                    if (isPresentationModelInitialized()) {
                        // Filters the current items by name and stores the matches as the search result
                        val items = if (text != "") {
                            // Case-insensitive substring match in the default locale: typing "it"
                            // keeps an item named "Italy" and drops "Spain".
                            this.presentationModel.items.filter {
                                it.name.lowercase(Locale.getDefault()).contains(text.toString().lowercase(Locale.getDefault()))
                            }
                        } else {
                            this.presentationModel.items
                        }

                        // Only searchResult changes in the copy, and items stays the full list.
                        // Each new query therefore filters the complete set, not the previous
                        // result.
                        bind(this.presentationModel.copy(searchResult = items))
                    }
                },
                ::error)

        // The local val above shadows this field. Assigning it here is what lets the guard see a
        // live subscription. It is also registered with the base view's disposables.
        this.textChangeDisposable = textChangeDisposable
        addToDisposable(textChangeDisposable)
        }

        editSearch.hint = getSearchHintText(presentationModel.selectorArgument)
    }

    override fun getPresentationModelItems(): List<AreaCountrySelectorPresentationModel.Item> {
        return presentationModel.searchResult
    }

    /**
     * Every row uses the same item layout, whatever the selector kind.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: AreaCountrySelectorPresentationModel.Item): Int {
        return R.layout.common_country_selector_item
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: AreaCountrySelectorPresentationModel.Item
    ) {
        pageRootView.findViewById<TextView>(R.id.txtLabel).apply {
            this.setText(recyclerItemPresentationModel.name)
        }

        pageRootView.setOnClickListener {
            // Resetting the field fires the text-change subscription. With empty text every item
            // matches, so searchResult returns to the full items list.
            clearSearch()
            when (presentationModel.selectorArgument) {
                AddressSelectorArgument.AREA -> publishEvent(InsertAddressEventModel.ChangeArea(recyclerItemPresentationModel.id))
                AddressSelectorArgument.COUNTRY -> {
                    // Choosing a country publishes ChangeArea with an empty id, then
                    // ChangeCountry, in that order.
                    publishEvent(InsertAddressEventModel.ChangeArea(""))
                    publishEvent(InsertAddressEventModel.ChangeCountry(recyclerItemPresentationModel.id))
                }
                AddressSelectorArgument.PREFIX -> {  publishEvent(InsertAddressEventModel.ChangePrefix(recyclerItemPresentationModel.id))}
            }
        }

    }

    /**
     * The when covers every AddressSelectorArgument as an expression, so adding a new argument
     * forces a new branch here.
     */
    private fun getTitle(selectorArgument: AddressSelectorArgument): String {
        return when(selectorArgument) {
            AddressSelectorArgument.AREA -> {
                context.getString(R.string.areas)
            }
            AddressSelectorArgument.COUNTRY -> {
                context.getString(R.string.nations)
            }
            AddressSelectorArgument.PREFIX -> {
                context.getString(R.string.prefixphone)
            }

        }
    }

    private fun getSearchHintText(selectorArgument: AddressSelectorArgument): String {
        return when(selectorArgument) {
           AddressSelectorArgument.AREA -> {
                context.getString(R.string.checkout_search_area)
            }
            AddressSelectorArgument.COUNTRY -> {
                context.getString(R.string.checkout_search_nation)
            }
            AddressSelectorArgument.PREFIX -> {
                // For PREFIX, the hint reuses the same string as the title.
                context.getString(R.string.prefixphone)
            }
        }
    }

    private fun clearSearch() {
        editSearch.setText("")
    }
}
