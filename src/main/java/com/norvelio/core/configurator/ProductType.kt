/*
 * Maps each product type's string value to an enum constant and records whether it can be saved;
 * only NONE cannot.
 */
package com.norvelio.core.configurator

enum class ProductType(val value: String, val canBeSaved: Boolean) {
    PRINTS("PrintProduct", true),
    HOME_DECORS("HomeDecor", true),
    PHOTO_BOOKS("Book", true),
    CALENDARS("Calendar", true),
    GADGETS("Gadget", true),
    NONE("None", false);

    companion object {
        fun getByValue(value: String): ProductType {
            // Matching is exact and case-sensitive; an unknown value throws NoSuchElementException
            // instead of returning NONE.
            return values().first { it.value == value }
        }
    }
}
