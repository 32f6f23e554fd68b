/*
 * Maps context strings to constants; getByValue needs an exact match and otherwise throws
 * NoSuchElementException.
 */
package com.norvelio.core.configurator

enum class PersonalizeContextType(val value: String) {
    DYNAMICBUTTON("DynamicButton"),
    BOTTOMSHEET("Bottomsheet"),
    BUTTON("Button");

    companion object {

        fun getByValue(value: String): PersonalizeContextType =
            values().first { it.value == value }
    }
}
