/*
 * Starts the information-list screen with Robolectric and checks the parts it gets from
 * BaseActivity. These are the toolbar title and up arrow, the rows its presenter loads into the
 * RecyclerView, and a tap that ends in a started WebPageOnlyActivity. setUp must run first: it
 * prepares Firebase, both loggers and PresenterProvider before the activity is built. After the
 * tap, the looper is idled again so the routed navigation has happened before the started intent
 * is read. The toolbar's hide and show calls are then checked against its visibility.
 */
package com.norvelio.view.common.activity

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.R
import com.norvelio.view.common.provider.SchedulerProvider
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.info.infolist.InfoListActivity
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View

/**
 * A screen on BaseActivity (the information list): its title and up arrow in the toolbar, its
 * content in the stub, the data its presenter loads, and a tap routed from the presenter through
 * the activity's router.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // FirebaseApp.initializeApp throws if a default app already exists, so initialisation is
        // guarded by a check for existing apps.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("norvelio-test").setApiKey("test-key").build())
        }
        // Both loggers get empty lists, so logging calls made while the screen runs have no
        // loggers to reach.
        Logger.initializeAvailableLoggers(emptyList())
        EventLogger.initializeAvailableLoggers(emptyList())
        // PresenterProvider is initialised before the activity is built, with a SchedulerProvider
        // and renderers made on the test application.
        PresenterProvider.initialize(app, SchedulerProvider(), MediaRenderer(app), WidgetRenderer(app, null))
    }

    @Test
    fun aScreenShowsItsContentAndRoutesThroughItsRouter() {
        val activity = Robolectric.buildActivity(InfoListActivity::class.java).setup().get()
        // Runs the work queued on the main looper, such as posted loads, so the list is filled
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(activity.getString(R.string.info_infolist_activity_default_title), toolbar.title)
        // In Kotlin, the infix `and` binds tighter than `!=`, so this tests that the
        // DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // The RecyclerView only creates its row views once it is measured and laid out. At
        // 720x1280 both rows fit and become children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 720, 1280)
        // Reads the R.id.txt label of each visible row, in adapter order.
        val titles = (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.txt) }
        assertEquals(listOf(activity.getString(R.string.info_general_conditions), activity.getString(R.string.info_privacy)), titles.map { it.text.toString() })

        // Taps the second row (privacy). The click goes through the presenter to the router, and
        // idling the looper lets that navigation finish.
        titles[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageOnlyActivity::class.java.name, next.component!!.className)
        // The route key travels as the KEY_ROUTE extra, and WebPageOnlyActivity receives it.
        assertEquals("info/privacy", next.getStringExtra(WebPageOnlyActivity.KEY_ROUTE))

        // hiding the toolbar (a detail page) and showing it again
        assertEquals(false, activity.hideToolBar())
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals(true, activity.showToolBar())
        assertEquals(View.VISIBLE, toolbar.visibility)
    }
}
