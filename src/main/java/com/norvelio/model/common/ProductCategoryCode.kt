/*
 * Fixed product category code strings for prints and photobooks.
 */
package com.norvelio.model.common

object ProductCategoryCode {
    const val PRINTS = "STAMPA_FOTO_DIGITALI"
    const val PHOTOBOOK = "FOTOLIBRI"
}
