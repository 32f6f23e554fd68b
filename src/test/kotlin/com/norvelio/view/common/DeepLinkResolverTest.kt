/*
 * Feeds link strings to DeepLinkResolver.parseDeepLinkBasic and compares the route, action and
 * segment it returns with the expected values. Robolectric supplies android.net.Uri. setUp
 * installs an event logger that appends to events, so the last test can assert which LogEvents a
 * parse emitted. The route helper returns only routeData.
 */
package com.norvelio.view.common

import android.net.Uri
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.EventLoggerInterface
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.ActionData
import com.norvelio.core.routing.RouteData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The link forms a deep link can take: launch?page=..., action?type=..., segmentName, the
 * escaped forms of dynamic links, and the fall-back to home on anything it cannot read.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val events = mutableListOf<LogEvent>()

    @Before
    fun setUp() {
        Logger.initializeAvailableLoggers(emptyList())
        // Loggers are installed again before each test so that events go to this instance's list
        // and not an earlier one's.
        EventLogger.initializeAvailableLoggers(listOf(object : EventLoggerInterface {
            override fun logEvent(event: LogEvent) {
                events += event
            }
        }))
    }

    private fun route(link: String) = DeepLinkResolver.parseDeepLinkBasic(Uri.parse(link)).routeData

    @Test
    fun launchPagesOpenTheirRoutesWithTheirIds() {
        // pageId is read as an Int, 12, and stored under productViewId; for a subpage the id keeps
        // its own name.
        assertEquals(RouteData("catalog/product", mapOf("productViewId" to 12)), route("printup://launch?page=product-page&pageId=12"))
        assertEquals(RouteData("home/subpage", mapOf("subpageId" to 7)), route("printup://launch?page=subpage&subpageId=7"))
        assertEquals(RouteData("checkout/cart", null), route("printup://launch?page=cart"))
        assertEquals(RouteData("order/history", null), route("printup://launch?page=my-orders"))
        // The category parameter is dropped: saved and unsaved project links give the same route.
        assertEquals(RouteData("projects/list", null), route("printup://launch?page=saved-project&category=3"))
        assertEquals(RouteData("projects/list", null), route("printup://launch?page=unsaved-projects"))
        assertEquals(RouteData("home/home", null), route("printup://launch?page=home"))
        assertEquals(RouteData("auth/providers", null), route("printup://launch?page=login"))
        // an unknown page keeps the home route
        assertEquals(RouteData("home/home", null), route("printup://launch?page=nowhere"))
        // a product link without an id opens the product route with no extras
        assertEquals(RouteData("catalog/product", emptyMap<String, Any>()), route("printup://launch?page=product-page"))
    }

    @Test
    fun unreadableLinksFallBackToHomeWithoutAction() {
        val home = RouteData("home/home", null)
        // The three cases are a non-numeric pageId, a launch link with no page and an action link
        // with no type. Unlike a product link with no pageId, which keeps the product route with
        // empty extras, each of these gives the home route, no action and no segment.
        for (link in listOf("printup://launch?page=product-page&pageId=abc", "printup://launch", "printup://action")) {
            val parsed = DeepLinkResolver.parseDeepLinkBasic(Uri.parse(link))
            assertEquals(link, home, parsed.routeData)
            assertEquals(link, ActionData(null, null), parsed.actionData)
            assertNull(link, parsed.segmentInfo)
        }
    }

    @Test
    fun actionsCarryTheirParameters() {
        val apply = DeepLinkResolver.parseDeepLinkBasic(Uri.parse("printup://action?type=applycoupon&couponcode=SUMMER"))
        assertEquals(ActionData("applycoupon", mapOf("couponcode" to "SUMMER")), apply.actionData)
        // An action link leaves the route at home.
        assertEquals(RouteData("home/home", null), apply.routeData)

        // quotes are stripped and couponCode is stored under "couponcode"
        val share = DeepLinkResolver.parseDeepLinkBasic(
            Uri.parse("printup://action?type=sharecoupon&content=%22Hello%22&couponCode=%22GIFT%22&subject=Sub")
        ).actionData
        assertEquals("sharecoupon", share.actionKey)
        assertEquals("Hello", share.actionParams!!["content"])
        assertEquals("GIFT", share.actionParams!!["couponcode"])
        assertEquals("Sub", share.actionParams!!["subject"])
        // A parameter absent from the link gets no entry, so the lookup returns null.
        assertNull(share.actionParams!!["mediaurl"])

        // other action types carry no parameters
        assertEquals(ActionData("preferences", null), DeepLinkResolver.parseDeepLinkBasic(Uri.parse("printup://action?type=preferences")).actionData)
    }

    @Test
    fun segmentAndEscapedDynamicLinkFormsAreRead() {
        val parsed = DeepLinkResolver.parseDeepLinkBasic(Uri.parse("printup://launch?page=cart&segmentName=vip"))
        // Only the segment name is taken; the second field stays null.
        assertEquals(SegmentInfo("vip", null), parsed.segmentInfo)

        // "/#" is dropped and %3D / %26 are read as = and &
        assertEquals(RouteData("catalog/product", mapOf("productViewId" to 5)), route("printup://launch/#?page%3Dproduct-page%26pageId%3D5"))
    }

    @Test
    fun campaignLinksAreLoggedWithTheirTrackingParameters() {
        // The link has eventname, so one DeepLinkEvent is logged, named by it, with campaign and
        // source as its parameters.
        route("printup://launch?page=cart&eventname=promo&campaign=spring&source=mail")
        assertEquals(listOf(LogEvent.DeepLinkEvent("promo", mapOf("campaign" to "spring", "source" to "mail"))), events)

        events.clear()
        // A link without eventname logs nothing, even when it carries other parameters.
        route("printup://launch?page=cart&pageId=1")
        assertEquals(emptyList<LogEvent>(), events)
    }
}
