/*
 * Shows unfinished projects as a horizontal ViewPager2 carousel on the homepage, where the
 * neighbouring card peeks in at the edge. updateView sets the spacing, the page transformer and an
 * adapter, and the adapter calls back into getPageLayoutId and bindPageView for each card. Binding
 * draws the project's widget into the card, fills in its texts and turns clicks into events.
 * Delete clicks open a confirmation dialog first, and a ProjectDeleted event is published only
 * after the user confirms.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.homepage.HomepageCarouselCardProjectPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.view.R
import com.norvelio.view.executeOnMeasureAvailable
import com.norvelio.view.common.pager.BasePagerView2
import com.norvelio.view.common.pager.CarouselPageTransformer
import com.norvelio.view.common.pager.CommonPager2Adapter
import com.norvelio.view.common.recycler.CarouselMarginItemDecoration
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt

/**
 * Needs a non-null fragmentManager whenever a delete is requested, because the dialog is shown
 * with it.
 */
class HomepageProjectCarouselView(
    rootView: View,
    private val fragmentManager: FragmentManager?
) : BasePagerView2<List<HomepageCarouselCardProjectPresentationModel>, HomepageCarouselCardProjectPresentationModel, HomepageEventModel>(rootView) {

    /**
     * Runs on each new project list and replaces the adapter, so every page is bound again from
     * the new list.
     */
    override fun updateView(presentationModel: List<HomepageCarouselCardProjectPresentationModel>) {
        // getDimension returns pixels as a float. If the peek is 24px and the margin is 16px, the
        // transformer gets 40px and the decoration gets 16px.
        val rightOffset = viewPager.context.resources.getDimension(R.dimen.viewpager_next_item_visible) +
                viewPager.context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        val scaleAmount = viewPager.context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        val itemDecorationCount = viewPager.itemDecorationCount

        if (itemDecorationCount > 0) {
            for (i in 0 until itemDecorationCount)
                viewPager.removeItemDecorationAt(i)
        }

        // Keeps one page on each side created and laid out, so the neighbouring card is already
        // drawn when it peeks in.
        viewPager.offscreenPageLimit = 1
        viewPager.addItemDecoration(CarouselMarginItemDecoration(scaleAmount.roundToInt()))
        viewPager.setPageTransformer(CarouselPageTransformer(rightOffset))
        // The view passes itself to the adapter, which then uses this class's layout and bind
        // overrides for each page.
        viewPager.adapter = CommonPager2Adapter(presentationModel, this)
    }

    override fun itemsPresentationModelListMap(pagerViewPresentationModel: List<HomepageCarouselCardProjectPresentationModel>): List<HomepageCarouselCardProjectPresentationModel> {
        return presentationModel
    }

    /**
     * Every card uses the same layout, whatever its model holds.
     */
    override fun getPageLayoutId(presentationModel: HomepageCarouselCardProjectPresentationModel): Int {
        return R.layout.homepage_unfinished_project_card_item
    }

    /**
     * Pages can be bound again on views that were bound before, so state left on the views, such
     * as the layout-change subscription, has to be cleaned up here.
     */
    override fun bindPageView(pageRootView: View, pagePresentationModel: HomepageCarouselCardProjectPresentationModel) {
        val descriptionFrame = pageRootView.findViewById<ConstraintLayout>(R.id.descriptionFrame)
        val coverFrame = pageRootView.findViewById<ConstraintLayout>(R.id.coverContainer)
        val deleteFrame = pageRootView.findViewById<ConstraintLayout>(R.id.deleteFrame)
        val imageFrame = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame)
        val imageLoader = pageRootView.findViewById<FrameLayout>(R.id.imageLoader)
        val imvPhoto = pageRootView.findViewById<CustomImageView>(R.id.imvPhoto)
        val photobookBackgroundShadow = pageRootView.findViewById<ImageView>(R.id.photobookBackgroundShadow)
        val btnDelete = pageRootView.findViewById<ImageView>(R.id.btnDelete)
        val startGuideline = pageRootView.findViewById<Guideline>(R.id.startGuideline)
        val endGuideline = pageRootView.findViewById<Guideline>(R.id.endGuideline)
        // Throws if the model has no widget, so every carousel item must carry one.
        val widget = pagePresentationModel.widget!!

        // Before the first measure the frame has zero width and the widget can't be sized.
        // Rendering then waits for a measurement and looks the views up again at that time.
        if (imageFrame.width == 0) {
            imageFrame.executeOnMeasureAvailable {
                renderWidget(
                    widget,
                    pageRootView.findViewById(R.id.imvPhoto),
                    pageRootView.findViewById(R.id.imageFrame),
                    pageRootView.findViewById(R.id.imageLoader)
                )
            }
        } else {
            renderWidget(widget, imvPhoto, imageFrame, imageLoader)
        }

        (imageFrame.getTag(R.id.imageFrame) as? Disposable)?.dispose()
        // Draws the widget again after each layout change of the frame, so the image follows the
        // frame's new size.
        val layoutChangesDisposable = imageFrame.layoutChanges().subscribe({
            renderWidget(widget, imvPhoto, imageFrame, imageLoader)
        }, { error(it) })
        imageFrame.setTag(R.id.imageFrame, layoutChangesDisposable)
        // Also registered with the view's disposables, so it ends when the view is torn down.
        addToItemsDisposable(
            pagePresentationModel.id,
            layoutChangesDisposable
        )

        val txtStartedAt = pageRootView.findViewById<TextView>(R.id.txtStartedAt)
        val badgedIcon = pageRootView.findViewById<FrameLayout>(R.id.badgedIcon)

        pageRootView.findViewById<TextView>(R.id.txtName).text = pagePresentationModel.name
        pageRootView.findViewById<TextView>(R.id.txtDescription).text = getDescriptionProject(pagePresentationModel)
        Logger.logDebugMessage("myproject " + pagePresentationModel.description)

        // With no start date the text is cleared.
        txtStartedAt.text = null
        pagePresentationModel.startedAt?.let {
            txtStartedAt.text =
                String.format(getString(R.string.projects_started_on), DateExtensions.formatDayMonth(it))
        }

        val delete = Observable.merge(
            deleteFrame.clicks(),
            btnDelete.clicks()
        )

        // Clicks on the delete area or the delete icon only open the dialog. Nothing is published
        // until the user confirms.
        delete.subscribeSuccess {
            showConfirmDeleteItemDialog(pagePresentationModel)
        }

        // Clicks on any of these four areas count as opening the project.
        val selected = Observable.merge(
            coverFrame.clicks(),
            imageFrame.clicks(),
            imvPhoto.clicks(),
            descriptionFrame.clicks()
        )

        selected.subscribeSuccess {
            Logger.logDebugMessage("homepage project ProjectSelected")
            publishEvent(HomepageEventModel.ProjectSelected(pagePresentationModel))
        }
    }

    /**
     * Note the mapping: the negative button is "delete" and the positive button is "keep".
     */
    fun showConfirmDeleteItemDialog(pagePresentationModel: HomepageCarouselCardProjectPresentationModel) {
        ConfirmDeleteProjectDialog().let { dialog ->
            dialog.bind(
                ConfirmDeleteItemPresentationModel(
                    title = getString(R.string.checkout_cart_confirm_delete_title),
                    description = getString(R.string.checkout_cart_confirm_delete),
                    itemId = pagePresentationModel.id,
                    imageUrl = null,
                    canBeEdited = true,
                    negativeButtonText = getString(R.string.confirm_cta_delete),
                    positiveButtonText = getString(R.string.confirm_cta_keep)
                )
            )

            // Throws if the view was built without a FragmentManager.
            dialog.show(fragmentManager!!, "confirmDelete")

            // The dialog's ProjectDeleted is published again with the same projectId. Every event,
            // cancel included, closes the dialog.
            dialog.eventsObservable.subscribeSuccess {
                if (it is HomepageEventModel.ProjectDeleted) {
                    publishEvent(HomepageEventModel.ProjectDeleted(it.projectId))
                } else if (it is HomepageEventModel.CancelDelete) {
                    // cancelling publishes nothing, the dialog is just closed
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Builds a new WidgetRenderer on each call. The disposables it creates go to the view's own
     * set, and its errors go to error. Placeholders stay hidden.
     */
    private fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: ImageView,
        imageFrame: ConstraintLayout,
        imageLoader: FrameLayout
    ) = WidgetRenderer(context, null).render(
        recyclerItemPresentationModel,
        imageFrame,
        imvPhoto,
        imageLoader,
        ::addToItemsDisposable,
        ::error,
        hidePlaceHolders = true
    )

    // the item key is not used, the disposable is tracked with the view's own ones
    private fun addToItemsDisposable(itemKey: String, disposable: Disposable) {
        addToDisposable(disposable)
    }

    /**
     * For example, format A4 with 24 images gives "A4 | 24 " followed by the images label. If the
     * product is null, the first part reads "null".
     */
    private fun getDescriptionProject(pagePresentationModel: HomepageCarouselCardProjectPresentationModel): String {
        val totalImages = pagePresentationModel.totalImageCount
        return "${pagePresentationModel.product?.format.toString()} | $totalImages ${getString(R.string.project_images_number)}"
    }

    companion object {
        /**
         * Layout of the carousel container, as opposed to the per-card layout used in
         * getPageLayoutId.
         */
        val layoutId: Int
            get() = R.layout.homepage_image_unfinished_project_carousel
    }
}
