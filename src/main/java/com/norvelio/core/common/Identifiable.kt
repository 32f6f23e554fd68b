package com.norvelio.core.common

/**
 * Contract for anything that exposes a read-only string item id.
 */
interface Identifiable {
    val itemId: String
}
