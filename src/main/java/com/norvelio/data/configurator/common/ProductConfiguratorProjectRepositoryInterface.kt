/*
 * Contract for saved configurator projects: it lists basic info or full details, deletes by id and
 * context, adds or updates a project, records the app version, and offers a needCheckDB query that
 * emits project basic info.
 */
package com.norvelio.data.configurator.common

import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel

import io.reactivex.Completable
import io.reactivex.Single

interface ProductConfiguratorProjectRepositoryInterface {
    fun getProjectsBasicInfo(): Single<List<ProjectBasicInfoModel>>
    fun getProjectsDetails(): Single<List<ProjectModel>>
    fun deleteProject(projectId: String, projectContext: ProjectContext): Completable
    fun addOrUpdateProject(project: ProjectModel): Completable
    fun updateAppVersion(version: String): Completable
    fun needCheckDB(): Single<List<ProjectBasicInfoModel>>
}
