/*
 * Shows customer service entries as a list of cards and turns card taps into events published for
 * the presenter. A tap on a PAGE item publishes a page-navigation event carrying the current page
 * id and the item id. Any other type publishes a form event carrying the item's tags, attributes
 * and URL. The view also runs two presenter commands: it fills and opens the Instabug report form,
 * and it starts the web-page screen. Each card's click subscription is kept through
 * addToDisposable.
 */
package com.norvelio.view.info.customerservice

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.presentation.info.customerservice.CustomerServiceEventModel
import com.norvelio.presentation.info.customerservice.CustomerServiceItemPresentationModel
import com.norvelio.presentation.info.customerservice.CustomerServicePagePresentationModel
import com.norvelio.presentation.info.customerservice.CustomerServiceTargetType
import com.norvelio.presentation.info.customerservice.CustomerServiceViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity

/**
 * CustomerServiceView implementation.

 */
class CustomerServiceView(rootView: View) : BaseRecyclerView<CustomerServicePagePresentationModel, CustomerServiceItemPresentationModel, CustomerServiceEventModel>(rootView), CustomerServiceViewInterface {
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: CustomerServiceItemPresentationModel): Int {
        return R.layout.info_item_contacts_contactcard
    }

    override fun getPresentationModelItems(): List<CustomerServiceItemPresentationModel> {
        return presentationModel.items
    }

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: CustomerServiceItemPresentationModel): Unit {
        // This colours the page root given to the constructor, not the item, so the same call
        // repeats for every bound item.
        rootView.setBackgroundColor(Color.WHITE)
        val imvIcon = pageRootView.findViewById<ImageView>(R.id.imvIcon)
        val card = pageRootView.findViewById<CardView>(R.id.card)
        val txtTitle = pageRootView.findViewById<TextView>(R.id.txtTitle)
        val txtAdditionalInfo = pageRootView.findViewById<TextView>(R.id.txtAdditionalInfo)
        // The icon and the extra info line are hidden on every bind, so recycled item views never
        // show them.
        txtAdditionalInfo.visibility = View.GONE
        imvIcon.visibility = View.GONE
        Logger.logDebugMessage("customerservice $recyclerItemPresentationModel")

        // If the value, the page data or the title is null, the text view keeps whatever the
        // layout or an earlier bind left in it.
        recyclerItemPresentationModel.value?.pageData?.title?.let { txtTitle.text = it }
        addToDisposable(
                card.clicks().subscribe(
                        {
                            // A null value also lands in the form branch, which then publishes an
                            // event whose tags, attributes and URL are all null.
                            if (recyclerItemPresentationModel.value?.type == CustomerServiceTargetType.PAGE) {
                                Logger.logDebugMessage("customerservice call ${recyclerItemPresentationModel.id}")
                                publishEvent(CustomerServiceEventModel.CustomeServiceGoToLinkPage(presentationModel.id.toInt(),recyclerItemPresentationModel.id.toInt()))
                            }else{
                                publishEvent(CustomerServiceEventModel.CustomeServiceGoToLinkForm(recyclerItemPresentationModel.value?.formData?.tagList, recyclerItemPresentationModel.value?.formData?.additionalAttributeList, recyclerItemPresentationModel.value?.formData?.url))

                            }
                        },
                        { error(it) }
                )
        )
    }


    /**
     * Clears the Instabug tags and user attributes from any earlier call before adding the new
     * ones. Attribute keys are upper-cased, so keys that differ only in case overwrite each other,
     * with the last one iterated winning. Null tags or null attributes simply leave that part
     * empty.
     */
    override fun openForm(tags: List<String>?, attributes: Map<String, String>?) {
        Logger.logDebugMessage("customerservice tags $tags $attributes")
        Instabug.resetTags()
        if (tags != null) Instabug.addTags(*tags.toTypedArray())
        Instabug.clearAllUserAttributes()
        if (attributes != null) {
            for (att in attributes) {
                Logger.logDebugMessage("customerservice add attribute $att")
                Instabug.setUserAttribute(att.key.toUpperCase(), att.value)
            }
        }
        BugReporting.show(2)
    }

    /**
     * Opens WebPageOnlyActivity with the given URL, an empty route and the default contacts title,
     * all passed as intent extras, and starts it from this view's context.
     */
    override fun callWebView(urlHelp: String) {
        val myIntent = Intent(context, WebPageOnlyActivity::class.java)
        myIntent.putExtra("KEY_ROUTE", "")
        myIntent.putExtra("KEY_URL", urlHelp)
        myIntent.putExtra("KEY_TITLE", getString(R.string.info_contacts_activity_default_title))

        context.startActivity(myIntent)
    }

    override fun initBind(): Unit {

    }
}
