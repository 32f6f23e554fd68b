/*
 * Hosts the order-completion screen and, when the presenter asks for a shop list, tries to find
 * the device position so that the presenter can load nearby shops. Control runs from
 * showShopListObservable through loadGpsData to a permission check, then a location-settings
 * check, then a last-known-location lookup. Failure branches such as a settings dialog that is
 * declined or cannot be shown, a null location or a failed lookup call
 * presenter.loadShopsOnLocationUnavailable instead. Two request codes join the asynchronous steps:
 * one routes the permission answer and the other routes the settings-dialog answer back into
 * onActivityResult.
 */
package com.norvelio.view.checkout.flow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.CheckoutFlowPresentationModel
import com.norvelio.presentation.checkout.CheckoutPresenter
import com.norvelio.presentation.checkout.CheckoutViewInterface
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheckoutActivity : BaseActivityWithAutoRefresh<CheckoutFlowPresentationModel, CheckoutEventModel, CheckoutPresenter,
    CheckoutViewInterface>() {

    companion object {
        /**
         * Matched in onRequestPermissionsResult and also in onActivityResult. It must differ from
         * GPS_REQUEST_CODE so that the two flows cannot be mistaken for each other.
         */
        private const val PERMISSION_LOCATION_CODE = 200
        /**
         * Passed to startResolutionForResult so that onActivityResult can tell the settings-dialog
         * answer apart from any other result.
         */
        private const val GPS_REQUEST_CODE = 45
    }

    override fun getInternalLayoutId(): Int =
        CheckoutMainView.layout

    override fun getActivityTitle(): Int =
        R.string.checkout_complete_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible, so the screen does not sleep
        // during checkout.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        EventLogger.logEvent(LogEvent.ConfirmOrderView)
    }

    /**
     * The view gets the support fragment manager and this activity, so it can show fragments and
     * dialogs of its own.
     */
    override fun createView(rootView: View): CheckoutViewInterface = CheckoutMainView(rootView, supportFragmentManager, this)

    /**
     * The presenter receives the view and router held by the base activity, so view events and
     * navigation both reach it.
     */
    override fun createPresenter(): CheckoutPresenter = PresenterProvider.getCheckoutPresenter(this.view, this.router)

    override fun loadData() {
        presenter.fetchCurrentUser()
    }

    override fun registerObservers() {
        super.registerObservers()

        // Work is subscribed on the io scheduler but delivered on the main thread, because
        // loadGpsData calls permission and Play Services APIs that belong to this activity. Only a
        // true emission starts the location flow, and addToDisposable ties the subscription to the
        // base class's disposal.
        presenter.showShopListObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) loadGpsData()
            }, {

            })
            .let { addToDisposable(it) }

    }


    private fun loadGpsData() {
        // From API 23 the permission is checked at runtime. If it is granted, the flow goes
        // straight to the settings check; otherwise the system dialog opens and its answer comes
        // back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                checkGpsProviderEnabled()
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_LOCATION_CODE)
            }

        } else {
            // Below API 23 the request goes through ActivityCompat with the same code, so the
            // result still arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_LOCATION_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_LOCATION_CODE) {
            // An empty result array, which the platform returns when the request is interrupted,
            // counts as a refusal, as does a denial of the single permission asked for.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A refusal still runs a settings check, but that path can only end by loading
                // shops without coordinates.
                checkGpsUnavailable()

            } else {
                checkGpsProviderEnabled()

            }
        }
    }

    private fun checkGpsProviderEnabled() {
        // High-accuracy priority makes the settings check require a location mode that allows
        // precise fixes. If the mode does not allow them, the failure listener below handles it.
        val locationRequest = LocationRequest()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())

        // The settings already satisfy the request, so the last known location is read.
        // requestLocationUpdates itself passes the coordinates, or the fallback, to the presenter.
        result.addOnSuccessListener {
            requestLocationUpdates(locationRequest) {
                presenter.loadShopListFromGPS(it.lastLocation.latitude, it.lastLocation.longitude)
            }
        }

        // A resolvable failure opens the system settings dialog, and its answer returns to
        // onActivityResult under GPS_REQUEST_CODE. If the dialog cannot be launched, or the error
        // cannot be resolved, shops load without a location.
        result.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    exception.startResolutionForResult(this, GPS_REQUEST_CODE)

                } catch (sendEx: IntentSender.SendIntentException) {
                    presenter.loadShopsOnLocationUnavailable()

                }
            } else {
                presenter.loadShopsOnLocationUnavailable()
            }
        }

    }

    /**
     * Reads the fused provider's cached last location rather than asking for fresh updates. The
     * provider returns null when it has no cached fix, and that case falls back to loading shops
     * without coordinates.
     */
    private fun requestLocationUpdates(locationRequest: LocationRequest, onLocationResult: (LocationResult) -> Unit) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The success listener is bound to this activity, so it is removed when the activity
        // stops.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(this) { location: Location? ->
                location?.let { lastGoodLocation ->
                    presenter.loadShopListFromGPS(lastGoodLocation.latitude, lastGoodLocation.longitude)

                } ?: run {
                    presenter.loadShopsOnLocationUnavailable()

                }
            }

        // On failure the error is first reported to the presenter and the fallback load runs after
        // it, so both happen. This listener is not bound to the activity.
        fusedLocationClient.lastLocation
            .addOnFailureListener {
                presenter.onError(it)
                presenter.loadShopsOnLocationUnavailable()
            }

    }

    /**
     * Runs after the permission was refused. It repeats the same high-accuracy settings check, but
     * a failure goes straight to the fallback and no resolution dialog is offered.
     */
    private fun checkGpsUnavailable() {
        val locationRequest = LocationRequest()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())

        result.addOnSuccessListener {
            requestNotLocation(locationRequest) {

            }
        }

        result.addOnFailureListener {
            presenter.loadShopsOnLocationUnavailable()
        }
    }

    /**
     * Reads the last location only to detect a failure. A failed lookup is the only outcome here
     * that reaches the presenter, through loadShopsOnLocationUnavailable.
     */
    private fun requestNotLocation(locationRequest: LocationRequest, onLocationResult: (LocationResult) -> Unit) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        fusedLocationClient.lastLocation
            .addOnFailureListener {
                presenter.loadShopsOnLocationUnavailable()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.logDebugMessage("checkout check onActivityResult request $requestCode")

        // If the user accepts the settings dialog, the settings check runs again and reads the
        // location once the settings pass.
        if (requestCode == GPS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            checkGpsProviderEnabled()
        } else if (requestCode == GPS_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            // A declined or cancelled settings dialog loads shops without a location.
            presenter.loadShopsOnLocationUnavailable()
        } else if (requestCode == PERMISSION_LOCATION_CODE) {
            // A result carrying the permission code is also treated as having no location.
            presenter.loadShopsOnLocationUnavailable()
        } else {
            // Any other request code is left to the base activity.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
