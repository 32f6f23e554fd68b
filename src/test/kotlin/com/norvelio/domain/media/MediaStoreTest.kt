/*
 * Checks that the media store keeps a photo selection between a minimum of 2 and a maximum of 3
 * set in the configurator's shared constraints. Every change to the selection is read from the
 * next MediaListState recorded after the call. A confirmation below the minimum yields
 * ImagesNotEnoughToConfirm, and a confirmation at or above it yields ImageSelectionConfirmed,
 * after which the shared selected images are compared.
 */
package com.norvelio.domain.media

import com.norvelio.core.media.MediaProvider
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.await
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.domainmodel.MediaSelectionConstraints
import com.norvelio.domain.record
import com.norvelio.model.media.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaStoreTest {

    private fun photo(id: String) = MediaModel(id, MediaProvider.LOCAL, "/DCIM", null, "2025-06-01T10:00:00", null,
        "file:///sdcard/DCIM/$id.jpg", 3000.0, 4000.0, "$id.jpg", null, null, null, null, null, null, 1024, null)

    @Test
    fun selectionKeepsWithinTheProductsLimitsBeforeItCanBeConfirmed() {
        StoreTestGraph.start()
        // Clears any selection that an earlier test left in the shared state, so the counts below
        // start at zero.
        MediaSharedState.resetState()
        ProductConfiguratorSharedState.setSelectionConstraints(MediaSelectionConstraints(minImages = 2, maxImages = 3))
        val store = StoreProvider.mediaStore
        val states = store.record()
        // The ids of the selection in the first list state recorded from index from onward.
        fun selected(from: Int) = states.await<MediaState.MediaListState>(from).selectedImages.map { it.id }

        store.updateMediaProvider(MediaProvider.LOCAL)
        states.await<MediaState.MediaProviderChanged>()

        var from = states.size
        store.selectImage("a", photo("a"))
        assertEquals(listOf("a"), selected(from))
        from = states.size
        store.confirmImagesSelection()
        // With one photo selected against a minimum of two, confirming is refused.
        states.await<MediaState.ImagesNotEnoughToConfirm>(from)

        // the same picture twice stays one
        from = states.size
        store.selectImage("a", photo("a"))
        assertEquals(listOf("a"), selected(from))

        // select-all fills only the room left
        from = states.size
        // With "a" already in and a maximum of three, only two places are left: "b" and "c" are
        // added and "d" is left out.
        store.selectAllImages(listOf("a", "b", "c", "d").map(::photo))
        assertEquals(listOf("a", "b", "c"), selected(from))
        // At three of three, the state reports that no further image can be selected.
        assertFalse(states.await<MediaState.MediaListState>(from).canSelectImage)

        // a full selection takes no more
        from = states.size
        // A fourth photo selected after the maximum is reached is not added, so three photos are
        // confirmed.
        store.selectImage("e", photo("e"))
        store.confirmImagesSelection()
        states.await<MediaState.ImageSelectionConfirmed>(from)
        assertEquals(listOf("a", "b", "c"), MediaSharedState.selectedImages.map { it.id })
    }
}
