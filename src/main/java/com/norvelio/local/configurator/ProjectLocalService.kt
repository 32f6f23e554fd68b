/*
 * Keeps projects on the device with Paper, under two keys: a list of full ProjectModel entries and
 * a lighter list of ProjectBasicInfoModel entries built from them, plus the last app version seen.
 * Reads and writes are wrapped in RxJava Single or Completable on the io scheduler. Writers lock
 * the instance, read the whole list, change it and write it back. Paper is set up in init with the
 * context, so init is expected to run before the other calls. When updateAppVersion sees a new
 * version it sets needCheckUpdate, and the next getProjectsBasicInfo first trims both lists to the
 * ids they share.
 */
package com.norvelio.local.configurator

import android.content.Context
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel
import io.paperdb.Paper
import io.paperdb.PaperDbException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date

class ProjectLocalService(private val context: Context) : ProjectLocalServiceInterface {

    /**
     * Set from the comparison in updateAppVersion. While it is true, each getProjectsBasicInfo
     * call first reconciles the two stored lists.
     */
    private var needCheckUpdate = false

    private val projectsKey = "projects"
    private val projectsBasicInfoKey = "projectsBasicInfo"

    private val appVersionKey = "appVersion"

    fun init() {
        Paper.init(context)
    }

    override fun getProjectsBasicInfo(): Single<List<ProjectBasicInfoModel>> {
        // This check runs on the caller's thread when the method is called, before the Single is
        // built, not on the io scheduler.
        if(needCheckUpdate)
        {
            needCheckDBForUpdateVersion()
        }

        var date = Date()
        Logger.logDebugMessage("HOMEPAGELOG: getBasicProjects START at $date")
        return Single.fromCallable {
            // A PaperDbException means the stored entry cannot be read. The entry is deleted and
            // the subscriber gets an empty list instead of an error.
            val projectBasicInfoList: List<ProjectBasicInfoModel>? = try {
                Paper.book().read(projectsBasicInfoKey)
            }catch (e: PaperDbException){
                Paper.book().delete(projectsBasicInfoKey)
                null
            }
            date = Date()
            Logger.logDebugMessage("HOMEPAGELOG: getBasicProjects END at $date" + " size: ${projectBasicInfoList?.size}")
            projectBasicInfoList ?: emptyList()
        }.subscribeOn(Schedulers.io())
    }

    override fun getProjectsDetails(): Single<List<ProjectModel>> {

        var date = Date()
        Logger.logDebugMessage("HOMEPAGELOG: getProjects START at $date")
        return Single.fromCallable {
            // Same recovery as the basic list: an unreadable entry is deleted and an empty list is
            // emitted. A missing key reads as null and is also emitted as empty.
            val projects: List<ProjectModel>? = try {
                Paper.book().read(projectsKey)
            }catch (e: PaperDbException){
                Paper.book().delete(projectsKey)
                null
            }
            date = Date()
            Logger.logDebugMessage("HOMEPAGELOG: getProjects END at $date" + " size: ${projects?.size}")
            projects ?: emptyList()
        }.subscribeOn(Schedulers.io())
    }

    override fun addOrUpdateProject(project: ProjectModel): Completable {

       Logger.logDebugMessage("Full Project ${project.id} ${project.widgetList?.size}")

        return Completable.fromAction {
            synchronized(this) {
                // This is a read-modify-write of the whole list. Removing by id before adding
                // makes it an upsert that leaves one entry per id, moved to the end. For example,
                // ids [a, b] updated with a give [b, a].
                val projects: ArrayList<ProjectModel> = Paper.book().read(projectsKey) ?: arrayListOf()
                projects.removeAll { it.id == project.id }
                projects.add(project)
                Paper.book().write(projectsKey, projects)
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun addOrUpdateBasicInfoProject(project: ProjectModel): Completable {

        Logger.logDebugMessage("Basic Info Project ${project.id} ${project.widgetList?.size}")

        return Completable.fromAction {
            synchronized(this) {
                // Skip projects with an empty widget list
                if(project.widgetList.isNotEmpty()){
                    // Only the basic entry is written here. The full model goes through
                    // addOrUpdateProject.
                    val projectBasicInfo = ProjectBasicInfoModel(project)
                    val projectBasicInfoList: ArrayList<ProjectBasicInfoModel> =
                            Paper.book().read(projectsBasicInfoKey) ?: arrayListOf()
                    projectBasicInfoList.removeAll { it.id == project.id }
                    projectBasicInfoList.add(projectBasicInfo)
                    Paper.book().write(projectsBasicInfoKey, projectBasicInfoList)}
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun updateAppVersion(version: String): Completable {
        return Completable.fromAction {

            // With no version stored yet the read gives null, which differs from any version
            // passed in. So the first run writes the version and sets needCheckUpdate.
            val sharedVersion = try {
                Paper.book().read<String>(appVersionKey)
            }catch (e: PaperDbException){
                ""
            }

             needCheckUpdate = sharedVersion != version

            if(sharedVersion != version)
                Paper.book().write(appVersionKey, version)

            Logger.logDebugMessage("Paper DB needCheckUpdate $needCheckUpdate")

        }.subscribeOn(Schedulers.io())
    }

    override fun needCheckDB(): Single<List<ProjectBasicInfoModel>> {

        // Unlike getProjectsBasicInfo, this trims both lists every time, on the caller's thread.
        // The Single then reads the already trimmed basic list.
        needCheckDBForUpdateVersion()

        var date = Date()

        Logger.logDebugMessage("HOMEPAGELOG: ProjectBasicInfoModel cleaned START at $date")
        return Single.fromCallable {
            val projectBasicInfoList: List<ProjectBasicInfoModel>? = try {
                Paper.book().read(projectsBasicInfoKey)
            }catch (e: PaperDbException){
                Paper.book().delete(projectsBasicInfoKey)
                null
            }
                date = Date()
                Logger.logDebugMessage("HOMEPAGELOG: ProjectBasicInfoModel cleaned END at $date")

                projectBasicInfoList ?: emptyList()
        }.subscribeOn(Schedulers.io())
    }

    // Keeps only the projects present in both the basic info and the full projects store
    @Synchronized
    fun needCheckDBForUpdateVersion() {
        // A corrupt entry is deleted and treated as an empty list. Since that list then has no
        // ids, the other list is emptied too.
        var basicInfoList: ArrayList<ProjectBasicInfoModel>? = try{
            Paper.book().read(projectsBasicInfoKey)}
        catch (e: PaperDbException){
            Paper.book().delete(projectsBasicInfoKey)
            arrayListOf()
        }
        var projectList:ArrayList<ProjectModel>? = try{
            Paper.book().read(projectsKey)}
        catch (e: PaperDbException){
            Paper.book().delete(projectsKey)
            arrayListOf()
        }

        val fullIds = projectList?.map { it.id } ?: emptyList()
        val basicIds = basicInfoList?.map{it.id} ?: emptyList()

        // Each list keeps only the ids found in the other. For example, basic ids [a, b] and full
        // ids [b, c] leave both lists holding only b. A list whose key was never written stays
        // null and is not written, but its empty id list still clears the other.
        basicInfoList?.removeAll { !fullIds.contains(it.id) }
        projectList?.removeAll { !basicIds.contains(it.id)}

        if (basicInfoList != null) {
            Paper.book().write(projectsBasicInfoKey, basicInfoList)
        }
        if (projectList != null) {
            Paper.book().write(projectsKey, projectList)
        }

        Logger.logDebugMessage("started needCheckDBForUpdateVersion IDs list: $fullIds - $basicIds")

    }

    /**
     * Only the full entry is removed. The matching basic entry is removed by deleteBasicProject.
     */
    override fun deleteFullProject(projectId: String, projectContext: ProjectContext): Completable {

        return Completable.fromAction {
            // One at a time with needCheckDBForUpdateVersion, whose write of the lists it read would undo the deletion
            synchronized(this) {
                Logger.logDebugMessage("project delete full: $projectId")
                // If no list has been stored, the !! throws, and the Completable completes with
                // that error.
                val projects: ArrayList<ProjectModel>? = Paper.book().read(projectsKey)
                projects!!.removeAll { it.id == projectId }
                Paper.book().write(projectsKey,projects)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Only the basic entry is removed. A full entry left without a basic entry is dropped at the
     * next needCheckDBForUpdateVersion.
     */
    override fun deleteBasicProject(projectId: String, projectContext: ProjectContext): Completable {

        return Completable.fromAction {
            synchronized(this) {
                Logger.logDebugMessage("project delete basic $projectId")
                val projectBasicInfoList: ArrayList<ProjectBasicInfoModel>? = Paper.book().read(projectsBasicInfoKey)
                projectBasicInfoList!!.removeAll{it.id == projectId}
                Paper.book().write(projectsBasicInfoKey,projectBasicInfoList)
            }
        }.subscribeOn(Schedulers.io())
    }

}
