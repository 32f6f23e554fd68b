package com.norvelio.core.routing

/**
 * Represent a known action + useful data (map).
 *
 */
data class ActionData(
    /**
     * Action Identifier
     */
    val actionKey: String?,
    /**
     * Map with useful data needed by the action [actionKey]
     */
    val actionParams: Map<String, Any>?,
) {
    /**
     * Any string or null is accepted as actionKey; these constants are not enforced.
     */
    companion object {
        /**
         * Action to apply a coupon
         */
        val ApplyCoupon = "applycoupon"
    }
}
