/*
 * Keeps a numbered history of SnapshotModel revisions under one Paper book key. Storing drops
 * every revision after the given one and writes the new model at currentRevision + 1. Reading
 * returns one revision, or an empty model if that revision is missing. Both paths fall back to an
 * older format that maps revisions to ComposeItem lists. init initialises Paper and wipes the
 * history, so it must run first.
 */
package com.norvelio.local.configurator

import android.content.Context
import com.norvelio.model.configurator.SnapshotModel
import io.paperdb.Paper

class WidgetSnapShotLocalService(private val context: Context) : WidgetSnapshotLocalServiceInterface {

    private val key = "widgetListRevisions"

    fun init() {
        Paper.init(context)
        Paper.book().delete(key)
    }

    override fun clearWidgetListSnapShot() {
        Paper.book().delete(key)
    }

    override fun storeWidgetListSnapShot(snapshotModel: SnapshotModel, currentRevision: Int): Int {

        val storedSnapShot = try {
            Paper.book().read<MutableMap<Int, SnapshotModel>>(key)
        } catch (e: Exception) {
            // migration
            val snapShotToMigrate = Paper.book().read<Map<Int, List<SnapshotModel.ComposeItem>>>(key)
            if (snapShotToMigrate?.isNotEmpty() == true) {
                snapShotToMigrate
                    ?.map { snapshot ->
                        Pair(
                            snapshot.key,
                            SnapshotModel(widgetList = snapshot.value.map { it.widget }, numberOfPages = null, numberOfAddableImages = null)
                        )
                    }
                    ?.toMap()
                    ?.toMutableMap()
            } else {
                null
            }
        }

        // With no stored history the last revision counts as 0, so the loop below removes nothing.
        val lastRevisionKey = if (storedSnapShot == null) 0 else storedSnapShot.keys.maxOrNull()!!
        val snapShot = storedSnapShot ?: mutableMapOf()

        // Example: currentRevision 2 and last key 6 removes revisions 3, 4, 5 and 6.
        if (currentRevision + 1 < lastRevisionKey) {
            for (revision in (currentRevision + 1..lastRevisionKey)) {
                snapShot.remove(revision)
            }
        }
        // This replaces any entry already at that key; with currentRevision 5 and last key 6, the
        // loop is skipped but revision 6 is overwritten.
        snapShot[currentRevision + 1] = snapshotModel
        Paper.book().write(key, snapShot)
        // Callers pass this number back as currentRevision on the next store.
        return (currentRevision + 1)
    }

    override fun getWidgetListSnapShot(snapShotRevision: Int): SnapshotModel {

        val snapShot: Map<Int, SnapshotModel> = try {
            Paper.book().read<Map<Int, SnapshotModel>>(key)
        } catch (e: Exception) {
            // migration of the requested revision only
            val snapShotToMigrate: Map<Int, List<SnapshotModel.ComposeItem>> = Paper.book().read<Map<Int, List<SnapshotModel.ComposeItem>>>(key)
            val migrated = mutableMapOf(Pair(snapShotRevision, SnapshotModel(widgetList = snapShotToMigrate[snapShotRevision]?.map { it.widget } ?: emptyList(), numberOfPages = null, numberOfAddableImages = null)))
            val lastRevision = snapShotToMigrate.keys.maxOrNull() ?: snapShotRevision
            // The old-format map is still on disk, so this call migrates it whole, writes it in
            // the new format and puts the newest revision back at lastRevision.
            storeWidgetListSnapShot(SnapshotModel(widgetList = snapShotToMigrate[lastRevision]?.map { it.widget } ?: emptyList(), numberOfPages = null, numberOfAddableImages = null), lastRevision - 1)
            migrated
        }

        return snapShot[snapShotRevision] ?: SnapshotModel(emptyList(), null, null)
    }
}
