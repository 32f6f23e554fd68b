/*
 * Three event kinds: home creation, home views and subpage views.
 */
package com.norvelio.core.home

enum class EventType {
    HOME_CREATED,
    HOME_VIEW,
    SUBPAGE_VIEW
}
