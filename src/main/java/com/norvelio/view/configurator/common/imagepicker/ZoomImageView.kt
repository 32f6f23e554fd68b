/*
 * Renders a zoomed image with its selection state. Each updateView call sets the select or
 * deselect label, the selected badge and a selected-count text, then loads the content URI into
 * the image with Glide. Clicks on the select button publish a select or deselect event for the
 * current model, followed by CloseZoom, through the base view's event stream.
 */
package com.norvelio.view.configurator.common.imagepicker

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerEventModel
import com.norvelio.presentation.configurator.common.imagepicker.ZoomImageViewInterface
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaImageZoomPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ZoomImageView(
    rootView: View,
    private val mediaFilePresentationModel: MediaFilePresentationModel
) :
    BaseView<MediaImageZoomPresentationModel, ImagePickerEventModel>(rootView),
    ZoomImageViewInterface {
    private var clickDisposable: Disposable? = null

    companion object {
        val layout: Int
            get() = R.layout.media_item_image_picker_zoom
    }

    override fun updateView(presentationModel: MediaImageZoomPresentationModel) {
        super.updateView(presentationModel)
        val imvImage: ImageView = rootView.findViewById(R.id.imv)
        val btnSelection: MaterialButton = rootView.findViewById(R.id.btnSelect)
        val txtSelected: TextView = rootView.findViewById(R.id.txtSelected)
        val imvClose: ImageView = rootView.findViewById(R.id.imvClose)
        val imvSelected: ImageView = rootView.findViewById(R.id.imvSelected)

        // GONE hides the badge and removes it from layout when the image is unselected.
        if (presentationModel.selected) {
            btnSelection.text = getString(R.string.image_picker_zoom_deselect)
            imvSelected.visibility = View.VISIBLE
        } else {
            btnSelection.text = getString(R.string.image_picker_zoom_select)
            imvSelected.visibility = View.GONE
        }
        txtSelected.text = String.format(getString(R.string.image_picker_zoom_selected_image_number), presentationModel.selectedImages)

        // "!= false" holds when no subscription exists yet (null) or the previous one was
        // disposed, so repeated updateView calls never stack click handlers.
        if (clickDisposable?.isDisposed != false) {
            clickDisposable = btnSelection.clicks().subscribe({
                selectImage()
                publishEvent(ImagePickerEventModel.CloseZoom)
            }, { error(it) }).also { addToDisposable(it) }
        }
        Glide.with(context).load(presentationModel.contentUri).into(imvImage)
    }

    /**
     * Reads presentationModel at click time. Selecting sends the id together with the
     * constructor's media file model, while deselecting needs only the id.
     */
    private fun selectImage() {
        if (presentationModel.selected) {
            publishEvent(ImagePickerEventModel.DeselectImage(presentationModel.id))
        } else {
            publishEvent(ImagePickerEventModel.SelectImage(presentationModel.id, this.mediaFilePresentationModel))
        }
    }
}
