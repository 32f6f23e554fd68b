/*
 * Checks the catalog store end to end. After the start screen has put country and language into
 * shared state, it fetches the default home page id and then that page, and it expects an Error
 * state for an unknown page id. The final wait starts from the list's size just before that call,
 * so earlier states cannot satisfy it.
 */
package com.norvelio.domain.catalog

import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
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
    fun theHomePageComesFromTheCatalogInTheUsersLanguage() {
        StoreTestGraph.start()
        // startScreen must run first, because it fills the country and language that the home page
        // request reads.
        StoreTestGraph.startScreen()
        val store = StoreProvider.catalogStore
        val states = store.record()

        // without Remote Config (it can't be fetched here) the app falls back to its home page
        store.getDefaultHomePageId()
        val homeId = states.await<CatalogState.DefaultHomeIdFetched>().defaultHomeId
        assertEquals(1633, homeId)
        store.fetchHomePage(homeId)
        val home = states.await<CatalogState.HomepageLoaded>().homePageModel
        assertEquals(1633, home.pageId)
        assertEquals("Norvelio", home.pageTitle)
        assertEquals(HomePageDomainModel.PageType.HOMEPAGE, home.pageType)
        assertTrue(home.sections.size > 2)

        val before = states.size
        // 999 is an id the stub backend serves no page for, so the store emits Error.
        store.fetchHomePage(999)
        states.await<CatalogState.Error>(from = before)
    }
}
