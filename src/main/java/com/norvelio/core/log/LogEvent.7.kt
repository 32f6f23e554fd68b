package com.norvelio.core.log

// Nested event types for personalize and modify-photo actions, each carrying
// the product view id and, for some, a filter choice or lookup code.
sealed class LogEvent {

    data class PersonalizeBottomsheetEditImage(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeChangeFormat(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeAddPhoto(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeDeletePhoto(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeBottomsheetDeletePhoto(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoView(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoSelectFilter(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoSelectTransform(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoFilterClick(
        val productViewId: String?,
        val filterChoice: String,
    ) : LogEvent()

    data class ModifyPhotoSave(
        val productViewId: String?,
    ) : LogEvent()

    /**
     * The filter choice must be given here, while the product view id may be null.
     */
    data class ModifyPhotoFilterSave(
        val productViewId: String?,
        val filterChoice: String,
    ) : LogEvent()

    data class ModifyPhotoTransformSave(
        val productViewId: String?,
    ) : LogEvent()

    /**
     * Unlike the other events, the lookup code comes before the product view id, so positional
     * arguments must follow that order; both may be null.
     */
    data class PersonalizeLookupView(
        val lookupcode: String?,
        val productViewId: String?,
    ) : LogEvent()
}
