/*
 * Shows a product's review box: a heading, the overall review text, the review count, an overall
 * star rating and a swipeable carousel of individual reviews. The nested pager view is created
 * once, at construction, around the viewPager child. Each update then passes the review list to it
 * through bind. The pager base class asks the nested class for the page list, page layout and page
 * binding, one page per review.
 */
package com.norvelio.view.catalog.product

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ReviewItem
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.pager.BasePagerView

class CatalogProductReviewView(rootView: View) : BaseView<CatalogProductItemPresentationModel.ReviewBox,
        CatalogProductEventModel>(rootView) {
    private val txtReviewHeading: TextView = this.rootView.findViewById(R.id.txtReviewHeading)
    private val txtGlobalReview: TextView = this.rootView.findViewById(R.id.txtReview)
    private val txtReviewNumber: TextView = this.rootView.findViewById(R.id.txtReviewsNumber)
    private val ratingBar: RatingBar = this.rootView.findViewById(R.id.ratingBar)

    /**
     * Built in init rather than on each update, so the same pager view is reused for every box
     * update.
     */
    private val reviewCarouselView: ReviewPagerView

    init {
        reviewCarouselView = ReviewPagerView(this.rootView.findViewById(R.id.viewPager))
    }

    override fun updateView(presentationModel: CatalogProductItemPresentationModel.ReviewBox) {
        txtGlobalReview.text = presentationModel.globalReview
        txtReviewHeading.text = presentationModel.heading
        // The count is shown as a bare number, so 42 appears as "42" with no label.
        txtReviewNumber.text = presentationModel.numberOfReviews.toString()
        reviewCarouselView.bind(presentationModel.reviewItems)
        // RatingBar.rating takes a Float, so a globalScore of 4 converts to 4.0f and fills four
        // stars, subject to the bar's step size.
        ratingBar.rating = presentationModel.globalScore.toFloat()
    }

    companion object {
        val layout: Int
            get() = R.layout.catalog_item_product_reviews
    }

    class ReviewPagerView(rootView: View) : BasePagerView<List<ReviewItem>, ReviewItem, EmptyEventModel>(rootView) {
        override fun itemsPresentationModelListMap(pagerViewPresentationModel: List<ReviewItem>): List<ReviewItem> {
            // Returns the list held by the base instead of the parameter; the page model is
            // already the list of reviews, so no mapping is needed.
            return presentationModel
        }

        override fun updateView(presentationModel: List<ReviewItem>) {
            super.updateView(presentationModel)
            // Asymmetric horizontal padding, size_l at the start and size_xl at the end, reapplied
            // after the base update on every call.
            viewPager.setPadding(context.resources.getDimension(R.dimen.size_l).toInt(), 0,
                    context.resources.getDimension(R.dimen.size_xl).toInt(), 0)
            // pageMargin sets the gap between adjacent pages.
            viewPager.pageMargin = context.resources.getDimension(R.dimen.size_m).toInt()
        }

        override fun getPageLayoutId(presentationModel: ReviewItem): Int {
            // All reviews share one page layout.
            return R.layout.catalog_item_product_reviews_item
        }

        override fun bindPageView(pageRootView: View, pagePresentationModel: ReviewItem) {
            // The page layout must contain all five of these view ids.
            val txtReviewTitle = pageRootView.findViewById<TextView>(R.id.txtReviewTitle)
            val txtUserName = pageRootView.findViewById<TextView>(R.id.txtUserName)
            val txtTimePassed = pageRootView.findViewById<TextView>(R.id.txtTimePassed)
            val txtReview = pageRootView.findViewById<TextView>(R.id.txtReview)
            val reviewRating = pageRootView.findViewById<RatingBar>(R.id.reviewRating)
            txtReviewTitle.text = pagePresentationModel.title
            txtUserName.text = pagePresentationModel.name
            txtTimePassed.text = pagePresentationModel.timePassedSinceReview
            txtReview.text = pagePresentationModel.review
            // The per-review score is converted to Float the same way as the overall score.
            reviewRating.rating = pagePresentationModel.score.toFloat()
        }

    }
}
