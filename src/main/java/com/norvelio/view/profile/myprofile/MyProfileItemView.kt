/*
 * Binds one profile row. It shows a title and a hint with an optional start-side icon, and for
 * editable rows it turns taps on the row into StartEditing events that carry the row's type and
 * the title text on screen.
 */
package com.norvelio.view.profile.myprofile

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.profile.myprofile.MyProfileEventModel
import com.norvelio.presentation.profile.myprofile.MyProfileItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class MyProfileItemView(rootView: View) : BaseView<MyProfileItemPresentationModel, MyProfileEventModel.StartEditing>(rootView) {

    private val txtTitle = rootView.findViewById<TextView>(R.id.txtTitle)
    private val txtHint = rootView.findViewById<TextView>(R.id.txtHint)
    private val rootItem = rootView.findViewById<LinearLayout>(R.id.rootItemProfile)

    override fun updateView(presentationModel: MyProfileItemPresentationModel) {
        txtTitle.text = presentationModel.title
        txtHint.text = presentationModel.hint
        // Passing null as the icon clears any start drawable, so a row without an icon shows none.
        txtHint.setCompoundDrawablesRelativeWithIntrinsicBounds(presentationModel.hintLeftIcon, null, null, null)

        if(presentationModel.isEditable) {
            val onItemClickedSubscription = rootItem.clicks().subscribe(
                    { publishEvent(MyProfileEventModel.StartEditing(presentationModel.type, txtTitle.text.toString())) },
                    { error(it) })

            addToDisposable(onItemClickedSubscription)
        }
    }

    companion object {
        val layout: Int
            get() = R.layout.profile_item_myprofile_info
    }
}
