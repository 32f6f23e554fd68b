/*
 * Holds process-wide references to the local services and fills them all in initialize, which must
 * run before any property is read. Each property is lateinit, so reading it before assignment
 * throws UninitializedPropertyAccessException. The setters are private, which leaves initialize as
 * the only way to assign them. The DAO comes from the LocalDatabase singleton and the cache is the
 * shared InMemoryCacheLocalService object; the other services are new instances built from the
 * context.
 */
package com.norvelio.local.common

import android.content.Context

import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.local.cache.CacheLocalServiceInterface
import com.norvelio.local.cache.InMemoryCacheLocalService
import com.norvelio.local.configurator.GeocoderService
import com.norvelio.local.configurator.GeocoderServiceInterface
import com.norvelio.local.configurator.PhotoBookConfigurationLocalService
import com.norvelio.local.configurator.PhotoBookConfigurationLocalServiceInterface
import com.norvelio.local.configurator.ProjectLocalService
import com.norvelio.local.configurator.ProjectLocalServiceInterface
import com.norvelio.local.configurator.WidgetSnapShotLocalService
import com.norvelio.local.configurator.WidgetSnapshotLocalServiceInterface
import com.norvelio.local.media.DeviceMediaLocalService
import com.norvelio.local.media.MediaLocalServiceInterface

object LocalServiceProvider {

    lateinit var applicationVariablesLocalService: ApplicationVariablesLocalServiceInterface
        private set
    lateinit var geocoderService: GeocoderServiceInterface
        private set
    lateinit var cacheLocalService: CacheLocalServiceInterface
        private set
    lateinit var mediaLocalService: MediaLocalServiceInterface
        private set

    lateinit var photoBookConfigurationLocalService: PhotoBookConfigurationLocalServiceInterface
        private set

    lateinit var projectLocalService: ProjectLocalServiceInterface
        private set

    lateinit var widgetSnapshotLocalService: WidgetSnapshotLocalServiceInterface
        private set

    /**
     * Calling this again builds new media, widget, project, photo book and geocoder instances but
     * reuses the same database and cache objects.
     */
    fun initialize(context: Context) {
        this.applicationVariablesLocalService =
            LocalDatabase.getInstance(context).applicationVariablesLocalService()
        this.mediaLocalService = DeviceMediaLocalService(context)
        // Each property is assigned only after its service's init() has returned.
        val widgetService = WidgetSnapShotLocalService(context)
        widgetService.init()
        this.widgetSnapshotLocalService = widgetService
        val projectService = ProjectLocalService(context)
        projectService.init()
        this.projectLocalService = projectService
        this.cacheLocalService = InMemoryCacheLocalService
        this.photoBookConfigurationLocalService = PhotoBookConfigurationLocalService(context).apply { init() }
        this.geocoderService = GeocoderService(context)
    }

}
