/*
 * Fills one saved-project card from a ProjectBasicInfoModel and turns taps on it into list events.
 * updateView sets the title, description and start date, then draws the first widget's preview
 * through WidgetRenderer. It draws it right away and again on the preview container's first layout
 * change. subscribeObservables maps taps on the card, preview area, photo and loader to
 * ItemSelected, and taps on the bin to ItemDeleted. Every subscription, including those the
 * renderer opens, goes into the base view's disposables.
 */
package com.norvelio.view.catalog.savedprojects.cards

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationModelMapper
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.projects.ProjectsListEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.text.DateFormat
import java.util.Locale

class SavedProjectBigCardView (rootView: View) : BaseView<ProjectBasicInfoModel, ProjectsListEventModel>(rootView) {

    /**
     * Holds the one-shot layout listener so that its own callback can dispose it; it is reassigned
     * on every updateView.
     */
    private lateinit var widgetRenderingDisposable: Disposable

    /**
     * Child views are looked up again from rootView on each call, so nothing is cached between
     * rebinds.
     */
    override fun updateView(presentationModel: ProjectBasicInfoModel) {
        super.updateView(presentationModel)

        val rlyPreviewWidgetContainer = rootView.findViewById<ConstraintLayout>(R.id.previewConstraintContainer)
        val imvPhoto = rootView.findViewById<CustomImageView>(R.id.imvPhoto)
        val imageLoader = rootView.findViewById<FrameLayout>(R.id.imageLoader)
        val txvTitle = rootView.findViewById<TextView>(R.id.txvTitle)
        val txvInfo = rootView.findViewById<TextView>(R.id.txvInfo)
        val txvCreationDate = rootView.findViewById<TextView>(R.id.txvCreationDate)
        val recyclerItemPresentationModel =
            SavedProjectsPresentationModelMapper.mapWidgetPresentationModel(presentationModel.firstWidget)

        // Re-render the preview once the frame has been laid out, then stop listening
        widgetRenderingDisposable = rlyPreviewWidgetContainer.layoutChanges()
            .subscribe(
                {
                    // Disposing first means only the first layout change after binding triggers
                    // the second render; later relayouts leave the preview as it is.
                    widgetRenderingDisposable.dispose()
                    renderPreview(
                        recyclerItemPresentationModel,
                        imvPhoto,
                        rlyPreviewWidgetContainer,
                        imageLoader
                    )
                    Log.d("MYPROJECTS", "LAYOUT CHANGES")
                },
                { error(it) }
            ).also {
                // Registered with the view's disposables so that they also end the listener if no
                // layout change ever arrives.
                addToItemsDisposable(presentationModel.firstWidget.id, it)
            }

        txvTitle.text = presentationModel.name
        txvInfo.text = getDescriptionProject(presentationModel)

        // Despite its name, this holds the formatted date, a short date in the device locale,
        // which fills the placeholder of projects_started_on.
        val datePattern = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
            .format(presentationModel.startedAt)
        txvCreationDate.text = String.format(getString(R.string.projects_started_on), datePattern)

        // Immediate render using the container's current size; the layout listener above repeats
        // it after the next layout pass.
        renderPreview(
            recyclerItemPresentationModel,
            imvPhoto,
            rlyPreviewWidgetContainer,
            imageLoader
        )
    }

    private fun renderPreview(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: CustomImageView,
        rlyPreviewWidgetContainer: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        renderWidget(
            recyclerItemPresentationModel,
            imvPhoto,
            rlyPreviewWidgetContainer,
            imageLoader
        )
    }

    /**
     * Each handler reads presentationModel when the tap happens, so an event carries the model
     * bound at that moment rather than at subscription time.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()

        val rlyPreviewWidgetContainer = rootView.findViewById<ConstraintLayout>(R.id.previewConstraintContainer)
        val imvPhoto = rootView.findViewById<CustomImageView>(R.id.imvPhoto)
        val imageLoader = rootView.findViewById<FrameLayout>(R.id.imageLoader)
        val viewCircleBin = rootView.findViewById<View>(R.id.viewCircleBin)
        val imageBin = rootView.findViewById<ImageView>(R.id.imageBin)

        // A tap on any of these four surfaces selects the card, and merging them needs just one
        // subscription.
        val clicks = Observable.merge(
            rootView.clicks(),
            rlyPreviewWidgetContainer.clicks(),
            imvPhoto.clicks(),
            imageLoader.clicks()
        )
        clicks.subscribe(
            {
                publishEvent(ProjectsListEventModel.ItemSelected(presentationModel))
            },
            { error(it) }
        ).also {
            addToDisposable(it)
        }

        // The bin circle and its icon both publish ItemDeleted for the current model.
        val deletes = Observable.merge(viewCircleBin.clicks(), imageBin.clicks())
        deletes.subscribe(
            {
                publishEvent(ProjectsListEventModel.ItemDeleted(presentationModel))
            },
            { error(it) }
        ).also {
            addToDisposable(it)
        }
    }

    /**
     * Passed to WidgetRenderer as its disposable callback, so the key fits that signature; every
     * disposable joins the view's common set.
     */
    private fun addToItemsDisposable(itemKey: String, disposable: Disposable) {
        addToDisposable(disposable)
    }

    private fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: ImageView,
        rlyPreviewWidgetContainer: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        // A new renderer is made for each render; any subscriptions it opens go to
        // addToItemsDisposable, and any failures go to error.
        val widgetRender = WidgetRenderer(context, null)
        widgetRender.render(
            recyclerItemPresentationModel,
            rlyPreviewWidgetContainer,
            imvPhoto,
            imageLoader,
            ::addToItemsDisposable,
            ::error,
            true
        )
    }

    /**
     * With format "20x30" and 12 images this gives "20x30cm | 12 " followed by the label; with an
     * empty format, the format adds nothing and the result is "12 " followed by the label.
     */
    private fun getDescriptionProject(presentationModel: ProjectBasicInfoModel): String {
        val imageCount = presentationModel.totalImageCount
        val format = presentationModel.firstWidget.product.format
        return if (format.isEmpty())
            "$format$imageCount ${getString(R.string.project_images_number)}"
        else
            "${format}cm | $imageCount ${getString(R.string.project_images_number)}"
    }

    companion object {
        /**
         * The layout inflated for each card in the carousel row.
         */
        fun getLayoutId() = R.layout.view_saved_project_big_card
    }
}
