/*
 * Declares a face-centering service that turns an image and its original and render sizes into
 * crop transformations, possibly throwing InterruptedException or ExecutionException.
 */
package com.norvelio.core.configurator

import java.util.concurrent.ExecutionException

interface FaceCenteringInterface {

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getCenteredImage(
        image: String,
        originalImageWidth: Int,
        originalImageHeight: Int,
        renderImageWidth: Int,
        renderImageHeight: Int,
    ): WidgetImageCropTransformationsModel
}
