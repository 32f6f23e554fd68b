package com.norvelio.presentation.info.myordershelp

/**
 * Data used to populate the screen
 * [btnAction] lambda called when the CTA button is clicked
 */
data class MyOrdersHelpPresentationModel(
    val btnAction: (() -> Unit)? = null
)
