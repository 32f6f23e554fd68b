/*
 * Process-wide mutable carousel autoslide flags; every shouldStopCarousel change is printed to
 * stdout.
 */
package com.norvelio.core.common

object TemporarySharedGlobalState {
    var shouldAutoslide = false
    var autoslideTime = 0
    var shouldStopCarousel = false
        set(value) {
            println("Should stop carousel: $field -> $value")
            field = value
        }
}
