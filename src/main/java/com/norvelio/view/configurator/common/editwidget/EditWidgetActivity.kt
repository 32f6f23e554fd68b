/*
 * Hosts the widget editing screen on the auto-refreshing base activity. It wires an EditWidgetView
 * over the root view to a presenter obtained from PresenterProvider with that view and the router.
 * Unlike the image editor, it reads no intent extras, so loadData asks the presenter to load with
 * no arguments.
 */
package com.norvelio.view.configurator.common.editwidget

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetEventModel
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetPresenter
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh

class EditWidgetActivity : BaseActivityWithAutoRefresh<WidgetPresentationModel, EditWidgetEventModel, EditWidgetPresenter, EditWidgetViewInterface>(
    setupBackButton = false) {

    override fun getInternalLayoutId(): Int = EditWidgetView.layout

    override fun getActivityTitle(): Int = R.string.gallery_productpreview_activity_default_title

    override fun createView(rootView: View): EditWidgetViewInterface =
        EditWidgetView(rootView)

    /**
     * Passes view and router to the provider, so both must already be set when this is called.
     */
    override fun createPresenter(): EditWidgetPresenter {
        return PresenterProvider.getEditWidgetPresenter(view, router)
    }

    override fun loadData() {
        presenter.loadData()
    }
}
