/*
 * Holds the required title and description, an optional image and a single optional button for a
 * notification dialog.
 */
package com.norvelio.presentation.checkout.dialogs

import com.norvelio.presentation.common.presentationmodel.ImageType

data class NotificationDialogPresentationModel(
    val image: ImageType? = null,
    val title: String,
    val description: String,
    val btnText: String? = null,
    val btnAction: (() -> Unit)? = null
)
