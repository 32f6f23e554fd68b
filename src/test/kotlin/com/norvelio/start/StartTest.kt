package com.norvelio.start

import com.norvelio.view.home.HomepageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launcher goes through the splash screen to the homepage of the catalog documents. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    @Test
    fun theLauncherReachesTheHomepageWithItsCards() {
        val titles = listOf("Highlights", "Photo prints", "Classic prints")
        val screen = AppHost.launch { it is HomepageActivity && AppHost.visibleTexts(it).containsAll(titles) }
        assertTrue(screen is HomepageActivity)
    }
}
