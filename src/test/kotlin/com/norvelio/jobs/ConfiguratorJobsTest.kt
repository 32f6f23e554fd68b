package com.norvelio.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvelio.domain.common.StoreProvider
import com.norvelio.start.AppHost
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.configurator.common.lookuppicker.LookupPickerActivity
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.domain.await
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.record
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 26, 27: the configurator's dynamic steps, from "create" through the lookup screens to the photo sources. */
@RunWith(RobolectricTestRunner::class)
class ConfiguratorJobsTest {

    /**
     * The product page's data of [productViewId] (after the splash screen's country and language and the user's login)
     * and its "create": the store's first step, opened by its route as navigateToStep builds it.
     */
    private fun create(productViewId: Int): Activity {
        StoreTestGraph.start()
        StoreTestGraph.startScreen()
        StoreTestGraph.login()
        val catalog = StoreProvider.catalogStore
        val catalogStates = catalog.record()
        catalog.fetchProductView(productViewId)
        catalogStates.await<CatalogState.ProductInfoChanged>(seconds = 60)
        val store = StoreProvider.productConfiguratorStore
        val states = store.record()
        store.resetProductConfiguratorState()
        val step = states.await<ProductConfiguratorState.NextStepChanged>(seconds = 60).step as LookupProductConfiguratorStepModel
        val intent = Intent(RuntimeEnvironment.getApplication(), LookupPickerActivity::class.java).putExtra("lookupName", step.lookupName)
            .putExtra("lookupSegment", step.lookupSegment).putExtra("template_code", step.templateCode).putExtra("mainTitle", step.title)
        return AppHost.launch(intent, 30) { it is LookupPickerActivity && AppHost.visibleTexts(it).size > 1 }
    }

    /** Clicks the row or card that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        AppHost.visibleTexts(activity)
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString().trim() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View = find(activity.window.decorView) ?: throw AssertionError("no '$text' in ${AppHost.visibleTexts(activity)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun createGoesThroughTheLookupStepsToThePhotoSources() {
        val format = create(102)
        assertTrue(AppHost.visibleTexts(format).containsAll(listOf("Choose the size", "20x20 cm", "€ 19,90", "30x30 cm", "€ 29,90")))
        tap(format, "20x20 cm")
        val cover = AppHost.follow(format, 30) { it is LookupPickerActivity && it !== format && AppHost.visibleTexts(it).size > 1 }
        assertEquals(listOf("Choose the cover", "Soft cover", "Hard cover"), AppHost.visibleTexts(cover))
        tap(cover, "Hard cover")
        AppHost.follow(cover, 30) { it is MediaProvidersActivity }
        assertEquals("20x20", ProductConfiguratorSharedState.queryFilterMap["format"])
        assertEquals("HARD", ProductConfiguratorSharedState.queryFilterMap["cover"])
    }
}
