/*
 * Drives the review step of a product configurator. loadData asks the store for review data, and
 * the ReviewDataChanged state that comes back is mapped into a presentation model and bound to the
 * view. Store and checkout state changes arrive through overrides of the base presenter's
 * callbacks, and each override calls super before handling its own cases. Going back takes two
 * steps: navigateBack asks the store for the previous step, and the base navigation runs only when
 * the store answers with PreviousStepChanged. Upselling goes through the checkout store, where a
 * SellingResult either opens a dialog or adds the cart row at once.
 */
package com.norvelio.presentation.configurator.common.review

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.BaseProductConfiguratorPresenter
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModelMapper

class ReviewProductConfiguratorPresenter(
    view: ReviewProductConfiguratorViewInterface,
    store: ProductConfiguratorStoreInterface,
    profileStore: ProfileStoreInterface,
    checkoutStore: CheckoutStoreInterface,
    authStore: AuthStoreInterface,
    router: RouterInterface,
    routeProvider: RouteProviderInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseProductConfiguratorPresenter<
    ReviewProductConfiguratorPresentationModel,
        ReviewProductConfiguratorEventModel,
        ReviewProductConfiguratorViewInterface
        >(
    view, router, routeProvider, store, profileStore, checkoutStore, authStore, schedulerProvider
) {

    fun loadData() {
        store.fetchReviewData()
    }

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)

        // PreviousStepChanged is the store's reply to the navigateBack override below, so the real
        // back navigation happens only after the store has moved back a step.
        when (state) {
            is ProductConfiguratorState.PreviousStepChanged -> super.navigateBack()
            is ProductConfiguratorState.ReviewDataChanged -> {
                // The widget is mapped, a null paperType becomes an empty string through orEmpty,
                // and the other fields are copied as they are.
                view.bind(
                    ReviewProductConfiguratorPresentationModel(
                        widget = ConfiguratorPresentationModelMapper.mapWidgetPresentationModel(state.widget),
                        quantity = state.quantity,
                        productDescription = state.productDescription,
                        numberOfPhotos = state.numberOfPhotos,
                        publicUnitPrice = state.publicUnitPrice,
                        numberOfPages = state.numberOfPages,
                        paperType = state.paperType.orEmpty(),
                        isEditMode = state.isEditMode
                    )
                )
            }
            else -> Unit
        }
    }

    override fun onCheckoutStateChange(state: CheckoutState) {
        super.onCheckoutStateChange(state)

        // When the result carries a selling model, the dialog is shown and the cart update waits
        // for the user's choice; when it carries none, the cart row is added right away with no
        // argument.
        if (state is CheckoutState.SellingResult) {
            state.sellingModel?.let {
                view.showUpsellingDialog(SellingPresentationModelMapper(it))
            } ?: checkoutStore.addOrUpdateCartRow()
        }
    }

    // Replaces the base back action with a store request, which ends in super.navigateBack once
    // PreviousStepChanged arrives.
    override fun navigateBack() {
        store.fetchPreviousProductConfiguratorStep()
    }

    override fun onViewEvent(eventModel: ReviewProductConfiguratorEventModel) {
        super.onViewEvent(eventModel)

        // Confirm passes the review step model to the store so it can move to the step after
        // review.
        when (eventModel) {
            is ReviewProductConfiguratorEventModel.Confirm ->
                store.fetchNextProductConfiguratorStep(ReviewProductConfiguratorStepModel)
            is ReviewProductConfiguratorEventModel.UpdateQuantity ->
                store.updatePhotoBookQuantity(eventModel.quantity)
            // Accepting the upsell passes true to addOrUpdateCartRow; declining makes the same
            // no-argument call used when no selling model came back.
            ReviewProductConfiguratorEventModel.ConfirmSelling ->
                checkoutStore.addOrUpdateCartRow(true)
            ReviewProductConfiguratorEventModel.CancelSelling ->
                checkoutStore.addOrUpdateCartRow()
            else -> Unit
        }
    }
}
