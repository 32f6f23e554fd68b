/*
 * Turns incoming links into a LinkActionRouteData that pairs a navigation target with an optional
 * action and segment. register asks Firebase Dynamic Links for a link on the activity intent and
 * falls back to the given url. parseDynamicLink unwraps a nested printupUri. parseDeepLinkBasic
 * normalises the URI and logs tracking parameters. It then reads the authority, "launch" or
 * "action", to feed getRouteData and manageActionData. Missing data, Firebase failures and parse
 * errors all end in the home route.
 */
package com.norvelio.view.common

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.common.extensions.mapOfNotNull
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.ActionData
import com.norvelio.core.routing.LinkActionRouteData
import com.norvelio.core.routing.RouteData
import com.norvelio.view.R
import io.reactivex.Single

object DeepLinkResolver {

    /**
     * The returned Single never emits an error from Firebase, because both the failure listener
     * and the no-data branch emit the default home route instead.
     */
    fun register(activity: AppCompatActivity, url: String?): Single<LinkActionRouteData> {
        return Single.create<LinkActionRouteData> { emitter ->
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    if (pendingDynamicLinkData != null) {
                        Logger.logDebugMessage("DLR getDynamicLink:onSuccess: with data ${pendingDynamicLinkData.link}")
                        // A dynamic link object with a null link falls back to the url or the home route.
                        val link = pendingDynamicLinkData.link
                            ?: if (url.isNullOrEmpty()) null else Uri.parse(url)
                        // When the dynamic link has no link and url is null or empty, link stays
                        // null and the home route is emitted.
                        emitter.onSuccess(link?.let { parseDynamicLink(it) } ?: getDefaultRouteData())
                    } else {
                        Logger.logDebugMessage("DLR getDynamicLink:onSuccess: no data")
                        if (url.isNullOrEmpty()) {
                            Logger.logDebugMessage("DLR getDynamicLink:onSuccess: no data default Route")
                            emitter.onSuccess(getDefaultRouteData())
                        } else {
                            Logger.logDebugMessage("DLR getDynamicLink:onSuccess: no data parse $url")
                            emitter.onSuccess(parseDynamicLink(Uri.parse(url)))
                        }
                    }
                }
                .addOnFailureListener { e ->
                    Logger.logError(e)
                    // Firebase errors are only logged, so subscribers cannot tell a failed lookup
                    // from a plain launch.
                    emitter.onSuccess(getDefaultRouteData())
                }
        }
    }

    /**
     * The activity is not read; parsing happens synchronously when the Single is subscribed.
     */
    fun registerBasic(deepLink: Uri, activity: AppCompatActivity): Single<LinkActionRouteData> {
        return Single.create<LinkActionRouteData> { emitter ->
            emitter.onSuccess(parseDeepLinkBasic(deepLink))
        }
    }

    private fun getDefaultRouteData() : LinkActionRouteData {
        return LinkActionRouteData(
            routeData = RouteData("home/home", null),
            actionData = ActionData(null, null)
        )
    }

    private fun parseDynamicLink(deepLink: Uri) : LinkActionRouteData {
        val printupUri = deepLink.getQueryParameter("printupUri")
        return if (printupUri != null) {
            val fixedUri = Uri.parse(printupUri)
            parseDeepLinkBasic(fixedUri)
        } else {
            parseDeepLinkBasic(deepLink)
        }
    }

    fun parseDeepLinkBasic(deepLink: Uri): LinkActionRouteData {
        return try {
            Logger.logDebugMessage("DLR deepLink: $deepLink")
            val fixedUri =
                Uri.parse(deepLink.toString().replace("/#", "").replace("%3D", "=").replace("%26", "&"))
            checkForDataToLog(fixedUri)
            var actionPage: String? = null
            var actionType: String? = null
            var key: String? = null
            var segmentInfo: SegmentInfo? = null

            when (fixedUri.authority) {
                "launch" -> {
                    // A missing page parameter throws here and is caught below, which yields the
                    // home route.
                    actionPage = fixedUri.getQueryParameter("page")!!
                    // The key that feeds the route bundle comes from a different parameter
                    // depending on the page: subpageId, category or pageId.
                    key = when {
                        actionPage.equals("subpage", true) -> {
                            fixedUri.getQueryParameter("subpageId")
                        }
                        actionPage.equals("saved-project", true) -> {
                            fixedUri.getQueryParameter("category")
                        }
                        else -> {
                            fixedUri.getQueryParameter("pageId")
                        }
                    }
                }
                "action" -> {
                    actionType = fixedUri.getQueryParameter("type")!!
                }
                else -> {}
            }

            val segmentName = fixedUri.getQueryParameter("segmentName")
            Logger.logDebugMessage("deeplink parse segment = $segmentName")
            // segmentInfo stays null unless a segmentName parameter is present.
            segmentInfo = segmentName?.let { SegmentInfo(it, null) }

            LinkActionRouteData(getRouteData(actionPage, key, fixedUri), manageActionData(actionType, fixedUri), segmentInfo)
        } catch (ex: Exception) {
            Logger.logError(ex)
            getDefaultRouteData()
        }
    }

    /**
     * A null or unrecognised actionPage keeps "home/home" with a null bundle. For example,
     * page=product-page with pageId=42 gives "catalog/product" with productViewId 42.
     */
    private fun getRouteData(actionPage: String?, pageId: String?, fixedUri: Uri): RouteData {
        var target: String = "home/home"
        var bundle: Map<String, Any>? = null
        when (actionPage) {
            "product-page" -> {
                target = "catalog/product"
                bundle = mapOfNotNull(
                    pageId?.let {
                        "productViewId" to it.toInt()
                    }
                )
            }
            "cart" -> {
                target = "checkout/cart"
            }
            "my-orders" -> {
                target = "order/history"
            }
            "unsaved-projects",
            "saved-project" -> {
                target = "projects/list"
            }
            "home" -> {
                target = "home/home"
            }
            "login" -> {
                target = "auth/providers"
            }
            "subpage" -> {
                target = "home/subpage"
                bundle = mapOfNotNull(
                    pageId?.let {
                        "subpageId" to it.toInt()
                    }
                )
            }
        }
        return RouteData(target, bundle)
    }

    /**
     * Only applycoupon and sharecoupon get a bundle; any other type is passed through with a null
     * bundle. For sharecoupon, the parameter couponCode is read but stored under "couponcode", and
     * double quotes are stripped from each value.
     */
    private fun manageActionData(actionType: String?, fixedUri: Uri): ActionData {
        var actionBundle: Map<String, Any>? = null
        when (actionType) {
            "applycoupon" -> {
                actionBundle = mapOfNotNull(
                    fixedUri.getQueryParameter("couponcode")
                        ?.let {
                            "couponcode" to it
                        })
            }
            "sharecoupon" -> {
                actionBundle = mapOfNotNull(
                    fixedUri.getQueryParameter("content")
                        ?.let {
                            "content" to it.replace("\"", "")
                        },
                    fixedUri.getQueryParameter("couponCode")
                        ?.let {
                            "couponcode" to it.replace("\"", "")
                        },
                    fixedUri.getQueryParameter("mediaUrl")
                        ?.let {
                            "mediaurl" to it.replace("\"", "")
                        },
                    "title" to R.string.share_title.toString(),
                    fixedUri.getQueryParameter("subject")
                        ?.let {
                            "subject" to it.replace("\"", "")
                        })

            }
        }

        return ActionData(actionType, actionBundle)
    }

    /**
     * Logging runs only if a parameter name contains "eventname" or "campaign", ignoring case.
     * dropWhile then needs an exact lowercase match, so "?page=cart&campaign=spring&src=mail" logs
     * {campaign=spring, src=mail} with a null event name. A lone "Campaign" logs empty params.
     */
    private fun checkForDataToLog(deeplinkUri: Uri) {
        val queryParamsWithoutData = deeplinkUri.queryParameterNames

        if (queryParamsWithoutData.any { it.contains("eventname", true) || it.contains("campaign", true) }) {
            val trackingData = queryParamsWithoutData
                .dropWhile { it != "campaign" && it != "eventname" }
            val eventName = deeplinkUri.getQueryParameter("eventname")

            val params : Map<String, String> = trackingData.filterNot { it == "eventname" }
                .map { it to deeplinkUri.getQueryParameter(it)!! }
                .toMap()

            EventLogger.logEvent(LogEvent.DeepLinkEvent(eventName, params))
        }
    }
}
