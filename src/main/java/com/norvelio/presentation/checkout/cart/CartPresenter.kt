/*
 * Drives the cart screen by turning view events into checkout store commands and turning the
 * store's resulting states into view bindings or navigation. A delete or quantity change calls the
 * store. When the store reports that row as deleted or changed, the presenter fetches the cart
 * again, and the CartChanged state that follows is mapped and bound to the view. Proceeding asks
 * the store to check cart assets, and the cart moves on to checkout only when the
 * consistent-assets state arrives. Both overrides call the superclass first, so base handling runs
 * before the cart-specific branch.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.UserNotLoggedError
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.presentation.checkout.CheckoutPresentationModelMapper
import com.norvelio.presentation.common.BaseUserStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class CartPresenter(
        view: CartViewInterface,
        store: CheckoutStoreInterface,
        profileStore: ProfileStoreInterface,
        router: RouterInterface,
        schedulerProvider: SchedulerProviderInterface)
    : BaseUserStorePresenter<CheckoutState, CheckoutStoreInterface, CartPresentationModel, CartEventModel, CartViewInterface>(
        view, profileStore, store, router, schedulerProvider
) {

    override fun navigateBack() {
        // Back leaves the cart for the home route and clears the stack except for its first entry.
        navigateAndClearStackExceptFirst("home/home")
    }

    override fun onStoreStateChange(state: CheckoutState) {
        super.onStoreStateChange(state)
        // Ready, row deletion and row change all trigger fetchCart, so the view is rebound only
        // from the later CartChanged state, never from these states directly.
        when (state) {
            is CheckoutState.WidgetListFromCartRowChanged -> {
                // Editing a row opens the widget list with the product type value and the edit
                // flag as navigation arguments.
                navigate(
                        "configurator/widget-list", hashMapOf(
                        "productType" to state.productType.value,
                        "isEditMode" to state.isInEditMode
                ))
            }
            is CheckoutState.Ready -> store.fetchCart()
            is CheckoutState.Error -> {
                onError(state.error)
                // Every error goes to onError. A not-logged-in cause also sends the user to the
                // auth providers route, with home kept in the stack.
                if (state.error.cause is UserNotLoggedError) navigateWithHomeInStackAndClearStack("auth/providers")
            }
            is CheckoutState.CartChanged -> view.bind(
                    CheckoutPresentationModelMapper.mapCartDomainModelForCart(view.view.context, state.cart, state.pendingCouponCode)
            )
            is CheckoutState.CartItemDeleted -> {
                store.fetchCart()
            }
            is CheckoutState.CartItemChanged -> {
                store.fetchCart()
            }
            is CheckoutState.CartAssetsConsistent -> {
                // This is the only route into checkout, reached after Proceed's checkCartAssets
                // reports consistency.
                navigate("checkout/checkoutMain")
            }
            else -> {}
        }
    }

    override fun onViewEvent(eventModel: CartEventModel) {
        super.onViewEvent(eventModel)
        // Increase and decrease limits both show the same denied toast. CallDelete only opens the
        // confirmation dialog, and the store delete runs on a later Delete event.
        when (eventModel) {
            is CartEventModel.Proceed -> store.checkCartAssets()
            is CartEventModel.AddProducts -> navigateAndClearStackExceptFirst("home/home")
            is CartEventModel.CannotDecreaseMore -> view.showOperationDeniedToast()
            is CartEventModel.CannotIncreaseMore -> view.showOperationDeniedToast()
            is CartEventModel.CallDelete -> view.showConfirmDeleteItemDialog(eventModel.guid, eventModel.canBeEdited)
            is CartEventModel.Delete -> store.deleteTransactionCartRow(eventModel.guid, eventModel.productCanBeEdited)
            is CartEventModel.Edit -> store.fetchWidgetListFromTransactionCartRow(eventModel.guid)
            is CartEventModel.UpdateQuantity -> store.updateCartRowQuantity(eventModel.guid, eventModel.quantity)
            else -> {}
        }
    }

    override fun loadDataByUser(user: UserDomainModel) {
        // The user argument is unused, and loading simply refetches the cart.
        store.fetchCart()
    }
}
