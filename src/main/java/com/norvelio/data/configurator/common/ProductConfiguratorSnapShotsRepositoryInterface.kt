/*
 * Keeps widget list snapshots by revision: storing takes the current revision and returns an Int,
 * and a lookup may yield null.
 */
package com.norvelio.data.configurator.common

import com.norvelio.model.configurator.SnapshotModel

interface ProductConfiguratorSnapShotsRepositoryInterface {

    fun storeWidgetListSnapShot(widgetList: SnapshotModel, currentRevision: Int): Int

    fun getWidgetListSnapShot(snapShotRevision: Int): SnapshotModel?

    fun clearWidgetListSnapShot()

}
