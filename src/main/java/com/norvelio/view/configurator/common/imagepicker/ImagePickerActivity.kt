/*
 * Hosts the image picker screen, building its view and presenter through the base activity hooks.
 * Both are configured with a selection mode read from the launching intent's extras, and the same
 * extra also picks the screen title. Glide image requests are paused in onPause and resumed in
 * onResume, where the presenter also reloads the current picker. Data loading is handed to the
 * presenter.
 */
package com.norvelio.view.configurator.common.imagepicker

import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerEventModel
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerPresentationModel
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerPresenter
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.routing.RouteProvider

class ImagePickerActivity : BaseActivity<
        ImagePickerPresentationModel,
        ImagePickerEventModel,
        ImagePickerPresenter,
        ImagePickerViewInterface>() {

    override fun getInternalLayoutId(): Int {
        return ImagePickerView.getLayout()
    }

    /**
     * getString's default covers a missing key, while the elvis covers missing extras, so the
     * comparison always gets a non-null name.
     */
    override fun getActivityTitle(): Int {
        val mediaSelectionType: String =
            intent.extras?.getString(
                "mediaSelectionMode",
                MediaSelectionType.DEFAULT.name
            ) ?: MediaSelectionType.DEFAULT.name
        // Only PICTURE_REPLACE gets the single-photo title; DEFAULT and every other mode fall back
        // to the general title.
        return if (mediaSelectionType == MediaSelectionType.PICTURE_REPLACE.name) {
            R.string.gallery_photogrid_activity_default_title_single_foto
        } else {
            R.string.gallery_photogrid_activity_default_title
        }
    }

    override fun createView(rootView: View): ImagePickerViewInterface {
        // The first access to mediaSelectionType here or in createPresenter runs the lazy parse,
        // so view and presenter share one parsed mode.
        return ImagePickerView(rootView, supportFragmentManager, mediaSelectionType)
    }

    override fun createPresenter(): ImagePickerPresenter {
        return PresenterProvider.getImagePickerPresenter(view, router, RouteProvider, mediaSelectionType)
    }

    /**
     * Parsed once on first use; valueOf throws IllegalArgumentException if the extra holds a name
     * that matches no MediaSelectionType constant.
     */
    private val mediaSelectionType: MediaSelectionType by lazy {
        val mediaSelectionType: String? =
            intent.extras?.getString(
                "mediaSelectionMode",
                MediaSelectionType.DEFAULT.name
            )
        mediaSelectionType?.let { MediaSelectionType.valueOf(it) } ?: MediaSelectionType.DEFAULT
    }

    override fun onResume() {
        super.onResume()
        // Undoes the pause applied in onPause before the presenter reloads, so images requested by
        // the reload can load.
        Glide.with(this).resumeRequests()
        presenter.reloadCurrentPicker()
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun onPause() {
        super.onPause()
        Log.d("ImagePickerActivity", "OnPause")
        Glide.with(this).pauseRequests()
    }

    override fun onStop() {
        super.onStop()
        Log.d("ImagePickerActivity", "OnStop")
    }
}
