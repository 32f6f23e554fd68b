package com.norvelio.core.log

/**
 * Sealed, so every subtype lives in this file and a `when` over LogEvent can be exhaustive; adding
 * a subtype breaks exhaustive `when`s elsewhere.
 */
sealed class LogEvent {

    /**
     * Callers that omit hasBooklet log false.
     */
    data class ProjectCreated(
        val predefined: Boolean,
        val hasBooklet: Boolean = false,
        val productIdentity: ProductIdentity,
    ) :
        LogEvent()

    data class ProjectRemovedHome(val productViewID: String) :
        LogEvent()

    data class ProjectRemovedProjectView(val productViewID: String) :
        LogEvent()

    data class ProjecUnfinishedStartHome(val productViewID: String) :
        LogEvent()

    data class ProjecUnfinishedStartProjectView(val productViewID: String) :
        LogEvent()

    /**
     * Deprecation only warns at use sites; these objects stay subtypes, so exhaustive `when`s must
     * still cover them.
     */
    @Deprecated("use projectCreated")
    object PhotobookProjectCreated : LogEvent()

    @Deprecated("use projectCreated")
    object PhotobookProjectDeleted : LogEvent()

    @Deprecated("use projectCreated")
    object PhotobookProjectConverted : LogEvent()

    @Deprecated("use projectCreated")
    object PhotobookProjectReopened : LogEvent()

    @Deprecated("use projectCreated")
    object CalendarProjectCreated : LogEvent()

    @Deprecated("use projectCreated")
    object CalendarProjectDeleted : LogEvent()

    @Deprecated("use projectCreated")
    object CalendarProjectConverted : LogEvent()

    object BackToHomeFromThankyouPage : LogEvent()

    object BackToMyOrdersFromThankyouPage : LogEvent()

    object AppInBackground : LogEvent()

    object AppInForeground : LogEvent()

    /**
     * eventName may be null; keyValueParams is never null but may be empty.
     */
    data class DeepLinkEvent(
        val eventName: String?,
        val keyValueParams: Map<String, String>
    ) : LogEvent()

    object FirstTimeOpen : LogEvent()

    data class ImagePicker(val productViewId: Int, val configureId: Int) :
        LogEvent()

}
