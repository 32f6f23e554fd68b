/*
 * Shows one carousel media item, either an image loaded with Glide or a video in
 * OtherCustomVideoView. It toggles visibility so only the view matching the item type is visible.
 * For videos it subscribes to the end of playback and calls onVideoEnded, which may be null.
 */
package com.norvelio.view.catalog.product

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.customviews.OtherCustomVideoView
import com.norvelio.view.hide
import com.norvelio.view.show

class CatalogProductCarouselPageView(
    val lifecycleOwner: LifecycleOwner,
    rootView: View,
    val onVideoEnded: (() -> Unit)?
) : BaseView<CatalogProductItemPresentationModel.CarouselItem, EmptyEventModel>(rootView) {

  companion object {
    fun getLayout(): Int {
      return R.layout.catalog_page_product_carousel
    }
  }


  override fun updateView(presentationModel: CatalogProductItemPresentationModel.CarouselItem) {
    super.updateView(presentationModel)

    val catalogProductImageView: ImageView = rootView.findViewById(R.id.catalogProductImageView)
    val catalogProductVideoView: OtherCustomVideoView = rootView.findViewById(
        R.id.catalogProductVideoView)

    // An item that is neither Image nor Video leaves both views and their visibility exactly as
    // they were.
    when (val mediaItem = presentationModel.mediaItem) {
      is MediaGalleryItem.Image -> {
        catalogProductImageView.show()
        catalogProductVideoView.hide()
        Glide.with(catalogProductImageView.context).load(mediaItem.url).into(
            catalogProductImageView)
      }
      is MediaGalleryItem.Video -> {
        catalogProductVideoView.show()
        catalogProductImageView.hide()
        // The item's autoplay and loop flags and the lifecycle owner are handed to the video view,
        // which controls playback from them.
        catalogProductVideoView.init(mediaItem.url, mediaItem.autoplay, mediaItem.loop, lifecycleOwner)
        // Playback errors are ignored
        catalogProductVideoView.playbackEnds()?.subscribe({
          onVideoEnded?.invoke()
        }, {})
      }
    }


  }
}
