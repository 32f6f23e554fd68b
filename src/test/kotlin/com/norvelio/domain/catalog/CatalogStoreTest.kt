package com.norvelio.domain.catalog

import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.await
import com.norvelio.domain.record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogStoreTest {

    @Test
    fun theSegmentsHomepageComesFromTheCatalogInTheUsersLanguage() {
        StoreTestGraph.start()
        // a first start takes the default segment, whose homepage is 13
        val homeId = StoreTestGraph.startScreen()
        assertEquals(13, homeId)
        val store = StoreTestGraph.catalogStore()
        val states = store.record()

        store.fetchHomePage(homeId)
        val home = states.await<CatalogState.HomepageLoaded>().homePageModel
        assertEquals(13, home.pageId)
        assertEquals("Norvelio", home.pageTitle)
        assertEquals(HomePageDomainModel.PageType.HOMEPAGE, home.pageType)
        assertTrue(home.sections.size > 2)

        val before = states.size
        store.fetchHomePage(999)
        states.await<CatalogState.Error>(from = before)
    }
}
