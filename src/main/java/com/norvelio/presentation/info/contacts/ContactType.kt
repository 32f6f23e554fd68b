/*
 * Kinds of contact action that ContactListPresenter dispatches on, one by one.
 */
package com.norvelio.presentation.info.contacts

enum class ContactType {
    DIAL,
    MAIL,
    MAPS,
    INSTABUG_BUG,
    INSTABUG_IMPROVE,
    INSTABUG_FAQ
}
