/*
 * Hosts the product review screen by giving its base activity the layout, title, view and
 * presenter it needs. The view wraps the root view together with the support fragment manager, and
 * the presenter comes from PresenterProvider with the view, the router and RouteProvider. Loading
 * data is handed straight to the presenter.
 */
package com.norvelio.view.configurator.common.review

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorEventModel
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorPresentationModel
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorPresenter
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.routing.RouteProvider

class ReviewProductConfiguratorActivity:
        BaseActivity<ReviewProductConfiguratorPresentationModel, ReviewProductConfiguratorEventModel, ReviewProductConfiguratorPresenter, ReviewProductConfiguratorViewInterface>() {

    override fun getInternalLayoutId(): Int = ReviewProductConfiguratorView.getLayout()

    override fun getActivityTitle(): Int = R.string.configurator_photobook_review_title

    /**
     * The support fragment manager is passed so the view can show the upselling dialog over this
     * activity.
     */
    override fun createView(rootView: View): ReviewProductConfiguratorViewInterface = ReviewProductConfiguratorView(rootView, supportFragmentManager)

    override fun createPresenter(): ReviewProductConfiguratorPresenter =
            PresenterProvider.getReviewProductConfiguratorPresenter(view, router, RouteProvider)

    override fun loadData() {
        presenter.loadData()
    }

}
