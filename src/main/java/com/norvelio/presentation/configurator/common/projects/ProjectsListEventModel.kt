/*
 * Events the saved-projects list view sends to ProjectsPresenter: choosing or deleting a project,
 * or asking to start a new one.
 */
package com.norvelio.presentation.configurator.common.projects

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class ProjectsListEventModel: BaseEventModel() {
    data class ItemSelected(val presentationModel: Any) : ProjectsListEventModel()
    data class ItemDeleted(val presentationModel: Any) : ProjectsListEventModel()
    object StartProject : ProjectsListEventModel()
}
