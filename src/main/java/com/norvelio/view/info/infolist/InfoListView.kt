/*
 * Recycler view that shows each information entry as one tappable text row and turns taps into
 * selection events carrying that entry's InfoType. It also carries out two actions the presenter
 * can ask for. One opens the help form through Instabug's BugReporting. The other opens a chat
 * link in an external messaging app, but only after checking that the app is installed.
 */
package com.norvelio.view.info.infolist

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.instabug.bug.BugReporting
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.info.infolist.InfoListEventModel
import com.norvelio.presentation.info.infolist.InfoListViewInterface
import com.norvelio.presentation.info.infolist.InfoPresentationModel
import com.norvelio.presentation.info.infolist.InfoType
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView

class InfoListView(rootView: View) : BaseRecyclerView<List<InfoPresentationModel>, InfoPresentationModel, InfoListEventModel>(rootView), InfoListViewInterface {
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: InfoPresentationModel) = R.layout.info_item_infolist_textview

    /**
     * Called once per row. The label comes from getInfoTypeTitle, and each tap publishes a
     * SelectInfoListEventModel for this row's type.
     */
    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: InfoPresentationModel) {
        rootView.setBackgroundColor(Color.WHITE)

        val view: TextView = pageRootView.findViewById(R.id.txt)
        view.text = getInfoTypeTitle(recyclerItemPresentationModel.infoType)

        val disposable = view.clicks().subscribe(
                { publishEvent(InfoListEventModel.SelectInfoListEventModel(recyclerItemPresentationModel.infoType)) },
                { error(it) })

        // The click subscription is handed to addToDisposable so it is held with the view's other
        // subscriptions rather than left untracked.
        addToDisposable(disposable)
    }

    override fun ShowHelpForm() {
        BugReporting.show(2)
    }

    override fun ShowWhatsapp() {
        val smsNumber = ("+00 5550000000").toString()
        val packageManager: PackageManager = view.context.packageManager
        val uri = ("https://api.whatsapp.com/send?phone=" + smsNumber)
        try {
            // Throws NameNotFoundException when the package is missing. That skips the intent and
            // shows the toast instead.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            // A VIEW intent on the send URL, with the number appended as the phone parameter.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(view.context, "Whatsapp app not installed in your phone",
                    Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Maps each listed InfoType to its row label. Any type not named here gets an empty label.
     */
    private fun getInfoTypeTitle(infoType: InfoType) = when (infoType) {
        InfoType.CONTACTS -> getString(R.string.info_contacts_activity_default_title)
        InfoType.GENERAL_CONDITIONS -> getString(R.string.info_general_conditions)
        InfoType.SHIPPING_COSTS -> getString(R.string.info_costs_and_delivery_times)
        InfoType.PRIVACY -> getString(R.string.info_privacy)
        InfoType.FAQ -> getString(R.string.info_faq)
        InfoType.WHERE_IS_MY_ORDER -> getString(R.string.info_where_is_my_order)
        InfoType.WHATSAPP -> getString(R.string.info_whatsapp)
        else -> ""
    }

}
