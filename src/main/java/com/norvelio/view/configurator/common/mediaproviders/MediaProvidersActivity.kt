/*
 * Hosts the media-provider picker screen. It builds the presenter with a selection mode read from
 * the launching intent, loads the provider list once storage read permission is available, and
 * routes social-login results back in. The title and the presenter both read the
 * "mediaSelectionMode" extra and fall back to DEFAULT. loadData either fetches at once or asks for
 * permission, and the permission callback calls loadData again when access is granted. A login
 * completion arrives either as a new intent with a code query parameter or through
 * onActivityResult, which hands the data to the view's social login component.
 */
package com.norvelio.view.configurator.common.mediaproviders

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.core.app.ActivityCompat

import com.norvelio.core.media.MediaSelectionType
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersEventModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersPresenter
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh
import com.norvelio.view.common.routing.RouteProvider

class MediaProvidersActivity : BaseActivityWithAutoRefresh<
        MediaProvidersPresentationModel,
        MediaProvidersEventModel,
        MediaProvidersPresenter,
        MediaProvidersViewInterface
        >(enableAutoRefresh = false) {

    companion object {
        /**
         * This request code is matched in onRequestPermissionsResult to recognise the storage
         * permission request.
         */
        private const val PERMISSION_MEDIA_CODE = 200
    }

    override fun getInternalLayoutId(): Int =
            MediaProvidersView.getLayout()

    // PICTURE_REPLACE gets the single-photo title. Any other mode, and missing extras, get the
    // default providers title.
    override fun getActivityTitle(): Int =
        if (intent.extras?.getString("mediaSelectionMode", MediaSelectionType.DEFAULT.name) == MediaSelectionType.PICTURE_REPLACE.name)
            R.string.gallery_photogrid_activity_default_title_single_foto
        else {
            R.string.gallery_providers_activity_default_title
        }

    override fun createView(rootView: View): MediaProvidersViewInterface =
            MediaProvidersView(rootView, this)

    override fun createPresenter(): MediaProvidersPresenter {
        // Missing extras give null, which is replaced by DEFAULT's name. valueOf requires the
        // extra to match a MediaSelectionType constant name exactly.
        val mediaSelectionType = intent.extras?.getString("mediaSelectionMode", MediaSelectionType.DEFAULT.name)
        return PresenterProvider.getMediaProvidersPresenter(view, router, RouteProvider,
            MediaSelectionType.valueOf(mediaSelectionType?: MediaSelectionType.DEFAULT.name)
        )
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, after the base class's onResume has run.
        presenter.checkRefreshPostLogin()
    }

    override fun loadData() {
        // Below API 23 the permission is granted at install time, so the check runs at runtime
        // only on M and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                presenter.fetchMediaProviderList()
            } else {
                // The fetch is deferred here, because the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    PERMISSION_MEDIA_CODE
                )
            }
        } else{
            presenter.fetchMediaProviderList()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_MEDIA_CODE) {
            // An empty result array or a denial leaves the list unloaded. A grant re-enters
            // loadData, which now passes the permission check and fetches.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadData()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        // Only an intent whose data URI carries a code query parameter counts as a completed
        // login. Other new intents are ignored.
        val code = uri?.getQueryParameter("code")
        if (code != null) {
            presenter.onSocialLoginCompleted()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with request code 10000 go to the social login view's trigger. Every result,
        // including those, is also passed to its callbackManager when one exists.
        if (requestCode == 10000) {
            (view as MediaProvidersView).socialLoginView.onActivityResultTrigger(requestCode, resultCode, data)
        }

        (view as MediaProvidersView).socialLoginView.callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
