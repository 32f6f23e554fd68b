package com.norvelio.jobs

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.norvelio.start.AppHost
import com.norvelio.view.catalog.homepage.CatalogHomeSubpageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Catalog jobs, each from the screen the app opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CatalogJobsTest {

    private fun shows(vararg texts: String): (Activity) -> Boolean = { AppHost.visibleTexts(it).containsAll(texts.toList()) }

    /** Job 20: a department card of the homepage opens its subpage, titled with the page's title. */
    @Test
    fun job20_aDepartmentCardOpensItsSubpage() {
        val home = AppHost.launch(until = shows("Highlights"))
        AppHost.scrollTo(home, "All gifts")
        AppHost.clickText(home, "All gifts")
        val subpage = AppHost.follow(home, until = shows("For the home", "Photo canvas"))
        assertTrue(subpage is CatalogHomeSubpageActivity)
        assertEquals("Gifts", (subpage as AppCompatActivity).supportActionBar?.title)
    }
}
