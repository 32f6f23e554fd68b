/*
 * Plugs the tutorial screen into the bottom-sheet dialog base by naming the layout to inflate and
 * wrapping the inflated root in a TutorialView. It also returns CloseTutorial from getCloseEvent,
 * which is the same event the view's close icon publishes.
 */
package com.norvelio.view.configurator.common.widgetlist.tutorial

import android.view.View
import com.norvelio.presentation.configurator.common.widgetlist.tutorial.TutorialEventModel
import com.norvelio.presentation.configurator.common.widgetlist.tutorial.TutorialPresentationModel
import com.norvelio.view.common.bottomsheet.BaseBottomSheetDialog

class TutorialBottomSheetDialog :
    BaseBottomSheetDialog<TutorialEventModel, TutorialPresentationModel, TutorialView>() {

    override fun getInnerViewLayout(): Int =
        TutorialView.layout

    override fun createInnerView(rootView: View) = TutorialView(rootView)

    override fun getCloseEvent(): TutorialEventModel =
        TutorialEventModel.CloseTutorial
}
