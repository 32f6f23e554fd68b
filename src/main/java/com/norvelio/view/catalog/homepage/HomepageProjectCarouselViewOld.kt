/*
 * Shows a homepage pager of unfinished-project cards, binding each page's image, name, description
 * and start date, and turning card and delete-button taps into events. updateView builds a
 * CommonPagerAdapter with this view as its callback, and the adapter then uses getPageLayoutId and
 * bindPageView to build each page. The card image is drawn through WidgetRenderer once the image
 * frame has a measured width, and again whenever the frame's size changes; those subscriptions
 * join the view's shared disposables. Deleting first opens a confirmation dialog, and
 * ProjectDeleted is published only when that dialog reports it.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChangeEvents
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.homepage.HomepageCarouselCardProjectPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.pager.BasePagerView
import com.norvelio.view.common.pager.CommonPagerAdapter
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.photobook.PhotoBookViewUtils
import com.norvelio.view.executeOnMeasureAvailable
import io.reactivex.disposables.Disposable
import java.text.DateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@Deprecated(message = "use same class without 'Old' suffix")
class HomepageProjectCarouselViewOld(rootView: View, private val fragmentManager: FragmentManager?) :
    BasePagerView<List<HomepageCarouselCardProjectPresentationModel>, HomepageCarouselCardProjectPresentationModel, HomepageEventModel>(rootView) {

    override fun updateView(presentationModel: List<HomepageCarouselCardProjectPresentationModel>) {
        // A fresh adapter is built on every update, so all pages are rebuilt from the new list.
        viewPager.adapter = CommonPagerAdapter(presentationModel, this)
    }

    override fun itemsPresentationModelListMap(pagerViewPresentationModel: List<HomepageCarouselCardProjectPresentationModel>):
            List<HomepageCarouselCardProjectPresentationModel> {
        return presentationModel
    }

    override fun getPageLayoutId(presentationModel: HomepageCarouselCardProjectPresentationModel): Int {
        // Every page uses the same card layout, whatever the model holds.
        return R.layout.homepage_unfinished_project_card_item
    }

    override fun bindPageView(
        pageRootView: View,
        pagePresentationModel: HomepageCarouselCardProjectPresentationModel
    ) {

        val cardView: MaterialCardView = pageRootView.findViewById(R.id.card)
        val imageFrame: ConstraintLayout = pageRootView.findViewById(R.id.imageFrame)
        val imageLoader: FrameLayout = pageRootView.findViewById(R.id.imageLoader)
        val imvPhoto: CustomImageView = pageRootView.findViewById(R.id.imvPhoto)
        val bgBookShadow: ImageView = pageRootView.findViewById(R.id.photobookBackgroundShadow)
        val btnDelete: MaterialButton = pageRootView.findViewById(R.id.btnDelete)
        // The widget is asserted non-null, so a card model without a widget throws here.
        val widget = pagePresentationModel.widget!!
        val product = pagePresentationModel.product
        // For photo books the frame's layout params are set to the book's ratio before any render,
        // so the first render already uses that shape; a null product takes the else branch.
        if (product?.productType == ProductType.PHOTO_BOOKS) {
            bgBookShadow.visibility = View.VISIBLE
            PhotoBookViewUtils.initializePhotobookWidgetBackgroundAndRatio(
                widget.svgFileType!!,
                widget.queryFilterMap,
                imageFrame.layoutParams as ConstraintLayout.LayoutParams
            )
        } else {
            // INVISIBLE rather than GONE keeps the shadow's space in the layout, so card sizes
            // stay the same across product types.
            bgBookShadow.visibility = View.INVISIBLE
        }


        val layoutChangesDisposable: Disposable
        // The frame has no size yet: render once it has been measured.
        if (imageFrame.width == 0) {
            pageRootView.findViewById<View>(R.id.imageFrame).executeOnMeasureAvailable {
                renderWidget(
                    widget,
                    pageRootView.findViewById(R.id.imvPhoto),
                    pageRootView.findViewById(R.id.imageFrame),
                    pageRootView.findViewById(R.id.imageLoader)
                )
            }
        } else {
            renderWidget(
                widget,
                imvPhoto,
                imageFrame,
                imageLoader
            )
        }

        // Re-renders when a layout change alters the frame's size, so the image follows the
        // frame's new size after the first render.
        layoutChangesDisposable = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame).layoutChangeEvents()
            .filter { it.right - it.left != it.oldRight - it.oldLeft || it.bottom - it.top != it.oldBottom - it.oldTop }
            .subscribe({
                // Only width or height changes get here: a frame moving from left 0, right 300 to
                // left 10, right 310 keeps width 300 and is filtered out.
                renderWidget(widget, imvPhoto, imageFrame, imageLoader)
            }, this::error)

        // This hands the subscription to addToItemsDisposable, which adds it to the view-wide
        // disposables.
        addToItemsDisposable(pagePresentationModel.id, layoutChangesDisposable)


        val txtName = pageRootView.findViewById<TextView>(R.id.txtName)
        val txtDescription = pageRootView.findViewById<TextView>(R.id.txtDescription)
        val txtStartedAt = pageRootView.findViewById<TextView>(R.id.txtStartedAt)
        val iconAudio = pageRootView.findViewById<FrameLayout>(R.id.badgedIcon)

        txtName.text = pagePresentationModel.name
        txtDescription.text = getDescriptionProject(pagePresentationModel)
        // The log line uses description, while the text view shows the string built by
        // getDescriptionProject.
        Logger.logDebugMessage("myproject " + pagePresentationModel.description)


        val startedAt = pagePresentationModel.startedAt

        // With a null startedAt the text view keeps whatever text its layout already gives it.
        if (startedAt != null) {
            // SHORT style in the device locale, placed into the projects_started_on format string.
            val myDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())

            txtStartedAt.text = java.lang.String.format(
                getString(R.string.projects_started_on),
                myDateFormat.format(startedAt)
            )
        }


        // The debounce fires 500 ms after the last tap in a burst, so quick repeated taps open one
        // dialog.
        btnDelete.clicks().debounce(500, TimeUnit.MILLISECONDS)
            .subscribeSuccess {
                showConfirmDeleteItemDialog(pagePresentationModel)
            }

        cardView.clicks().debounce(500, TimeUnit.MILLISECONDS)
            .subscribeSuccess {
                Logger.logDebugMessage("homepage project ProjectSelected")
                // The whole page model goes with the event, not just its id.
                publishEvent(HomepageEventModel.ProjectSelected(pagePresentationModel))
            }
    }


    fun showConfirmDeleteItemDialog(pagePresentationModel: HomepageCarouselCardProjectPresentationModel) {
        val fragment = ConfirmDeleteProjectDialog()
        // Title, message and button labels reuse the checkout cart's delete-confirmation strings,
        // with this project's id.
        fragment.bind(
            ConfirmDeleteItemPresentationModel(
                getString(R.string.checkout_cart_confirm_delete_title),
                getString(R.string.checkout_cart_confirm_delete),
                pagePresentationModel.id,
                null,
                true,
                getString(R.string.confirm_cta_delete),
                getString(R.string.confirm_cta_keep)
            )
        )
        // fragmentManager is nullable in the constructor; a null one throws here, on the first
        // delete tap.
        fragment.show(fragmentManager!!, "confirmDelete")

        fragment
            .eventsObservable
            .subscribeSuccess {
                // Only ProjectDeleted is forwarded, re-published with its projectId; CancelDelete
                // and any other event just lead to dismissal.
                when (it) {

                    is HomepageEventModel.ProjectDeleted -> {
                        publishEvent(HomepageEventModel.ProjectDeleted(it.projectId))
                    }
                    is HomepageEventModel.CancelDelete -> {
                    }
                    else -> {}
                }
                // Runs after every event, so the dialog closes on either choice.
                fragment.dismiss()
            }
    }


    companion object {
        fun getLayoutId(): Int {
            // Layout for the carousel container, separate from the per-page card layout.
            return R.layout.homepage_image_unfinished_project_carousel_old
        }
    }


    private fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imageView: ImageView,
        imageFrame: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        // A new renderer is made for each render; subscriptions it creates go to
        // addToItemsDisposable, and its errors go to error.
        WidgetRenderer(context, null)
            .render(
                recyclerItemPresentationModel,
                imageFrame,
                imageView,
                imageLoader,
                this::addToItemsDisposable,
                this::error,
                true
            )
    }


    /**
     * Each disposable is added to the view-wide set through addToDisposable.
     */
    private fun addToItemsDisposable(itemKey: String, disposable: Disposable) {
        addToDisposable(disposable)
    }

    private fun getDescriptionProject(pagePresentationModel: HomepageCarouselCardProjectPresentationModel): String {
        val totalImageCount = pagePresentationModel.totalImageCount
        // With format A4 and 24 images this gives "A4 | 24 " followed by the project_images_number
        // string; a null product turns the first part into "null".
        return pagePresentationModel.product?.format.toString() + " | " + totalImageCount + " " +
                getString(R.string.project_images_number)
    }
}
