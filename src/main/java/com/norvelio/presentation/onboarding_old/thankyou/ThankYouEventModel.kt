/*
 * Lists the actions on the order thank-you screen. Both invite events carry share text, and the
 * coupon variant adds a nullable coupon code.
 */
package com.norvelio.presentation.onboarding_old.thankyou

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class ThankYouEventModel : BaseEventModel() {
    object NotNow : ThankYouEventModel()
    data class InviteFriends(val shareTitle: String, val shareMessage: String) : ThankYouEventModel()
    data class InviteFriendsWithCoupon(
        val shareTitle: String,
        val shareMessage: String,
        val couponCode: String?
    ) : ThankYouEventModel()
    object GoToMyOrders : ThankYouEventModel()
}
