/*
 * Defines the events the upload screen sends to its presenter; Close is the only one.
 */
package com.norvelio.presentation.checkout.upload

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class UploadEventModel : BaseEventModel() {
    object Close : UploadEventModel()
}
