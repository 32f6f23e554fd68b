/*
 * Holds the text, optional image and callbacks for a dialog with proceed and not-proceed choices.
 */
package com.norvelio.presentation.checkout.dialogs

import com.norvelio.presentation.common.presentationmodel.ImageType

/**
 * Only title and description must be given; callbacks take no arguments.
 */
data class ChangesWillBeLostPresentationModel(
    val image: ImageType? = null,
    val title: String,
    val description: String,
    val btnTextNotProceed: String? = null,
    val btnTextProceed: String? = null,
    val btnActionNotProceed: (() -> Unit)? = null,
    val btnActionProceed: (() -> Unit)? = null,
    val actionDismiss: (() -> Unit)? = null
)
