/*
 * Turns route objects and parameter maps into Android intents and starts them from
 * currentActivity. navigate and navigateToRoutesAndClearStack look up or receive RouteInterface
 * values and hand them to resolveIntent, which builds either a share chooser or an explicit
 * activity intent with typed extras. navigateToActivity then sets task flags from the navigation
 * type, starts the intent, and may finish the caller. Every path reads currentActivity, so it must
 * be assigned before any navigation call.
 */
package com.norvelio.view.common.routing

import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.RouteData
import com.norvelio.presentation.common.routing.ExternalShareRoute
import com.norvelio.presentation.common.routing.RouteInterface
import com.norvelio.presentation.common.routing.RouteNavigationType
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface

open class ActivityRouter : RouterInterface {

    /**
     * Must be set before any method runs; reading it unset throws
     * UninitializedPropertyAccessException. Every intent is built from and started by this
     * activity.
     */
    lateinit var currentActivity: AppCompatActivity

    override val routeProvider: RouteProviderInterface = RouteProvider

    override fun navigate(
        route: RouteInterface,
        routeParameters: Map<String, Any>?,
        navigationType: RouteNavigationType
    ) {
        Logger.logDebugMessage("Navigate to-> " + route.key)
        Logger.logDebugMessage("home navigate navigateToRoutesAndClearStack " + route + " " + routeParameters)
        navigateToActivity(route, routeParameters, navigationType)
    }

    override fun navigateBack() {
        // Only closes the current screen; the back stack decides what shows next.
        currentActivity.finish()
    }

    /**
     * Intents start in list order, so the last route ends up on top. Assigning flags replaces any
     * set by resolveIntent: "home/home" gets NEW_TASK and CLEAR_TASK, every other route gets NEW_TASK. An
     * unknown routeKey throws from getRoute before anything starts.
     */
    override fun navigateToRoutesAndClearStack(routes: List<RouteData>) {
        val intents = routes.map {
            resolveIntent(routeProvider.getRoute(it.routeKey), it.routeParams).apply {
                flags = if(it.routeKey == "home/home")
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        else
                Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }.toTypedArray()
        Logger.logDebugMessage("home navigate navigateToRoutesAndClearStack " + routes)
        currentActivity.startActivities(intents)
    }

    /**
     * Share routes become a chooser intent, activity routes an explicit intent with extras, and
     * any other route type, such as a custom-tab route, throws. The route key itself is never put
     * on the intent, so the target activity sees only the extras.
     */
    private fun resolveIntent(route: RouteInterface, routeParameters: Map<String, Any>?): Intent {
        val intent: Intent
        if (route is ExternalShareRoute) {
            Logger.logDebugMessage("thank ExternalShareRoute ")
            intent = ShareCompat.IntentBuilder.from(currentActivity)
                .apply {
                    // A share route needs a non-null map, or the !! throws. Keys outside these
                    // four are skipped, so the chooser may lack text or type.
                    routeParameters!!.forEach { entry ->
                        when (entry.key) {
                            "intent/intent_text_key" -> setText(
                                entry.value.toString()
                            )
                            "intent/type_key" -> setType(entry.value.toString())
                            "intent/intent_subject_key" -> setSubject(
                                entry.value.toString()
                            )
                            "intent/title" -> setChooserTitle(entry.value.toString())
                        }
                    }
                }
                .createChooserIntent()
        } else if (route is ActivityRoute) {
            intent = Intent(currentActivity, route.destinationActivity.java)
            if (routeParameters != null)
                for ((key, value) in routeParameters) {
                    // The String branch comes before CharSequence, so strings use the String
                    // overload. A value of another type, for example a List, throws "invalid
                    // extra" before anything starts. Given mapOf("id" to 5, "name" to "x"), the
                    // intent gets an Int extra and a String extra.
                    when(value)
                    {
                        is String ->   intent.putExtra(key, value)
                        is Int ->   intent.putExtra(key, value)
                        is Float ->   intent.putExtra(key, value)
                        is Double ->   intent.putExtra(key, value)
                        is Boolean ->   intent.putExtra(key, value)
                        is Byte ->   intent.putExtra(key, value)
                        is Char ->   intent.putExtra(key, value)
                        is Short ->   intent.putExtra(key, value)
                        is Long ->   intent.putExtra(key, value)
                        is CharSequence ->   intent.putExtra(key, value)
                        is Parcelable ->   intent.putExtra(key, value)
                        else ->  throw Exception("invalid extra $key")
                    }
                }
        } else {
            // This is a plain Throwable, not an Exception, so a catch for Exception does not stop
            // it.
            throw Throwable("NotSupported route textInfo type")
        }
        return intent
    }
    private fun navigateToActivity(
        route: RouteInterface,
        routeParameters: Map<String, Any>?,
        navigationType: RouteNavigationType
    ) {

        val intent: Intent = resolveIntent(route, routeParameters)

        // Assigning flags replaces any already on the intent. CLEAR_TASK empties the task so the
        // new screen is its only entry. CLEAR_TOP instead drops the activities above an existing
        // instance of the target.
        if (navigationType == RouteNavigationType.OPEN_AND_CLEAR_STACK)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (navigationType == RouteNavigationType.OPEN_AND_CLEAR_TOP)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP


        currentActivity.startActivity(intent)



        // Finishing comes after startActivity, so the new screen is launched before the current
        // one is removed.
        if (navigationType == RouteNavigationType.OPEN_AND_CLOSE_CURRENT)
            currentActivity.finish()
    }
}
