package com.norvelio.start

import com.norvelio.view.home.HomepageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app in its host and shows the screen it opens, its
 * visible texts and a PNG of it. Not part of the test run (app/pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val screen = AppHost.launch { it is HomepageActivity && AppHost.visibleTexts(it).size > 3 }
        println("Screen: ${screen.javaClass.name}")
        AppHost.visibleTexts(screen).forEach { println("  $it") }
        val png = AppHost.screenshot(screen, File(System.getProperty("screen.png", "target/screen.png")).absoluteFile)
        println("Picture: $png")
    }
}
