/*
 * Single-method contract for receiving a SaveProperty; CustomPropertiesManager implements it.
 */
package com.norvelio.core.log

interface CustomPropertiesManagerInterface {
    fun saveProperty(property: SaveProperty)
}
