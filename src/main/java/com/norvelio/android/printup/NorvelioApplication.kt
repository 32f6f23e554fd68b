/*
 * Brings the app up in onCreate, once per process: Firebase first, then each SDK behind the
 * loggers, the event and property loggers that feed Amplitude and Leanplum, the payment and
 * Facebook SDKs, a hook on activity lifecycle, and last the presenter graph. Most SDK starts go
 * through quietly, so one that throws is logged and skipped while the rest go on. Loggers are
 * registered only after the SDK they write to has been started, and the presenter graph is built
 * after everything it may log to.
 */
package com.norvelio.android.printup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.instabug.library.Instabug
import com.leanplum.ActionContext
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.callbacks.ActionCallback
import com.norvelio.android.printup.log.AmplitudeLogger
import com.norvelio.android.printup.log.InstabugLogger
import com.norvelio.android.printup.log.LeanPlumLogger
import com.norvelio.core.CoreStrings
import com.norvelio.core.common.PhotosuecAppLifecycleManager
import com.norvelio.core.log.CustomPropertiesManager
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.R
import com.norvelio.view.common.provider.SchedulerProvider
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.facecentering.FaceCentering
import com.norvelio.view.onboarding.leanplum.LeanplumOnboardingAndroid
import com.norvelio.view.onboarding.leanplum.LeanplumOnboardingiOS
import com.norvelio.view.onboarding.leanplum.OnboardinLeanplum_iOS
import com.norvelio.view.onboarding.leanplum.OnboardingLeanplumRepresentation
import com.stripe.android.PaymentConfiguration
import io.reactivex.plugins.RxJavaPlugins

/**
 * Starts the app once: Firebase, the loggers and the SDKs behind them, the activity lifecycle
 * feed, then the whole presenter/store/repository/service graph. The SDKs' ids and keys are
 * settings (values/services.xml); one that can't reach its servers fails quietly.
 */
class NorvelioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // initializeApp under the default name throws when a default app already exists, so it
        // runs only while none has been set up.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build()
            )
        }

        // Instabug is built before InstabugLogger is registered on the next line, so the logger
        // has an SDK to write to; if the build throws, quietly skips it and the logger is
        // registered all the same.
        quietly { Instabug.Builder(this, getString(R.string.instabug_token)).build() }
        Logger.initializeAvailableLoggers(listOf(InstabugLogger))

        // enableForegroundTracking gets the Application so Amplitude can follow sessions as the
        // app moves in and out of the foreground.
        quietly { Amplitude.getInstance().initialize(this, getString(R.string.amplitude_api_key)).enableForegroundTracking(this) }
        quietly {
            // Context, lifecycle callbacks, app keys and actions must all be set before
            // Leanplum.start, which is the last call in this block.
            Leanplum.setApplicationContext(this)
            // the message templates open their screens from the activity in front (LeanplumActivityHelper)
            LeanplumActivityHelper.enableLifecycleCallbacks(this)
            Leanplum.setAppIdForDevelopmentMode(getString(R.string.leanplum_app_id), getString(R.string.leanplum_key))
            // Each onboarding template becomes an action of both kinds, message and action, OR-ed
            // into one bit mask, with arguments built from this context; defining them before
            // start lets the session know them.
            listOf(LeanplumOnboardingAndroid(), LeanplumOnboardingiOS(), OnboardinLeanplum_iOS(), OnboardingLeanplumRepresentation())
                .forEach { template ->
                    Leanplum.defineAction(template.name, Leanplum.ACTION_KIND_MESSAGE or Leanplum.ACTION_KIND_ACTION,
                        template.createActionArgs(this), object : ActionCallback() {
                            // Returning true reports the action as handled once the template has
                            // acted on the context.
                            override fun onResponse(context: ActionContext): Boolean {
                                template.handleAction(context)
                                return true
                            }
                        })
                }
            Leanplum.start(this)
        }
        // The conversion listener is null, so AppsFlyer is started for tracking only.
        quietly { AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key), null, this).startTracking(this) }
        // A Task that fails calls both its complete and its failure listener (CatalogRemoteService): the second
        // emission can't be delivered and is logged, not thrown.
        RxJavaPlugins.setErrorHandler { Logger.logError(it) }
        // Event and custom-property loggers both go to Amplitude and Leanplum, registered after
        // those SDKs were started above.
        EventLogger.initializeAvailableLoggers(listOf(AmplitudeLogger, LeanPlumLogger))
        CustomPropertiesManager.initializeAvailableLoggers(listOf(AmplitudeLogger, LeanPlumLogger))

        PaymentConfiguration.init(this, getString(R.string.stripe_publishable_key))
        quietly {
            // The application id is set before sdkInitialize so the SDK starts with it rather than
            // looking for one in the manifest.
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(this)
        }

        // Only resume and stop are passed on to PhotosuecAppLifecycleManager; the other callbacks
        // do nothing.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = PhotosuecAppLifecycleManager.onActivityResumed(activity)
            override fun onActivityStopped(activity: Activity) = PhotosuecAppLifecycleManager.onActivityStopped(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        // The folder name comes from resources and is set before the presenter graph is built
        // below.
        CoreStrings.GOOGLE_MY_PHOTOS_FOLDER_NAME = getString(R.string.gallery_google_my_photos_folder)
        // The graph gets the application context, Rx schedulers and the media and widget
        // renderers, the widget renderer with face centering.
        PresenterProvider.initialize(
            applicationContext,
            SchedulerProvider(),
            MediaRenderer(applicationContext),
            WidgetRenderer(applicationContext, FaceCentering(applicationContext))
        )
    }

    /** An SDK that can't start here (no network, no vendor server) is left out, as offline on a phone. */
    private fun quietly(start: () -> Unit) {
        // Catches Exception only, so an Error thrown by an SDK still ends onCreate; the warning
        // keeps the cause in the log.
        try {
            start()
        } catch (e: Exception) {
            Log.w("NorvelioApplication", "SDK not started", e)
        }
    }
}
