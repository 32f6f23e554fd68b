/*
 * Hosts the catalog home screen. onCreate sets up the toolbar, cart button and recycler stub, then
 * gets a menu presenter and a catalog homepage presenter that share the activity router. The
 * presenters register observers once in onCreate, are activated in onStart and onResume,
 * deactivated in onPause and unregistered in onDestroy. Each resume logs a view event and reloads
 * the page for homepageId. A version check can show a dialog that cannot be dismissed, which opens
 * the update URL and finishes the activity.
 */
package com.norvelio.view.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lokalise.sdk.LokaliseContextWrapper
import com.lokalise.sdk.menu_inflater.LokaliseMenuInflater
import com.norvelio.core.checkout.RefreshHomepageType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresenter
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.home.MenuPresenter
import com.norvelio.view.BuildConfig
import com.norvelio.view.R
import com.norvelio.view.catalog.homepage.CatalogHomepageView
import com.norvelio.view.common.routing.RouterProvider
import com.norvelio.view.splash.SplashActivity
import com.norvelio.view.update.CheckUpdateModel
import com.norvelio.view.update.ForceUpdateChecker

/**
 * Activity for the Homepage
 *
 */
class HomepageActivity : AppCompatActivity(), LifecycleOwner {

    /**
     * Both presenters are assigned in onCreate. The cart click listener and every later lifecycle
     * method read them.
     */
    private lateinit var homepagePresenter : CatalogHomepagePresenter
    private lateinit var menuPresenter : MenuPresenter
    private lateinit var rootView : View
    /**
     * Kept so that onDestroy can dismiss a dialog that is still showing.
     */
    private var updateDialog: AlertDialog? = null

    // Get Homepage Id from intent, with a default value if not found
    private val homepageId: Int by lazy {
        val def_home_id = if (BuildConfig.FLAVOR=="dev") RefreshHomepageType.REFRESH_HOMEPAGE_DELETE.value else RefreshHomepageType.REFRESH_HOMEPAGE_DELETE.value
        // The lazy value is read once, at its first use in onCreate's HomeCreated log, and every
        // onResume reuses that value.
        intent.getIntExtra("default_home_id", def_home_id)
            .also {
                if (intent!=null){
                    Logger.logDebugMessage("home intent")
                }
                Logger.logDebugMessage("home get id "+ def_home_id +" "+ it)
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState (outState)
        // The bundle is cleared after super has written to it, so nothing is saved. Together with
        // the empty restore method below, a re-created activity starts from fresh state.
        outState.clear()
    }
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Saved state is intentionally not restored
    }



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val decorView = window.decorView

        // On API 23 and later this asks for dark status bar icons. Older versions have no such
        // flag, so they get plain visible mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        setContentView(R.layout.home_activity_homepage)


        // Initialise toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val btnCart = findViewById<ImageView>(R.id.btnCart)
        btnCart.setOnClickListener { menuPresenter.seeCart() }

        val viewStub = findViewById<ViewStub>(R.id.viewStub)
        viewStub.setLayoutResource(R.layout.common_view_recycler)
        // inflate swaps the stub for common_view_recycler and returns that view, which becomes the
        // root of CatalogHomepageView.
        rootView = viewStub.inflate()


        // Homepage activity can re-create. Create also presenters if not existing
        val activityRouter = RouterProvider.activityRouter.apply {
            currentActivity = this@HomepageActivity
        }
        menuPresenter = PresenterProvider.getMenuPresenter(MenuView(this.findViewById<DrawerLayout>(R.id.drawerLayout)), activityRouter)
        homepagePresenter = PresenterProvider.getCatalogHomePresenter(CatalogHomepageView(rootView, supportFragmentManager, this, "home"),activityRouter)

        // Registered once per onCreate. The matching unregister calls are in onDestroy.
        registerToPresentersObserver()
        val currentVersion = getAppVersion()
        // A null version reaches the presenter as an empty string.
        homepagePresenter.updateAppVersion(currentVersion ?: "")
        val model = ForceUpdateChecker(currentVersion!!).check()
        // Observed with this activity as lifecycle owner. When needUpdate is true, the update
        // dialog is shown and updateUrl must be non-null.
        model.observe(this) { updateModel: CheckUpdateModel? ->
            if (updateModel != null) {
                if (updateModel.needUpdate) {
                    showUpdateDialog(
                        updateModel.updateUrl!!, updateModel.updateMessage
                    )
                }
            }
        }
        // If the process was killed and restored, restart from the Splash Activity
        var restoredFromKilledProcess = SplashActivity.restoredFromKilledProcess

        // A fresh splash task is started, carrying any deep link URI as the "url" extra. finish()
        // only schedules the close, so the rest of onCreate still runs in this call.
        if (restoredFromKilledProcess) {
            Logger.logDebugMessage("DLR restoredFromKilledProcess")
            Logger.logWarningMessage("RestoredFromKilledProcess")


            val newIntent = Intent(this, SplashActivity::class.java)
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }

            if(intent!=null && intent.data!=null){
                Logger.logDebugMessage("DLR intent with data "+intent.data)
                val bundle = Bundle()
                bundle.putString("url", intent.data.toString())
                newIntent.putExtras(bundle)
            }
            startActivity(newIntent)


            finish()
        }

        // Log Home screen created

        EventLogger.logOneTimePerSession(
            LogEvent.HomeCreated(homeId = homepageId)
        )

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

    }




    /**
     * Overrides
     */

    override fun onStart() {
        super.onStart()
        // Activation runs here and again in onResume. onPause is the matching deactivate.
        activatePresenters()
        menuPresenter.loadCurrentUser()
        Logger.logDebugMessage("home onstart")
    }

    override fun onResume() {
        super.onResume()
        activatePresenters()
        Logger.logDebugMessage("home1 onresume homepageid $homepageId")
        Log.d("test", "onresume home...")

        // Log Home screen view
        EventLogger.logEvent(LogEvent.HomeView(homeId = homepageId)
        )

        // Refresh home screen content
        homepagePresenter.loadPageRefresh(homepageId)
    }

    override fun onPause() {
        super.onPause()
        deactivatePresenters()
    }

    override fun onDestroy() {
        super.onDestroy()
        updateDialog?.dismiss()
        updateDialog = null
        homepagePresenter.unregisterObservers()
        menuPresenter.unregisterObservers()
    }

    /**
     * Observers
     * Activate/deactivate and register/unregister the presenters
     */

    private fun activatePresenters() {
        homepagePresenter.activate()
        menuPresenter.activate()
    }

    private fun deactivatePresenters() {
        // Deactivation runs in the reverse order of activation.
        menuPresenter.deactivate()
        homepagePresenter.deactivate()
    }

    private fun registerToPresentersObserver() {
        menuPresenter.registerObservers()
        homepagePresenter.registerObservers()

    }


    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before super attaches it. getMenuInflater below returns the
        // same library's inflater, so menus use the wrapper too.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun getMenuInflater(): MenuInflater {
        return LokaliseMenuInflater(this)
    }

    /**
     * Force update app with dialog
     */

    // method is used to get the current version of the application installed on the device.
    protected fun getAppVersion(): String? {
        // Starts as an empty string, so a missing package info returns "". versionName itself can
        // still be null.
        var myVersion: String? = ""
        try {
            myVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.message?.let { Log.e("", it) }
        }
        return myVersion
    }

    // method is used to show the update dialog
    fun showUpdateDialog(updateUrl: String, updateMessage: String?) {
        updateDialog =
            MaterialAlertDialogBuilder(this, R.style.DialogUpdaterTheme).setTitle(
                this.resources?.getString(R.string.force_app_update_title)
            ).setMessage(updateMessage)
                .setPositiveButton(getString(R.string.force_app_update_ok)) { dialogInterface: DialogInterface?, i: Int ->
                    redirectStore(
                        updateUrl
                    )
                }
                .create()
        // The dialog cannot be closed by back or by a touch outside it. Only the positive button
        // leaves it, and that button redirects and finishes.
        updateDialog?.setCancelable(false)
        updateDialog?.setCanceledOnTouchOutside(false)
        updateDialog?.show()
    }

    private fun redirectStore(updateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        // NEW_TASK opens the update URL in its own task. This activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

}
