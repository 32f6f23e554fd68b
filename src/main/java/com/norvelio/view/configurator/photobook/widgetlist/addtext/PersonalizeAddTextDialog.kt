/*
 * Bottom sheet dialog that hosts a PersonalizeAddTextView. It supplies that view's layout id and
 * titles the sheet with the add-text string when the inner view is created.
 */
package com.norvelio.view.configurator.photobook.widgetlist.addtext

import android.view.View

import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class PersonalizeAddTextDialog
    : BaseBottomSheetActionDialog<WidgetListEventModel, WidgetPresentationModel, PersonalizeAddTextView>() {

    override fun createInnerView(rootView: View) =
        PersonalizeAddTextView(rootView).also {
            // The title is set as a side effect of creating the inner view, not in a separate
            // lifecycle step.
            setTitle(rootView.context.getString(R.string.add_text))
        }

    override fun getInnerViewLayout(): Int {
        return PersonalizeAddTextView.layoutId
    }
}
