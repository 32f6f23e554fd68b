package com.norvelio.core.checkout

/**
 * Maps homepage refresh kinds to integer codes; an unmatched lookup throws NoSuchElementException.
 */
enum class RefreshHomepageType(val value: Int) {
    REFRESH_DEAFULT(-1),
    REFRESH_HOMEPAGE_DELETE(-222);

    companion object {
        fun getByValue(value: Int) = values().first { it.value == value }
    }
}
