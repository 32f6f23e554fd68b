/*
 * Fills in a place name for widget images by reverse geocoding their coordinates, for a flat image
 * list or for the images inside each widget. Both public methods create a Geocoder only when the
 * platform reports one and pass each image to addPlaceToImage, which writes the place straight
 * onto the image's mediaImage. Without a geocoder the input list comes back unchanged.
 */
package com.norvelio.local.configurator

import android.content.Context
import android.location.Geocoder
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.WidgetImageModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Single
import java.util.Locale

class GeocoderService(
        private val context: Context
) : GeocoderServiceInterface {
    override fun addPlaceToImages(images: List<WidgetImageModel>): Single<List<WidgetImageModel>> {
        val geocoder = if(Geocoder.isPresent()) Geocoder(context, Locale.getDefault()) else null
        val list = geocoder?.let { geo -> images.map { addPlaceToImage(geo, it) } }
        // Every lookup runs before Single.just is called, so the work happens on the calling
        // thread when this method runs, not when the Single is subscribed.
        return Single.just(list ?: images)
    }

    override fun addPlaceToImagesWidget(widgetList: List<WidgetModel>): Single<List<WidgetModel>> {
        val geocoder = if(Geocoder.isPresent()) Geocoder(context, Locale.getDefault()) else null
        val list = geocoder?.let { geo ->
            Logger.logDebugMessage("media place addPlaceToImagesWidget geocoder found")
            widgetList.map {
                val imagesWithPlace = it.images.map { addPlaceToImage(geo, it) }
                it.copy(images = imagesWithPlace)
            }
        }
        // The lambda is invoked immediately, so its log line runs only when no geocoder exists.
        return Single.just(list ?: {
            Logger.logDebugMessage("media place addPlaceToImagesWidget geocoder not found")
            widgetList
        }())
    }

    private fun addPlaceToImage(geocoder: Geocoder, image: WidgetImageModel): WidgetImageModel {
        try {
            // Images missing either coordinate, or already having a place, are skipped, so an
            // existing place is never overwritten.
            if(image.mediaImage.latitude != null && image.mediaImage.longitude != null && image.mediaImage.place == null) {
                val addresses = geocoder.getFromLocation(
                        image.mediaImage.latitude!!,
                        image.mediaImage.longitude!!,
                        1
                )

                if(!addresses.isNullOrEmpty()) {
                    // Fall back to the first address line when no locality is known
                    image.mediaImage.place = addresses[0].locality ?: addresses[0].getAddressLine(0)
                }
            }
        } catch (e : Exception) {
            // Any lookup failure is logged and swallowed, and the image is returned with its place
            // left as it was.
            Logger.logDebugMessage("media place addresses error ${e.message}")
            Logger.logError(e)
        }
        return image
    }
}
