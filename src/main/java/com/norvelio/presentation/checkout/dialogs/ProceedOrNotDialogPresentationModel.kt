/*
 * Holds the text, optional image and callbacks for a dialog asking whether to proceed.
 */
package com.norvelio.presentation.checkout.dialogs

import com.norvelio.presentation.common.presentationmodel.ImageType

/**
 * Same fields as ChangesWillBeLostPresentationModel, but the two types are not interchangeable.
 */
data class ProceedOrNotDialogPresentationModel(
    val image: ImageType? = null,
    val title: String,
    val description: String,
    val btnTextNotProceed: String? = null,
    val btnTextProceed: String? = null,
    val btnActionNotProceed: (() -> Unit)? = null,
    val btnActionProceed: (() -> Unit)? = null,
    val actionDismiss: (() -> Unit)? = null
)
