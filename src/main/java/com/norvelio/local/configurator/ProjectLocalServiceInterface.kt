/*
 * Contract for storing projects on the device. Reads return a Single list and writes return a
 * Completable, over a full project list and a basic-info list that are updated and deleted
 * separately by id.
 */
package com.norvelio.local.configurator

import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel
import io.reactivex.Completable
import io.reactivex.Single

interface ProjectLocalServiceInterface {

    fun getProjectsBasicInfo(): Single<List<ProjectBasicInfoModel>>

    fun getProjectsDetails(): Single<List<ProjectModel>>

    fun addOrUpdateProject(project: ProjectModel): Completable

    fun addOrUpdateBasicInfoProject(project: ProjectModel): Completable

    fun updateAppVersion(version: String): Completable

    /**
     * Reconciles the two lists by id before emitting the basic ones.
     */
    fun needCheckDB(): Single<List<ProjectBasicInfoModel>>

    fun deleteFullProject(projectId: String, projectContext: ProjectContext): Completable

    fun deleteBasicProject(projectId: String, projectContext: ProjectContext): Completable

}
