/*
 * Shows the selected widget image with crop and filter tabs and cancel and confirm buttons,
 * turning each click into an EditWidgetEventModel that is published onward. Every click and
 * layout-change subscription is added to the view's disposables in registerObservers. Both tab
 * handlers read the widget image id from the tag on imv. updateImageView redraws the image on each
 * layout change of the container and on each updateView, looking up the selected image in the
 * presentation model.
 */
package com.norvelio.view.configurator.common.editwidget

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetEventModel
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.MaskableLayout
import com.norvelio.view.configurator.common.RenderUtils
import com.norvelio.view.configurator.common.facecentering.FaceCentering as FaceCenteringView

class EditWidgetView(rootView: View,)
        : BaseView<WidgetPresentationModel, EditWidgetEventModel>(rootView), EditWidgetViewInterface {

    /**
     * Exposes the layout resource so EditWidgetActivity can return it from getInternalLayoutId.
     */
    companion object {
        val layout: Int get() = R.layout.configurator_view_edit_widget
    }

    private val imv = rootView.findViewById<ImageView>(R.id.imvPhoto)

    private val btnCancel = rootView.findViewById<ImageView>(R.id.btnCancel)
    private val btnConfirm = rootView.findViewById<ImageView>(R.id.btnConfirm)

    private val imageContainer = rootView.findViewById<MaskableLayout>(R.id.imageContainer)

    private val cropTab = rootView.findViewById<LinearLayout>(R.id.cropTab)
    private val filterTab = rootView.findViewById<LinearLayout>(R.id.filterTab)
    private val imageLoader = rootView.findViewById<FrameLayout>(R.id.imageLoader)

    override fun registerObservers() {
        super.registerObservers()

        addToDisposable(
            cropTab.clicks()
                .subscribe(
                    { showCropTab() },
                    { error(it) }
                )
        )
        addToDisposable(
            filterTab.clicks()
                .subscribe(
                    { showFiltersTab() },
                    { error(it) }
                )
        )
        addToDisposable(
            btnCancel.clicks()
                .subscribe(
                    { publishEvent(EditWidgetEventModel.Cancel) },
                    { error(it) }
                )
        )
        addToDisposable(
            btnConfirm.clicks()
                .subscribe(
                    { publishEvent(EditWidgetEventModel.Confirm) },
                    { error(it) }
                )
        )

        // Re-renders on each layout pass of the container, in addition to the redraw triggered
        // from updateView.
        addToDisposable(
            imageContainer.layoutChanges()
                .subscribe(
                    { updateImageView() },
                    { error(it) }
                )
        )
    }

    override fun showFiltersTab() {
        EventLogger.logEvent(LogEvent.ModifyPhotoSelectFilter(""))
        // Requires imv.tag to hold a WidgetImageModel. If the tag is null or of another type, the
        // cast throws before any event is published, although the log event above has already been
        // sent.
        val widgetImageId = (imv.tag as WidgetImageModel).widgetImageId
        publishEvent(EditWidgetEventModel.WidgetImageFilterEdit(widgetImageId))
    }

    override fun showCropTab() {
        EventLogger.logEvent(LogEvent.ModifyPhotoSelectTransform(""))
        val widgetImageId = (imv.tag as WidgetImageModel).widgetImageId
        publishEvent(EditWidgetEventModel.WidgetImageCropEdit(widgetImageId))
    }

    private fun updateImageView() {
        val faceCentering = FaceCenteringView(context)
        // Passes null to the renderer until the presentation model is initialized. After that,
        // first throws NoSuchElementException if no image matches selectedWidgetImageId.
        val widgetImageModel = if(isViewModelInitialized()) {
            presentationModel.widgetImages.first {
                it.widgetImageId == presentationModel.selectedWidgetImageId
            }
        } else null

        // addToDisposable and error are passed as function references, giving RenderUtils this
        // view's disposable registration and error reporting.
        RenderUtils.checkAndUpdateImageView(context, widgetImageModel, imageContainer, imv,
            imageLoader, faceCentering, ::addToDisposable, ::error)
    }

    /**
     * The incoming model is not read here, because updateImageView reads the presentationModel
     * property instead.
     */
    override fun updateView(presentationModel: WidgetPresentationModel) {
        updateImageView()
    }
}
