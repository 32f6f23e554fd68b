/*
 * Runs the configurator store through a photobook from start to review: product view 102 is loaded
 * from the catalog store, the first choice of each of two lookups is taken, six photos are
 * confirmed through the media store, the photos are laid out, and the review data is read. Each
 * store call is followed by an await on the recorded states. The recording's size is taken just
 * before each call, so the wait looks only at states that come after it. The configurator's shared
 * state is checked for the lookup filters and the photo constraints that the steps left there.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.core.media.MediaProvider
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.await
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.media.MediaState
import com.norvelio.domain.record
import com.norvelio.model.media.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductConfiguratorStoreTest {

    /**
     * Builds a local photo in which only the id changes; the id also names the file in the URI and
     * in the file name.
     */
    private fun photo(id: String) = MediaModel(id, MediaProvider.LOCAL, "/DCIM", null, "2025-06-01T10:00:00", null,
        "file:///sdcard/DCIM/$id.jpg", 3000.0, 4000.0, "$id.jpg", null, null, null, null, null, null, 1024, null)

    @Test
    fun aPhotobookGoesThroughLookupsPhotosPersonalizationAndReview() {
        StoreTestGraph.start()
        StoreTestGraph.startScreen()
        StoreTestGraph.login()
        val catalog = StoreProvider.catalogStore
        val catalogStates = catalog.record()
        // The catalog has to hold a product before the configurator starts, so ProductInfoChanged
        // is awaited first.
        catalog.fetchProductView(102)
        catalogStates.await<CatalogState.ProductInfoChanged>()

        val store = StoreProvider.productConfiguratorStore
        val states = store.record()
        // Gives the step of the first NextStepChanged recorded from index from onward.
        fun nextStep(from: Int) = states.await<ProductConfiguratorState.NextStepChanged>(from).step

        // lookups: the size, then the cover; each choice narrows the products
        var from = states.size
        // from is taken before the reset, so the first step that the reset produces is counted.
        store.resetProductConfiguratorState()
        for (lookupName in listOf("format", "cover")) {
            // The cast fails the test if the step is not a lookup; the names are expected in this
            // order, format and then cover.
            val step = nextStep(from) as LookupProductConfiguratorStepModel
            assertEquals(lookupName, step.lookupName)
            from = states.size
            store.fetchLookupList(step.lookupSegment)
            val choices = states.await<ProductConfiguratorState.LookupListChanged>(from).productLookupList
            assertEquals(2, choices.size)
            from = states.size
            // Picks the first of the two choices and passes the step id as a string together with
            // the number of choices.
            store.updateProductConfiguratorStateAvailableLookup(step.lookupName, choices.first().id, step.id.toString(), choices.size)
            val chosen = states.await<ProductConfiguratorState.ProductConfiguratorStateAvailableLookupChanged>(from).lookupModel
            from = states.size
            // from was taken just before this call, so the next nextStep (the loop's next lookup,
            // or the photo step after the loop) sees the step that this call produces.
            store.fetchNextProductConfiguratorStepWithLookup(null, chosen)
        }
        // The first choice of each lookup is expected to end up in the shared filter map: 20x20
        // for format, SOFT for cover.
        assertEquals("20x20", ProductConfiguratorSharedState.queryFilterMap["format"])
        assertEquals("SOFT", ProductConfiguratorSharedState.queryFilterMap["cover"])

        // photos: at least the product's minimum
        assertTrue(nextStep(from) is MediaProductConfiguratorStepModel)
        from = states.size
        store.fetchMediaSelectionConstraints()
        states.await<ProductConfiguratorState.MediaSelectionConstraintsFetched>(from)
        // The product's minimum is five photos, so the six selected below meet it.
        assertEquals(5, ProductConfiguratorSharedState.selectionConstraints!!.minImages)
        val media = StoreProvider.mediaStore
        val mediaStates = media.record()
        media.updateMediaProvider(MediaProvider.LOCAL)
        media.selectAllImages((1..6).map { photo("p$it") })
        media.confirmImagesSelection()
        mediaStates.await<MediaState.ImageSelectionConfirmed>()

        // personalization: the photos laid out on the book's pages
        from = states.size
        // The media step is passed as the step being left, which should bring the personalization
        // step.
        store.fetchNextProductConfiguratorStep(MediaProductConfiguratorStepModel)
        assertTrue(nextStep(from) is PersonalizeProductConfiguratorStepModel)
        from = states.size
        store.rebuildWidgetList()
        val widgets = states.await<ProductConfiguratorState.WidgetListChanged>(from).widgetList.widgets
        // Summed over every widget, the images come to the six photos that were confirmed.
        assertEquals(6, widgets.sumOf { it.images.size })

        // review
        from = states.size
        // Leaving personalization with no lookup gives NextStepReview rather than NextStepChanged;
        // prepareReviewConfiguratorStep then turns it into the current step.
        store.fetchNextProductConfiguratorStepWithLookup(PersonalizeProductConfiguratorStepModel, null)
        val review = states.await<ProductConfiguratorState.NextStepReview>(from).step
        assertTrue(review is ReviewProductConfiguratorStepModel)
        from = states.size
        store.prepareReviewConfiguratorStep(review)
        assertTrue(nextStep(from) is ReviewProductConfiguratorStepModel)
        from = states.size
        store.fetchReviewData()
        val data = states.await<ProductConfiguratorState.ReviewDataChanged>(from)
        // The review reports one copy and the six confirmed photos.
        assertEquals(1, data.quantity)
        assertEquals(6, data.numberOfPhotos)
    }
}
