/*
 * Loads an image by its string source, shrinks it so its longer side is 500 pixels, and passes
 * that bitmap and the render size to a face detector chosen when the object is built. The
 * detector's rectangle becomes a crop model. Its translation is the rectangle centre minus half
 * the detector's full size. If no rectangle comes back, a default model is returned. The Glide
 * load blocks the calling thread until the bitmap is ready.
 */
package com.norvelio.view.configurator.common.facecentering

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.view.configurator.common.facecentering.facedetector.GmsFaceDetector
import com.norvelio.view.configurator.common.facecentering.facedetector.HmsFaceDetector
import com.norvelio.view.configurator.common.facecentering.facedetector.NorvelioFaceDetectorInterface

internal class FaceCentering(
    val context: Context
) : FaceCenteringInterface {

    /**
     * Chosen once per instance: the ML Kit detector when Google Play services reports SUCCESS, the
     * HMS one otherwise.
     */
    private var faceDetector: NorvelioFaceDetectorInterface? = if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
        GmsFaceDetector(context)
    } else {
        HmsFaceDetector(context)
    }

    override fun getCenteredImage(
        image: String,
        originalImageWidth: Int,
        originalImageHeight: Int,
        renderImageWidth: Int,
        renderImageHeight: Int
    ): WidgetImageCropTransformationsModel {
        val max = 500
        val imageWidth: Int;
        val imageHeight: Int;

        // Keeps the aspect ratio using integer division, so 1000x2000 becomes 250x500, while
        // square or landscape images get width 500.
        if (originalImageWidth < originalImageHeight) {
            imageWidth = originalImageWidth * max / originalImageHeight
            imageHeight = max;
        } else {
            imageWidth = max;
            imageHeight = originalImageHeight * max / originalImageWidth
        }

        var bitmap: Bitmap = Glide.with(context)
            .asBitmap()
            .load(image)
            .override(imageWidth, imageHeight)
            .submit()
            .get()

        val norvelioRect = this.faceDetector!!.detectFaces(bitmap, renderImageWidth, renderImageHeight);
        // Values stay in the detector's space, whose shorter side is 10000, not in bitmap pixels;
        // a rect centred at x 6000 in a 10000-wide space gives translateX 1000.
        return norvelioRect?.let {
            WidgetImageCropTransformationsModel(
                translateX = it.rect.centerX()-it.originalWidth/2f,
                translateY = it.rect.centerY()-it.originalHeight/2f,
                cropAreaWidth = it.rect.width().toFloat(),
                cropAreaHeight = it.rect.height().toFloat(),
                fullAreaWidth = it.originalWidth.toFloat(),
                fullAreaHeight = it.originalHeight.toFloat(),
                isFaceCenteringTransform = true,
            )
        } ?: WidgetImageCropTransformationsModel()
    }

}
