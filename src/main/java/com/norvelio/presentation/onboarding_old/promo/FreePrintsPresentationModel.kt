/*
 * Holds the data describing one free-prints promo item for display.
 */
package com.norvelio.presentation.onboarding_old.promo

data class FreePrintsPresentationModel(
    val id: String,
    val type: String,
    val description: String,
    val url:String,
    val enable:Boolean
)
