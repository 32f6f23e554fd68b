/*
 * Kinds of info entries; the presenter maps each tapped type to an action or a route.
 */
package com.norvelio.presentation.info.infolist

enum class InfoType {
    CONTACTS,
    GENERAL_CONDITIONS,
    PRIVACY,
    SHIPPING_COSTS,
    WHERE_IS_MY_ORDER,
    SOCIAL_PHOTOS,
    FAQ,
    WHATSAPP
}
