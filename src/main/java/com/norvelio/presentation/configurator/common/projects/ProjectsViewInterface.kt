/*
 * Contract for the saved-projects screen: it binds SavedProjectsPresentationModel, sends
 * ProjectsListEventModel events and shows an invalid-project dialog.
 */
package com.norvelio.presentation.configurator.common.projects

import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationModel
import com.norvelio.presentation.common.ViewInterface

interface ProjectsViewInterface: ViewInterface<SavedProjectsPresentationModel, ProjectsListEventModel> {
    fun showInvalidSavedProjectDialog()
}
