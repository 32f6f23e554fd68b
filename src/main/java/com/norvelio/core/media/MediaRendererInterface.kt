/*
 * Contract for rendering a widget image into a byte array from original and target sizes, a
 * filter, a crop, and face-centering data with a flag that enables it.
 */
package com.norvelio.core.media

import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import java.util.concurrent.ExecutionException

interface MediaRendererInterface{
    /**
     * The annotation declares these checked exceptions for Java callers, since Kotlin itself does
     * not enforce them.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun renderWidgetImageAsByteArray(
        image: String,
        originalImageWidth: Int,
        originalImageHeight: Int,
        renderImageWidth: Int,
        renderImageHeight: Int,
        filter: MediaFilterType,
        crop: WidgetImageCropTransformationsModel,
        faceCentering: FaceCenteringInterface,
        isFaceCenteringEnabled: Boolean
    ) : ByteArray

}
