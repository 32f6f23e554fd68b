/*
 * Shows the splash layout, builds a splash presenter bound to the shared activity router, and
 * hands it the navigation target resolved from the launching intent's "url" extra. The resolved
 * result picks one of four presenter calls, depending on whether a segment name and an action key
 * are present. In parallel, ForceUpdateChecker decides whether the installed version must be
 * updated, and if so a dialog that cannot be cancelled opens the update URL. Presenter observers
 * live between onStart and onStop, activation follows resume and pause, and every stop finishes
 * the activity.
 */
package com.norvelio.view.splash

import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.splash.SplashPresenter
import com.norvelio.view.R
import com.norvelio.view.common.DeepLinkResolver
import com.norvelio.view.common.routing.RouterProvider
import com.norvelio.view.update.ForceUpdateChecker

class SplashActivity : AppCompatActivity() {

	companion object {
		// Stays true until the splash screen is created in the current process
		var restoredFromKilledProcess: Boolean = true
	}

	private lateinit var splashPresenter: SplashPresenter
	private var updateDialog: AlertDialog? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Setting this to false marks that this process has passed through the splash screen.
		restoredFromKilledProcess = false
		window.statusBarColor = Color.parseColor("#eb5d0b")
		setContentView(R.layout.splash_view)
		splashPresenter = PresenterProvider.getSplashPresenter(
			SplashView(findViewById(R.id.imvLogo)),
			RouterProvider.activityRouter.apply {
				// The router is shared, so it is pointed at this instance before the presenter is
				// built.
				currentActivity = this@SplashActivity
			}
		)
		// This is null when the intent carries no "url" extra, and it is passed on as is.
		val url = intent.extras?.getString("url")
		Logger.logDebugMessage("DLR navigate splash create DeepLinkResolver $url")
		DeepLinkResolver.register(this@SplashActivity, url)
			.subscribe({
				Logger.logDebugMessage("DLR navigate splash register ${it.routeData} ${it.actionData}")
				// A null segmentInfo also gives a null name, so for example a null segment with
				// actionKey "x" goes to manageNavigationWithAction.
				if (it.segmentInfo?.name.isNullOrEmpty()) {
					if (it.actionData.actionKey != null) {
						splashPresenter.manageNavigationWithAction(it.routeData, it.actionData)
					} else {
						splashPresenter.manageNavigation(it.routeData)
					}
				} else {
					Logger.logDebugMessage("DLR segment manageNavigationWithSegment ${it.segmentInfo?.name} ${it.routeData} ${it.actionData}")
					if (it.actionData.actionKey != null) {
						splashPresenter.manageActionWithSegment(
							it.actionData,
							it.routeData,
							it.segmentInfo!!
						)
					} else {
						splashPresenter.manageNavigationWithSegment(it.routeData, it.segmentInfo!!)
					}
				}
			}, {
				// Resolution errors are only logged, and no navigation starts from them.
				Logger.logError(it)
			})
		checkAppVersion()
	}

	override fun onStart() {
		super.onStart()
		Logger.logDebugMessage("DLR navigate splash start")
		// Observers are registered before activation and the first-open check.
		splashPresenter.registerObservers()
		splashPresenter.activate()
		splashPresenter.checkFirstTimeOpen()
	}

	override fun onResume() {
		super.onResume()
		// On a cold start, activate runs twice, once in onStart and once here, and deactivate in
		// onPause pairs with this call.
		splashPresenter.activate()
	}

	override fun onPause() {
		super.onPause()
		splashPresenter.deactivate()
	}

	override fun onStop() {
		super.onStop()
		splashPresenter.unregisterObservers()
		finish()
	}

	override fun onDestroy() {
		// The dialog is dismissed before destruction so its window does not outlive the activity.
		updateDialog?.dismiss()
		updateDialog = null
		super.onDestroy()
	}

	private fun setDebugInfo() {
		findViewById<TextView>(R.id.debugVersion).text = "prod-11.4.1"
	}

	protected val appVersion: String?
		get() {
			// The version stays "" if the lookup throws, and it can be null if versionName is
			// null.
			var version: String? = ""
			try {
				version = packageManager.getPackageInfo(packageName, 0).versionName
			} catch (e: PackageManager.NameNotFoundException) {
				e.message?.let { Log.e("", it) }
			}
			return version
		}

	private fun checkAppVersion() {
		val updateChecker = ForceUpdateChecker(appVersion!!)
		updateChecker.check().observe(this, androidx.lifecycle.Observer { result ->
			val needUpdate = result?.needUpdate ?: false
			if (needUpdate) {
				Logger.logDebugMessage("updateChecker need update ${result?.needUpdate}")
				showUpdateAppDialog(result!!.updateUrl!!, result.updateMessage)
			} else {
				Logger.logDebugMessage("updateChecker need update ${result?.needUpdate}")
			}
		})
	}

	fun showUpdateAppDialog(updateUrl: String, updateMessage: String?) {
		updateDialog =
			MaterialAlertDialogBuilder(this@SplashActivity, R.style.DialogUpdaterTheme).setTitle(
				resources.getString(R.string.force_app_update_title)
			).setMessage(updateMessage).setPositiveButton(
				getString(R.string.force_app_update_ok)
			) { _, _ ->
				redirectStore(updateUrl)
			}.create()
		// Back and outside touches do not close the dialog, so the button is the only way out.
		updateDialog?.setCancelable(false)
		updateDialog?.setCanceledOnTouchOutside(false)
		updateDialog?.show()
	}

	private fun redirectStore(updateUrl: String) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
		// The URL opens in a new task, and this activity then finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		this@SplashActivity.startActivity(intent)
		this@SplashActivity.finish()
	}
}
