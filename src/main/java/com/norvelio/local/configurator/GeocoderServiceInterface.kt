/*
 * Declares place filling for images, as a flat list or inside each widget, with results delivered
 * as an RxJava Single.
 */
package com.norvelio.local.configurator

import com.norvelio.model.configurator.WidgetImageModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Single

interface GeocoderServiceInterface {
    fun addPlaceToImages(images: List<WidgetImageModel>): Single<List<WidgetImageModel>>
    fun addPlaceToImagesWidget(widgetList: List<WidgetModel>): Single<List<WidgetModel>>
}
