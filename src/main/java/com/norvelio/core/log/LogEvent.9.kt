package com.norvelio.core.log

/**
 * Sealed, so every event is declared here and a `when` over LogEvent can be exhaustive without an
 * else; adding a subclass breaks such `when` expressions until they handle it. The data classes
 * compare by field values, while the dialog events are singleton objects with no fields.
 * Nullability differs per event: stepsequence is nullable only in DynamicPickerSourceClick, and
 * source_type is non-null only there. numberOfAlbum is a String, whereas numberOfChoice is an Int.
 */
sealed class LogEvent {

    // ════════════════════════════════════════════════════════════════
    // Dynamic picker — Source click, images loaded, error, album
    // ════════════════════════════════════════════════════════════════

    /**
     * Fired when the user clicks a source button.
     */
    data class DynamicPickerSourceClick(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepsequence: String?,
        val source_type: String,
    ) : LogEvent()

    /**
     * Fired when images have been loaded from a source.
     */
    data class DynamicPickerImagesLoaded(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepsequence: String,
        val source_type: String?,
        val numberOfAlbum: String,
    ) : LogEvent()

    /**
     * Fired when an error occurred while loading images.
     */
    data class DynamicPickerImagesError(
        val source_type: String?,
    ) : LogEvent()

    /**
     * Fired for an album of the dynamic picker.
     */
    data class DynamicPickerAlbum(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepsequence: String,
        val source_type: String?,
        val albumName: String?,
    ) : LogEvent()

    // ════════════════════════════════════════════════════════════════
    // Lookup — View and select
    // ════════════════════════════════════════════════════════════════

    /**
     * Fired when a lookup is displayed.
     */
    data class LookupView(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepcode: String?,
        val stepsequence: String,
    ) : LogEvent()

    /**
     * Fired when the user selects a choice in a lookup.
     */
    data class LookupSelect(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepcode: String?,
        val stepsequence: String,
        val numberOfChoice: Int,
        val lookupId: String,
    ) : LogEvent()

    // ════════════════════════════════════════════════════════════════
    // Changes will be lost dialog
    // ════════════════════════════════════════════════════════════════

    /** Fired when the "changes will be lost" dialog is shown. */
    object ChangesWillBeLostShown : LogEvent()

    /** Fired when the dialog is closed. */
    object ChangesWillBeLostClosed : LogEvent()

    /** Fired when the user confirms the dialog. */
    object ChangesWillBeLostConfirm : LogEvent()

    /** Fired when the user discards changes. */
    object ChangesWillBeLostDiscard : LogEvent()
}
