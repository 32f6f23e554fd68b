/*
 * Lets the image editor do more than bind: it can re-show a model after a reset and ask the user
 * to confirm a delete event.
 */
package com.norvelio.presentation.configurator.common.editimage

import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.presentation.common.ViewInterface

interface EditImageViewInterface : ViewInterface<WidgetImageModel, EditImageEventModel> {
    fun reset(presentationModel: WidgetImageModel)
    fun showDeleteConfirmationDialog(deleteEvent: EditImageEventModel)
}
