/*
 * Takes the link URI the activity was opened with, lets DeepLinkResolver turn it into route,
 * action and segment data, and then closes itself once the work is handed off. onCreate calls
 * resolveDeepLink, which subscribes to the resolver. Its hOnBasic callback passes any segment name
 * to the presenter, then either runs the action or calls checkNavigation. Both paths ask
 * checkMemberGetMemberFromAppClose whether this activity is on top of the task. The answer decides
 * between restarting through SplashActivity with the URL and routing through the presenter.
 */
package com.norvelio.view

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.LinkActionRouteData
import com.norvelio.core.routing.RouteData
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.deeplink.DeeplinkPresenter
import com.norvelio.presentation.common.deeplink.DeeplinkViewInterface
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.view.common.DeepLinkResolver
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh
import com.norvelio.view.common.deeplink.DeepLinkEmptyView
import com.norvelio.view.splash.SplashActivity

class DeeplinkActivity : BaseActivityWithAutoRefresh<EmptyPresentationModel, EmptyEventModel, DeeplinkPresenter, DeeplinkViewInterface>() {
    override fun getInternalLayoutId() = DeepLinkEmptyView.layout

    override fun getActivityTitle() = R.string.checkout_empty_title

    override fun createView(rootView: View): DeeplinkViewInterface = DeepLinkEmptyView(rootView)

    override fun createPresenter() = PresenterProvider.getDeepLinkPresenter(view, router)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only schedules closing, so execution still reaches resolveDeepLink; there a
        // null data skips the let block and nothing is resolved.
        if (intent == null || intent.data == null) {
            finish()
        }
        resolveDeepLink(intent)
    }
    private fun resolveDeepLink(intent: Intent?) {
        Logger.logDebugMessage("DLR resolve deeplink")
        // hOnBasic captures this variable and it is set before subscribing, so checkNavigation
        // receives the original link URI even if the resolver emits at once.
        var urlVal: Uri? = null

        val hOnBasic = { deepLink: com.norvelio.core.routing.LinkActionRouteData ->
            val routeData = deepLink.routeData
            val actionData = deepLink.actionData
            Logger.logDebugMessage( "DLR home deeplinkactivity $routeData $actionData")
            val segmentInfo = deepLink.segmentInfo
            segmentInfo?.name?.let {
                if (it.isNotEmpty()) {
                    Logger.logDebugMessage( "segment deeplinkactivity  manageSegment $it")
                    val segmentName = SegmentInfo(it, null)
                    presenter.manageSegment(segmentName, this)
                }
            }
            if (!actionData?.actionKey.isNullOrEmpty()) {
                Logger.logDebugMessage( "DLR home manageAction checkNavigateToHome")
                presenter.manageAction(deepLink.actionData, this)

                // finish() does not stop this callback, so checkNavigateToHome still runs and
                // reads the task state afterwards.
                finish()
                checkNavigateToHome()
            } else {
                Logger.logDebugMessage( "DLR home checkNavigation")
                checkNavigation(deepLink, urlVal)
            }
        }

        intent!!.data?.let {
            urlVal = it
            DeepLinkResolver.registerBasic(it, this).subscribe(hOnBasic) { t ->
                Logger.logError(t)
            }
        }
    }

    /**
     * Routes to "home/home" only when this activity is the task's top one; otherwise only the
     * action is handled.
     */
    private fun checkNavigateToHome() {
        val routeData = RouteData("home/home", null)
        if (checkMemberGetMemberFromAppClose()) {
             presenter.manageNavigation(routeData)
        }
    }
    /**
     * Returns true when the top activity's class name contains "DeeplinkActivity". If the task
     * can't be read, for example when an empty task list throws on index 0, isRunning keeps its
     * default of true.
     */
    private fun checkMemberGetMemberFromAppClose(): Boolean {
        var isRunning = true
        try {
            val routeData = RouteData("home/home", null)
            val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // API 23 and up reads the first app task's info; older versions ask for the single
            // most recent running task.
            val componentInfo = if (android.os.Build.VERSION.SDK_INT >= 23) {
                 am.appTasks[0]?.taskInfo?.topActivity
            } else {
                 am.getRunningTasks(1)[0]?.topActivity
            }
            componentInfo?.let {
                Logger.logDebugMessage("mgm ${it.className}")
                isRunning = it.className.contains("DeeplinkActivity")
            }
        } catch (e: Exception) {
            // The task can't be read: keep the default value
        }

        Logger.logDebugMessage("DLR checkMemberGetMemberFromAppClose $isRunning")
        return isRunning
    }
    private fun checkNavigation(deepLink: LinkActionRouteData?, urlVal: Uri?) {
        // When this activity is on top, the task is cleared and SplashActivity starts fresh with
        // the link in the "url" extra; otherwise the presenter navigates to the resolved
        // routeData.
        if (checkMemberGetMemberFromAppClose()) {
            val intentNavigate = Intent(this, SplashActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    val b = Bundle()
                    Logger.logDebugMessage("DLR checkNavigation ${deepLink?.routeData} urlVal $urlVal")
                    b.putString("url", urlVal.toString())
                    putExtras(b)
                }
           startActivity(intentNavigate)
           finish()
        } else {
            finish()
            Logger.logDebugMessage("DLR manageNavigation checkNavigation ${deepLink?.routeData} ${deepLink?.actionData}")
            presenter.manageNavigation(deepLink?.routeData!!)
        }
    }
}
