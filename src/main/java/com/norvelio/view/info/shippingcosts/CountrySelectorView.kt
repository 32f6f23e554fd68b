/*
 * Shows a searchable list of countries and reports the user's choice, a close request or a
 * my-location request as events. Each model passed to updateView is bound and rendered as one
 * inflated row per entry. Typing in the search field re-renders only the matching rows, while a
 * row tap resolves its country against the full bound model through the code stored in the row's
 * tag. All three UI streams are held in the base view's disposable.
 */
package com.norvelio.view.info.shippingcosts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.presentation.info.shippingcosts.CountrySelectorEventModel
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

import java.util.Locale

class CountrySelectorView(parent: ViewGroup) :
    BaseView<List<CountrySelectorPresentationModel>, CountrySelectorEventModel>(layout, parent) {

    /**
     * The layout sits in the companion because the constructor must pass it to the base class
     * before any instance member exists.
     */
    companion object {
        val layout: Int
            get() = R.layout.common_country_selector
    }

    //region View components
    private val imvClose = rootView.findViewById<ImageView>(R.id.imvClose)
    private val imvMyLocation = rootView.findViewById<ImageView>(R.id.imvMyLocation)
    private val list = rootView.findViewById<LinearLayout>(R.id.list)
    private val editSearch = rootView.findViewById<EditText>(R.id.editSearch)
    //endregion

    override fun updateView(presentationModel: List<CountrySelectorPresentationModel>) {
        // Observers are detached while the model is bound and the rows are rebuilt, then attached
        // again afterwards.
        unregisterObservers()
        bind(presentationModel)
        makeList(presentationModel)
        registerObservers()
    }


    /**
     * Create a views list
     *
     * @param presentationModel Displayed elements
     */
    private fun makeList(presentationModel: List<CountrySelectorPresentationModel>) {
        // Clearing first stops rows from piling up, since this runs on every update and on every
        // search keystroke.
        list.removeAllViews()

        if (presentationModel.isEmpty()) {
            // An empty list, such as a search with no match, shows the empty-search message
            // instead of rows.
            error(context.getString(R.string.checkout_insert_new_address_empty_selector_search_message))
        } else {
            for (p in presentationModel) {
                // Inflating with a null parent drops the item root's own layout params, so addView
                // falls back to the list's defaults.
                val view: View =
                    LayoutInflater.from(list.context).inflate(R.layout.common_country_selector_item, null)

                view.findViewById<TextView>(R.id.txtLabel).text = p.name
                view.tag = p.code

                view.setOnClickListener {
                    // Look up the selected country in the full model, not only in the filtered list
                    val c = this.presentationModel.first {
                        it.code == view.tag as String
                    }
                    publishEvent(CountrySelectorEventModel.Selection(c))
                }

                list.addView(view)
            }
        }


    }

    override fun subscribeObservables() {
        super.subscribeObservables()

        addToDisposable(
            imvClose.clicks()
                .subscribe({
                    publishEvent(CountrySelectorEventModel.Close)
                }, {
                    error(it)
                })
        )

        addToDisposable(
            imvMyLocation.clicks()
                .subscribe({
                    publishEvent(CountrySelectorEventModel.MyLocation)
                }, {
                    error(it)
                })
        )

        // Filtering is a case-insensitive substring match in the default locale, so "ger" keeps
        // both "Germany" and "Algeria". The guard skips text that arrives before any model is
        // bound, and an empty query rebuilds the full list.
        addToDisposable(
            editSearch.textChanges()
                .subscribe({ text ->
                    if (isPresentationModelInitialized()) {
                        val newList = if (text != "") {
                            presentationModel.filter {
                                it.name.toLowerCase(Locale.getDefault())
                                    .contains(text.toString().toLowerCase(Locale.getDefault()))
                            }
                        } else {
                            presentationModel
                        }
                        makeList(newList)
                    }
                }, {
                    error(it)
                })
        )
    }

}
