/*
 * Shows the review screen for a configured product: the total price, quantity, description, page
 * and photo counts, optional format and paper-type rows, and a rendered preview of the product
 * widget. updateView fills all of these from one presentation model, renders the widget at once
 * and keeps a layout-change subscription that renders it again. layoutChangesDisposable is shared
 * between updates so that each update replaces the previous subscription. Clicks on the action
 * button and choices in the upselling dialog go back to the presenter as
 * ReviewProductConfiguratorEventModel events.
 */
package com.norvelio.view.configurator.common.review

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorEventModel
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorPresentationModel
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.priceFormat
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.common.widgetlist.upselling.SellingDialog
import com.norvelio.view.configurator.photobook.PhotoBookViewUtils

import io.reactivex.disposables.Disposable

import java.text.DecimalFormat

@SuppressLint("SetTextI18n")
class ReviewProductConfiguratorView(rootView: View, private val fragmentManager: FragmentManager) : BaseView<ReviewProductConfiguratorPresentationModel, ReviewProductConfiguratorEventModel>(rootView), ReviewProductConfiguratorViewInterface {

    companion object {
        fun getLayout(): Int = R.layout.configurator_view_review
    }

    private val btnAction: MaterialButton = rootView.findViewById(R.id.btnAction)
    private val imageFrame: ConstraintLayout = rootView.findViewById(R.id.imageFrame)
    private val imvPhoto: CustomImageView = rootView.findViewById(R.id.imvPhoto)
    private val imageLoader: FrameLayout = rootView.findViewById(R.id.imageLoader)
    private val photobookBackgroundShadow: ImageView = rootView.findViewById(R.id.photobookBackgroundShadow)
    private val startGuideLine: Guideline = rootView.findViewById(R.id.startGuideline)
    private val endGuideline: Guideline = rootView.findViewById(R.id.endGuideline)
    private val txtTotalPrice: TextView = rootView.findViewById(R.id.txtTotalPrice)
    private val txtQuantity: TextView = rootView.findViewById(R.id.txtQuantity)
    private val btnMinus: MaterialButton = rootView.findViewById(R.id.btnMinus)
    private val btnPlus: MaterialButton = rootView.findViewById(R.id.btnPlus)
    private val txtProductConfiguration: TextView = rootView.findViewById(R.id.txtProductConfiguration)
    private val txtNumberOfPages: TextView = rootView.findViewById(R.id.txvNumberOfPagesValue)
    private val txtNumberOfPhotos: TextView = rootView.findViewById(R.id.txvNumberOfPhotosValue)
    private val containerFormat: ConstraintLayout = rootView.findViewById(R.id.containerFormat)
    private val txtFormat: TextView = rootView.findViewById(R.id.txvFormatValue)
    private val containerPaperType: ConstraintLayout = rootView.findViewById(R.id.containerPaperType)
    private val txtPaperType: TextView = rootView.findViewById(R.id.txvPaperTypeValue)
    /**
     * Holds the current layout-change subscription. It is null until the first updateView and is
     * replaced on every later one.
     */
    private var layoutChangesDisposable: Disposable? = null

    override fun registerObservers() {
        super.registerObservers()

        // Every click publishes Confirm, whichever label the button shows. An error from the click
        // stream goes to error() and, as with any Rx stream, ends the subscription.
        val disposable = btnAction.clicks()
                .subscribe(
                        { publishEvent(ReviewProductConfiguratorEventModel.Confirm) },
                        { error(it) }
                )
        addToDisposable(disposable)
    }

    /**
     * Used as the disposable callback for WidgetRenderer.render, so subscriptions created by the
     * renderer are disposed together with the view's other subscriptions.
     */
    private fun addToItemsDisposable(itemKey: String, disposable: Disposable) {
        addToDisposable(disposable)
    }

    private fun renderWidget(
            recyclerItemPresentationModel: WidgetPresentationModel,
            imvPhoto: ImageView,
            imageFrame: ConstraintLayout,
            imageLoader: FrameLayout) {
        // Each call builds a new renderer and draws the widget into the given frame, photo and
        // loader views. Render errors are sent to error().
        WidgetRenderer(context, null).render(
                recyclerItemPresentationModel,
                imageFrame,
                imvPhoto,
                imageLoader,
                this::addToItemsDisposable,
                {
                    error(it)
                },
                true
        )
    }

    override fun updateView(presentationModel: ReviewProductConfiguratorPresentationModel) {

        // Only the label depends on edit mode: the back-to-cart text in edit mode, the add-to-cart
        // text otherwise.
        if(presentationModel.isEditMode) {
            btnAction.setText(R.string.product_review_back_to_cart_cta)
        }
        else{
            btnAction.setText(R.string.gallery_productpreview_add_to_cart)
        }
        // DecimalFormat rounds half-even by default, so any value with more than two decimals is
        // rounded before priceFormat receives the text.
        val decim = DecimalFormat("#,##0.00")
        // The total is unit price times quantity; e.g. 12.5 × 3 = 37.5 is shown as "37.50". With
        // this pattern, values below one keep a leading zero (0.5 → "0.50"), and separators
        // follow the default locale.
        val totalPrice = presentationModel.publicUnitPrice.times(presentationModel.quantity)
        txtTotalPrice.text = priceFormat(decim.format(totalPrice).toString())
        txtProductConfiguration.text = presentationModel.productDescription
        // String.format uses the default locale, so the counts follow its digits.
        txtNumberOfPages.text = String.format("%d", presentationModel.numberOfPages)
        txtNumberOfPhotos.text = String.format("%d", presentationModel.numberOfPhotos)


        // Without a "format" filter the row is hidden. It is shown again on a later update that
        // has one.
        presentationModel.widget.queryFilterMap["format"]?.let {
            // For example, a filter value of "20x20" is shown as "20x20 cm".
            txtFormat.text = String.format("%s cm", it)
            containerFormat.visibility = View.VISIBLE
        } ?: run {
            containerFormat.visibility = View.GONE
        }

        // An empty paper type hides its row in the same way that a missing format hides the format
        // row.
        if (presentationModel.paperType.isNotEmpty()) {
            txtPaperType.text = presentationModel.paperType
            containerPaperType.visibility = View.VISIBLE
        } else {
            containerPaperType.visibility = View.GONE
        }

        // Sets the frame's background and aspect ratio through its layout params before rendering.
        // svgFileType must be non-null, because the !! throws otherwise, and the cast requires the
        // frame's parent to be a ConstraintLayout.
        PhotoBookViewUtils.initializePhotobookWidgetBackgroundAndRatio(presentationModel.widget.svgFileType!!, presentationModel.widget.queryFilterMap, imageFrame.layoutParams as ConstraintLayout.LayoutParams)

        // Renders once straight away. The subscription below renders again on each later layout of
        // the frame.
        renderWidget(
                presentationModel.widget,
                imvPhoto,
                imageFrame,
                imageLoader)

        // Render again whenever the frame is laid out anew
        layoutChangesDisposable?.dispose()
        // The lambda captures this call's presentationModel. That is why the old subscription is
        // disposed first: without that step, a layout change could still render an earlier model's
        // widget over the current one.
        val disposable = imageFrame.layoutChanges()
                .subscribe(
                        {
                            renderWidget(
                                presentationModel.widget,
                                imvPhoto,
                                imageFrame,
                                imageLoader)
                        },
                        {
                            error(it)
                        }
                )

        // Each updateView call replaces the previous layout subscription. It is disposed
        // together with the view's other subscriptions.
        layoutChangesDisposable = disposable
        addToItemsDisposable(presentationModel.widget.itemId, disposable)
    }


    /**
     * A new dialog is created and bound on each call, then shown under the "upselling" tag.
     */
    override fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel) {
        val sellingDialog = SellingDialog()
        sellingDialog.bind(sellingPresentationModel)
        sellingDialog.show(fragmentManager, "upselling")
        // ConfirmSelling and CancelSelling are forwarded as the review's own events. Any event
        // from the dialog, including those ignored by the else branch, dismisses it.
        subscribeSuccess(sellingDialog.eventsObservable) {
            when(it) {
                WidgetListEventModel.ConfirmSelling -> publishEvent(ReviewProductConfiguratorEventModel.ConfirmSelling)
                WidgetListEventModel.CancelSelling -> publishEvent(ReviewProductConfiguratorEventModel.CancelSelling)
                else -> {}
            }
            sellingDialog.dismiss()
        }
    }
}
