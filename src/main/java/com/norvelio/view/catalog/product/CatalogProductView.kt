/*
 * Shows a catalog product screen by binding a presentation model to child views that are inflated
 * from view stubs: a carousel, a description, an optional review box, ideal-for and details.
 * updateView pushes each section of the model into its child view. The description view's
 * ShowPricesDetails event opens a promotion dialog, and the dialog's results come back as
 * published events. subscribeObservables and unregisterObservers start and stop the child views'
 * observers together with the action and close button clicks.
 */
package com.norvelio.view.catalog.product

import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.routing.ActionData
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductInfoPresentationModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.catalog.product.CatalogProductViewInterface
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.view.R
import com.norvelio.view.hide
import com.norvelio.view.visible
import com.norvelio.view.catalog.product.formatprices.ProductPromotionDialog
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.dialogs.CouponConfirmDialog

import io.reactivex.disposables.Disposable

/**
 * fragmentManager hosts the promotion and coupon dialogs, and lifecycleOwner is handed to the
 * carousel view.
 */
class CatalogProductView(
    rootView: View,
    val lifecycleOwner: LifecycleOwner,
    val fragmentManager: FragmentManager
) : BaseView<CatalogProductInfoPresentationModel, CatalogProductEventModel>(rootView),
    CatalogProductViewInterface {

    private val btnAction: MaterialButton = rootView.findViewById(R.id.btnAction)
    private val imvClose: ImageView = rootView.findViewById(R.id.imvClose)

    /**
     * Kotlin initializes properties in declaration order, so this stub must get its layoutResource
     * here, before the next property calls inflate() on it.
     */
    private val viewStubCarousel: ViewStub = rootView.findViewById<ViewStub>(R.id.viewStubCarousel).apply {
        layoutResource = CatalogProductCarouselPagerView.layout
    }

    private var catalogProductCarouselView: CatalogProductCarouselPagerView =
        CatalogProductCarouselPagerView(viewStubCarousel.inflate(), lifecycleOwner)

    private val viewStubDescription: ViewStub = rootView.findViewById<ViewStub>(R.id.viewStubDescription).apply {
        layoutResource = CatalogProductDescriptionView.layout
    }

    private val catalogProductDescriptionView: CatalogProductDescriptionView =
        CatalogProductDescriptionView(viewStubDescription.inflate())

    private val moreInfoList: LinearLayout = rootView.findViewById(R.id.moreInfoList)

    // Inflated lazily, only when the product has a review box
    private val viewStubReview: ViewStub = rootView.findViewById<ViewStub>(R.id.viewStubReview).apply {
        layoutResource = CatalogProductReviewView.layout
    }

    /**
     * A ViewStub can be inflated only once, because inflating removes it from its parent, so the
     * inflated review view is kept here and reused on later updates.
     */
    private var viewReviewInflated: View? = null


    /**
     * Inflated straight away while the view is built, unlike the review stub.
     */
    private val catalogProductIdealForView: CatalogProductIdealForView =
        rootView.findViewById<ViewStub>(R.id.viewStubIdealFor).run {
            layoutResource = CatalogProductIdealForView.layout
            CatalogProductIdealForView(inflate())
        }

    private val detailsView: CatalogProductDetailsView =
        rootView.findViewById<ViewStub>(R.id.viewStubDetails).run {
            layoutResource = CatalogProductDetailsView.layout
            CatalogProductDetailsView(inflate())
        }

    private val priceDetailsframe: FrameLayout = rootView.findViewById(R.id.detailFrame)

    /**
     * Holds the current subscription to the description view's events so that the next
     * initDescription call can dispose of it.
     */
    private var disposable: Disposable? = null

    override fun getSkeletonLayoutId() = R.layout.skeleton_catalog_product_view

    override fun updateView(presentationModel: CatalogProductInfoPresentationModel) {
        super.updateView(presentationModel)
        // Clears the extra info list so that each update starts from an empty list.
        moreInfoList.removeAllViews()
        catalogProductCarouselView.bind(presentationModel.imageCarousel)
        val carouselAutoslideIntervalMs = presentationModel.carouselAutoslideIntervalMs
        // carouselAutoslide is nullable, so == true treats null as off, and auto scrolling also
        // needs a non-null interval.
        if (presentationModel.carouselAutoslide == true && carouselAutoslideIntervalMs != null) {
            catalogProductCarouselView.setAutoScrolling(carouselAutoslideIntervalMs)
        }
        initDescription(presentationModel.productDescription)
        presentationModel.reviewBox?.let { initReviews(it) }
        initIdealFor(presentationModel.idealBox)
        initDetails(presentationModel.detailBox)

        initPromotions(presentationModel.promotions)
    }

    private fun initPromotions(promotions: List<CatalogProductItemPresentationModel.ProductPromotion>) {
    }

    /**
     * Builds a copy of the description with a promotion button that depends on the promotions in
     * presentationModel. A Discount wins over ProductPriceDetails, so a list holding both gives
     * PROMO, a list with only price details gives QUANTITY, and an empty list gives NONE with no
     * title or icon.
     */
    private fun initDescription(productDescription: CatalogProductItemPresentationModel.Description) {
        val catalogProductDescription =
            if (presentationModel.promotions.count { it is CatalogProductItemPresentationModel.ProductPromotion.Discount } > 0) {
                productDescription.copy(
                    promotionButtonTitle = context.getString(R.string.discover_promotion),
                    promotionButtonIcon = ImageType.Locale(R.drawable.ic_promo),
                    type = CatalogProductItemPresentationModel.PromoType.PROMO
                )
            } else if (presentationModel.promotions.any { it is CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails }) {
                productDescription.copy(
                    promotionButtonTitle = context.getString(R.string.discover_quantity_discount),
                    promotionButtonIcon = ImageType.Locale(R.drawable.ic_percent),
                    type = CatalogProductItemPresentationModel.PromoType.QUANTITY
                )
            } else {
                productDescription.copy(
                    promotionButtonTitle = null,
                    promotionButtonIcon = null,
                    type = CatalogProductItemPresentationModel.PromoType.NONE
                )
            }
        catalogProductDescriptionView.bind(catalogProductDescription)

        // updateView can run more than once, and without this dispose each run would add another
        // handler, so a single tap could open several price dialogs.
        disposable?.dispose()
        disposable = catalogProductDescriptionView.eventsObservable
            .subscribe({ it ->
                when (it) {
                    is CatalogProductEventModel.ShowPricesDetails -> openPriceDetails()
                    else -> {}
                }
            }, {
                error(it)
            }).also { addToDisposable(it) }
    }

    private fun initDetails(detailBox: CatalogProductItemPresentationModel.DetailBox) {
        detailsView.bind(detailBox)
    }

    private fun openPriceDetails() {
        val dialog = ProductPromotionDialog(presentationModel.promotions) { fragment, event ->
            if (event is CatalogProductEventModel.HidePricesDetails) {
                fragment.dismiss()
                if (event.action?.actionKey == ActionData.ApplyCoupon && event.presentationModel != null) {
                    val couponCode = Uri.parse(event.presentationModel?.deeplink)
                        .getQueryParameter("couponcode")
                        .orEmpty()
                    publishEvent(CatalogProductEventModel.ShowConfirmationDialog(couponCode))
                }
            }
            if (event is CatalogProductEventModel.ManageAction) {
                publishEvent(event)
            }

            if (event is CatalogProductEventModel.ManageActionWitSegment) {
                publishEvent(event)
            }
        }

        dialog.show(fragmentManager, "promo_dialog")
    }

    /**
     * Shows the coupon confirmation dialog for the given code under the "confirm_coupon" tag.
     */
    override fun showConfirmation(code: String) {
        CouponConfirmDialog(code).show(fragmentManager, "confirm_coupon")
    }

    private fun initReviews(reviewBox: CatalogProductItemPresentationModel.ReviewBox) {
        // Inflates the review stub on the first call only and reuses the cached view after that,
        // then binds a new CatalogProductReviewView wrapper to it.
        val viewReview = viewReviewInflated ?: viewStubReview.inflate().also { viewReviewInflated = it }
        CatalogProductReviewView(viewReview).bind(reviewBox)
    }

    private fun initIdealFor(idealBox: CatalogProductItemPresentationModel.IdealBox) {
        catalogProductIdealForView.bind(idealBox)
    }

    /**
     * Registers the child views' observers. The action button requests a product configuration,
     * and the close button publishes Close. Each subscription goes to addToDisposable.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()
        catalogProductCarouselView.registerObservers()
        catalogProductDescriptionView.registerObservers()

        btnAction.clicks()
            .subscribe({ _ ->
                publishEvent(CatalogProductEventModel.CreateProductConfigurationRequested)
            }, {
                error(it)
            }).let { addToDisposable(it) }

        imvClose.clicks()
            .subscribe({
                // The carousel animations are stopped before Close is published.
                catalogProductCarouselView.stopAnimations()
                publishEvent(CatalogProductEventModel.Close)
            }, {
                error(it)
            }).let { addToDisposable(it) }
    }

    /**
     * Mirrors subscribeObservables by unregistering the same two child views.
     */
    override fun unregisterObservers() {
        super.unregisterObservers()
        catalogProductCarouselView.unregisterObservers()
        catalogProductDescriptionView.unregisterObservers()
    }


    /**
     * Answers from the visibility of the detail frame, which closePriceDetailsPopup hides.
     */
    override fun priceDetailsPopupIsOpen(): Boolean {
        return priceDetailsframe.visible()
    }

    override fun closePriceDetailsPopup() {
        priceDetailsframe.hide()
    }

    override fun restoreCarousel() {

    }


    companion object {
        /**
         * The layout resource for this screen, exposed on the companion in the same way as the
         * child views' layouts that the stubs use.
         */
        val layout get() = R.layout.catalog_view_product
    }
}
