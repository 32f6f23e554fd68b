/*
 * Lists two flow contexts, CHECKOUT and REGISTRATION, with no extra data.
 */
package com.norvelio.domain.profile.domainmodel

enum class ThankYouFlowContext {
    CHECKOUT, REGISTRATION
}
