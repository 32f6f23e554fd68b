/*
 * Lists the eight contexts an authentication flow can be tagged with; it holds no behaviour.
 */
package com.norvelio.domain.auth.domainmodel

enum class AuthFlowContext {
    HOME,
    ONBOARDING,
    PRODUCT_CONFIGURATOR,
    PRODUCT_CONFIGURATOR_IMAGE_PICKER,
    PROMO,
    MEDIA_SELECTION,
    LOGOUT,
    HISTORY
}
