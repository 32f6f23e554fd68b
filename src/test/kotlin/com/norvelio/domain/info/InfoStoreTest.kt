/*
 * Checks that the developer options read from the info store reflect stored state: the segment
 * kept from a link, and a local SVG preview and product type that have been stored and then reset.
 * A segment is first set through the catalog store so that the options have one to report. After
 * each change, the recorded options states are searched for one that matches the expected values.
 */
package com.norvelio.domain.info

import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.core.common.SegmentInfo
import com.norvelio.domain.await
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoStoreTest {

    @Test
    fun developerOptionsStoreTheLocalSvgOverrideUntilReset() {
        StoreTestGraph.start()
        StoreTestGraph.startScreen()
        // the user came through a segment's link
        val catalog = StoreProvider.catalogStore
        val catalogStates = catalog.record()
        // A segment taken from a link, given only its name.
        catalog.manageSegment(SegmentInfo("winter-sale", null))
        catalogStates.await<CatalogState.SegmentUpdated>()
        val store = StoreProvider.infoStore
        val states = store.record()

        store.fetchDeveloperOptionData()
        val initial = states.await<InfoState.FetchDeveloperOptionCompleted>().developerOptionDomainModel
        // Nothing is stored yet, so the options report no local preview, while the segment set
        // above shows up by name.
        assertFalse(initial.svgPreviewLocalExist!!)
        assertEquals("winter-sale", initial.segmentInfo?.name)

        var from = states.size
        store.updateSvgLocalFileForPreview("<svg xmlns=\"http://www.w3.org/2000/svg\"/>")
        store.updateProductTypeForSvgLocal("prints")
        // each stored value makes the store read the options again
        val overridden = states.await<InfoState.FetchDeveloperOptionCompleted>(from) {
            it.developerOptionDomainModel.svgPreviewLocalExist == true && it.developerOptionDomainModel.productType == "prints"
        }.developerOptionDomainModel
        // Storing the preview leaves the production flag false.
        assertFalse(overridden.svgProductionLocalExist!!)

        from = states.size
        store.resetSvgAndProductTypeLocal()
        // After a reset, the preview flag is false again and the product type is empty.
        states.await<InfoState.FetchDeveloperOptionCompleted>(from) {
            it.developerOptionDomainModel.svgPreviewLocalExist == false && it.developerOptionDomainModel.productType == ""
        }
    }
}
