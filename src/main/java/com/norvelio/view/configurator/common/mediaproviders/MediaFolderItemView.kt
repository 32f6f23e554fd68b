/*
 * Renders one media folder tile with a name, a count shown only when positive and a rounded
 * thumbnail loaded with Glide, and turns taps on the tile into folder-selection events. updateView
 * detaches observers before rewriting the widgets and reattaches them afterwards. The click stream
 * reads presentationModel only when a tap arrives, so each event carries the id and name of the
 * folder bound at that moment.
 */
package com.norvelio.view.configurator.common.mediaproviders

import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFolderPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

import java.util.concurrent.TimeUnit

class MediaFolderItemView(
    rootView: View
) : BaseView<MediaFolderPresentationModel, MediaProvidersEventModel>(rootView) {

    // UI
    private val imvThumbnail: ImageView = rootView.findViewById(R.id.imvThumbnail)
    private val txtFolderName: TextView = rootView.findViewById(R.id.txtFolderName)
    private val txtPicturesCounter: TextView = rootView.findViewById(R.id.txtPicturesCounter)

    override fun updateView(presentationModel: MediaFolderPresentationModel) {
        // Paired with registerObservers at the end of the method, so observer setup brackets the
        // widget updates.
        unregisterObservers()

        txtFolderName.text = presentationModel.name
        // A count of 0 or less leaves the counter blank: 12 shows "12", and 0 shows nothing.
        txtPicturesCounter.text = if (presentationModel.itemCount > 0) presentationModel.itemCount.toString() else ""
        val thumbnail = presentationModel.thumbnail
        if (thumbnail != null) {
            // On Android 10 local thumbnails are content URIs rather than plain paths
            val data = if (presentationModel.mediaProvider == MediaProvider.LOCAL && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                Uri.parse(thumbnail)
            } else thumbnail
            // Center-crops to fill the tile first and then rounds the corners by 8 pixels, so the
            // rounding applies to the cropped edges.
            val requestOptions = RequestOptions().transforms(CenterCrop(), RoundedCorners(8))
            Glide.with(rootView.context)
                .load(data)
                .apply(requestOptions)
                .into(imvThumbnail)
        } else {
            // Clearing the Glide request keeps an earlier load from landing in a reused view that
            // now has no thumbnail.
            Glide.with(rootView.context).clear(imvThumbnail)
            imvThumbnail.setImageDrawable(null)
        }

        registerObservers()
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        addToDisposable(rootView.clicks()
            .debounce(50, TimeUnit.MILLISECONDS)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { MediaProvidersEventModel.FolderSelection(presentationModel.id, presentationModel.name) }
            .subscribe ({ selection: MediaProvidersEventModel.FolderSelection ->
                publishEvent(selection)
            }) { error: Throwable ->
                error(error)
            })
    }

    companion object {
        fun getLayout(): Int = R.layout.media_item_albumlist_album
    }
}
