/*
 * Contract for a snapshot store: clear it, store a model and get the new revision number, or fetch
 * a revision.
 */
package com.norvelio.local.configurator

import com.norvelio.model.configurator.SnapshotModel

interface WidgetSnapshotLocalServiceInterface {

    fun clearWidgetListSnapShot()
    fun storeWidgetListSnapShot(snapshotModel: SnapshotModel, currentRevision: Int): Int
    fun getWidgetListSnapShot(snapShotRevision: Int): SnapshotModel
}
