/*
 * Holds the ordered rows shown on the saved-projects screen.
 */
package com.norvelio.presentation.catalog.savedprojects

data class SavedProjectsPresentationModel(
    val rows: List<SavedProjectsPresentationRowModel>
)
