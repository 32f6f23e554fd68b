package com.norvelio.core.checkout

/**
 * Distinguishes the cart view mode from the review mode.
 */
enum class CartViewType {
    CART,
    REVIEW
}
