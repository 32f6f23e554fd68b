/*
 * Renders a widget image into a bitmap or JPEG bytes. It loads the image through Glide at a chosen
 * size with an optional colour filter, then applies a crop model's scale, rotation and
 * translation, and cuts out a window of the requested render size. renderWidgetImageAsByteArray
 * delegates to renderWidgetImageAsBitmap, which may swap in a face-centred crop before building
 * requests with createRequestBuilder. Every load blocks the calling thread through submit().get().
 * The class keeps no state between calls beyond the context handed to Glide.
 */
package com.norvelio.view.configurator.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaFilterType
import com.norvelio.core.media.MediaProvider
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.view.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation
import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation
import jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation
import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation

import kotlin.math.abs
import kotlin.math.roundToInt

class MediaRenderer(private val context: Context) : MediaRendererInterface{

    /**
     * Builds the request but does not start it; callers run it with submit().get(). The override
     * size is the target bitmap size, and the 90 second timeout covers slow remote loads. Each
     * when block tests one filter value, so at most one transformation set is added, and a null or
     * unlisted filter leaves the bitmap unfiltered.
     */
    fun createRequestBuilder(imageUri: String, filter: MediaFilterType?, initialWidth: Int, initialHeight: Int, mediaProvider: MediaProvider? = null): RequestBuilder<Bitmap> {
        // on SDK 29 local media are loaded through a Uri
        val imageSource: Any = when {
            // The sentinel string loads the bundled not-found drawable instead of a path. Local
            // media on exactly Android Q is passed as a parsed Uri, and everything else goes to
            // Glide as the raw string.
            imageUri == "NOT_VALID_IMAGE" -> R.drawable.image_not_found
            (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) && mediaProvider == MediaProvider.LOCAL-> Uri.parse(imageUri)
            else -> imageUri  // it takes a string
        }

        var cropRequestBuilder = Glide.with(context).asBitmap()
            .timeout(90000)
            .load(imageSource)
            .override(initialWidth, initialHeight)

        when {
            filter == MediaFilterType.BLACK_AND_WHITE -> cropRequestBuilder = cropRequestBuilder.transform(GrayscaleTransformation())
        }

        when {
            filter == MediaFilterType.SEPIA -> cropRequestBuilder = cropRequestBuilder.transform(SepiaFilterTransformation())
        }

        when {
            // Transformations passed together in one transform call are applied in the order
            // listed: contrast, then brightness, then sepia.
            filter == MediaFilterType.NOSTALGIA -> cropRequestBuilder = cropRequestBuilder.transform(
                ContrastFilterTransformation(1.2F),
                BrightnessFilterTransformation(0.17f),
                SepiaFilterTransformation(0.4F)
            )
        }

        when {
            filter == MediaFilterType.VINTAGE -> cropRequestBuilder = cropRequestBuilder.transform(
                ColorFilterTransformation(0x50BDB76B),
                ContrastFilterTransformation(0.9f),
                BrightnessFilterTransformation(0.1f)
            )
        }

        when{
            filter == MediaFilterType.UPLIGHT -> cropRequestBuilder = cropRequestBuilder.transform(BrightnessFilterTransformation(0.19f))
        }

        when{
            // The Kuwahara filter is given a radius of 4, which produces the painterly effect.
            filter == MediaFilterType.ARTISTICO -> cropRequestBuilder = cropRequestBuilder.transform(KuwaharaFilterTransformation(4))
        }

        when {
            filter == MediaFilterType.TURCHESE -> cropRequestBuilder = cropRequestBuilder.transform(
                ColorFilterTransformation(0x3000BFFF), //Alpha,r,g,b
                ContrastFilterTransformation(1.5F)
            )
        }

        when{
            filter == MediaFilterType.BLURLIGHT -> cropRequestBuilder = cropRequestBuilder.transform(
                ContrastFilterTransformation(0.9f),
                BrightnessFilterTransformation(0.3f),
                BlurTransformation(1)
            )
        }

        return cropRequestBuilder
    }

    /**
     * Returns the rendered bitmap together with the crop model that was actually applied. That
     * model may be a face-centred one rather than the crop passed in, so callers can keep the
     * model that matches the pixels.
     */
    fun renderWidgetImageAsBitmap(
        image: String,
        originalImageWidth: Int,
        originalImageHeight: Int,
        renderImageWidth: Int,
        renderImageHeight: Int,
        filter: MediaFilterType,
        crop: WidgetImageCropTransformationsModel,
        mediaProvider: MediaProvider? = null,
        faceCentering: FaceCenteringInterface?,
        isFaceCenteringEnabled: Boolean
    ): Pair<Bitmap, WidgetImageCropTransformationsModel> {
        // Face centring is tried only when the crop is still the default, a centring helper is
        // present and enabled, and both original dimensions are positive. A null result from the
        // helper falls back to the given crop.
        val transformationsModel = if (crop.isDefaultTransformation() && faceCentering != null && isFaceCenteringEnabled && originalImageWidth > 0 && originalImageHeight > 0) {
            faceCentering.getCenteredImage(
                image = image,
                originalImageWidth = originalImageWidth,
                originalImageHeight = originalImageHeight,
                renderImageWidth = renderImageWidth,
                renderImageHeight = renderImageHeight
            ) ?: crop
        } else {
            crop
        }

        // These hold the ratio of the crop area to the render size and stay 1 unless a full area
        // is set and differs from the crop area on some axis. Because of the || both ratios are
        // computed even if only one axis differs. For example, cropAreaWidth 400 with a render
        // width of 200 gives 2.
        var widthDifference = 1.0f
        var heightDifference = 1.0f

        if (transformationsModel.fullAreaWidth != 0f && transformationsModel.fullAreaWidth != transformationsModel.cropAreaWidth ||
            transformationsModel.fullAreaHeight != 0f && transformationsModel.fullAreaHeight != transformationsModel.cropAreaHeight) {
            widthDifference = transformationsModel.cropAreaWidth / renderImageWidth
            heightDifference = transformationsModel.cropAreaHeight / renderImageHeight
        }

        // Without rotation, each axis is loaded at the full area converted to render units, or at
        // the render size when no full area applies. For example, fullAreaWidth 1000 divided by a
        // ratio of 2 loads 500 pixels wide.
        val uncroppedBitmap = if (transformationsModel.angle == 0.0f) {// CASE NOROTATION
            createRequestBuilder(
                image, filter,
                if (transformationsModel.fullAreaWidth != 0f && transformationsModel.fullAreaWidth != transformationsModel.cropAreaWidth) (transformationsModel.fullAreaWidth / widthDifference).roundToInt() else renderImageWidth,
                if (transformationsModel.fullAreaHeight != 0f && transformationsModel.fullAreaHeight != transformationsModel.cropAreaHeight) (transformationsModel.fullAreaHeight / heightDifference).roundToInt() else renderImageHeight, mediaProvider).submit().get()
        } else { // CASE ROTATION
            // With rotation, the image is loaded at the render size times scale and rotated about
            // its centre. Bitmap.createBitmap with a rotation matrix returns a bitmap sized to the
            // rotated bounds, so it is resized below.
            val renderBitmap = createRequestBuilder(image, filter,
                (renderImageWidth * transformationsModel.scale).roundToInt(),
                (renderImageHeight * transformationsModel.scale).roundToInt(), mediaProvider).submit().get()
            val matrix = Matrix()
            matrix.setRotate(transformationsModel.angle, (renderBitmap.width / 2).toFloat(), (renderBitmap.height / 2).toFloat())

            val rotatedBitmap = Bitmap.createBitmap(renderBitmap, 0, 0, renderBitmap.width, renderBitmap.height, matrix, true)

            // RE SCALING THE FULL AREA
            var localRenderImageWidth = renderImageWidth
            // The rotated bitmap is resized to the same full-area-derived size used in the
            // no-rotation branch, so the crop offsets below work the same way in both branches.
            var localRenderImageHeight = renderImageHeight

            if (transformationsModel.fullAreaWidth != 0f && transformationsModel.fullAreaWidth != transformationsModel.cropAreaWidth) {
                localRenderImageWidth = (transformationsModel.fullAreaWidth / widthDifference).roundToInt()
                val delta = abs(localRenderImageWidth - renderImageWidth)
                if (!transformationsModel.isDefaultTransformation()) {
                    Log.d("UPLOAD_MEDIA_RENDERER_TRANS", "mediaRenderer offset WIDTH: ${delta}")
                }
                // A one-pixel gap from the render width is treated as rounding, and the size snaps
                // back to the render width.
                if (delta == 1) {
                    localRenderImageWidth = renderImageWidth
                }
            }
            if (transformationsModel.fullAreaHeight != 0f && transformationsModel.fullAreaHeight != transformationsModel.cropAreaHeight) {
                localRenderImageHeight = (transformationsModel.fullAreaHeight / heightDifference).roundToInt()
                val delta = abs(localRenderImageHeight - renderImageHeight)
                if (!transformationsModel.isDefaultTransformation()) {
                    Log.d("UPLOAD_MEDIA_RENDERER_TRANS", "mediaRenderer offset HEIGHT: ${delta}")
                }
                if (delta == 1) {
                    localRenderImageHeight = renderImageHeight
                }
            }

            Bitmap.createScaledBitmap(rotatedBitmap, localRenderImageWidth, localRenderImageHeight, true)
        }

        // The crop window starts centred: half the excess on each axis, rounded. For example, a
        // 500x300 bitmap with a 200x200 render gives left 150 and top 50.
        val widthDifferenceInt =  uncroppedBitmap.width - renderImageWidth
        val heightDifferenceInt = uncroppedBitmap.height - renderImageHeight
        var cropLeft = (widthDifferenceInt / 2f).roundToInt()
        var cropTop = (heightDifferenceInt / 2f).roundToInt()

        // Translation is in crop-area units, so it is divided by the same ratio. For example,
        // translateX 40 with a ratio of 2 moves the window 20 pixels right, to left 170.
        if(transformationsModel.translateX != 0f) {
            val xTranslateInt = (transformationsModel.translateX / widthDifference).roundToInt()
            cropLeft += xTranslateInt
        }

        if(transformationsModel.translateY != 0f) {
            val yTranslateInt = (transformationsModel.translateY / heightDifference).roundToInt()
            cropTop += yTranslateInt
        }

        // These values are only attached to the warning logs below, to describe the geometry when
        // a crop needed fixing.
        val props: MutableMap<String, String> = mutableMapOf()
        props["renderImageWidth"] = renderImageWidth.toString()
        props["renderImageHeight"] = renderImageHeight.toString()
        props["crop.angle"] = transformationsModel.angle.toString()
        props["crop.scale"] = transformationsModel.scale.toString()
        props["crop.fullAreaWidth"] = transformationsModel.fullAreaWidth .toString()
        props["crop.fullAreaHeight"] = transformationsModel.fullAreaHeight.toString()
        props["crop.cropAreaWidth"] = transformationsModel.cropAreaWidth.toString()
        props["crop.cropAreaHeight"] = transformationsModel.cropAreaHeight.toString()
        props["crop.translateX"] = transformationsModel.translateX.toString()
        props["crop.translateY"] = transformationsModel.translateY.toString()
        props["cropL"] = cropLeft.toString()
        props["cropT"] = cropTop.toString()
        props["croppedBitmap.width"] = uncroppedBitmap.width.toString()
        props["croppedBitmap.height"] = uncroppedBitmap.height.toString()

        // snap off-by-one rounding errors to the bitmap edge
        if(abs(cropTop + renderImageHeight - uncroppedBitmap.height) == 1) {
            cropTop = uncroppedBitmap.height - renderImageHeight
            Logger.logWarningMessage("MediaRenderer Crop Round X", tags = null, extras = props)
        }

        if(abs(cropLeft + renderImageWidth - uncroppedBitmap.width) == 1) {
            cropLeft = uncroppedBitmap.width - renderImageWidth
            Logger.logWarningMessage("MediaRenderer Crop Round Y", tags = null, extras = props)
        }

        // Any window that still falls outside the bitmap triggers a fresh filtered load at the
        // plain render size, with no rotation, scale or crop. The transformation model is still
        // returned unchanged.
        return if(cropLeft < 0 || cropTop < 0 || renderImageWidth > uncroppedBitmap.width || renderImageHeight > uncroppedBitmap.height || renderImageWidth + cropLeft > uncroppedBitmap.width || renderImageHeight + cropTop > uncroppedBitmap.height) {
            Logger.logWarningMessage("MediaRenderer Crop Invalid", tags = null, extras = props)
            val resultCrop = createRequestBuilder(image, filter, renderImageWidth, renderImageHeight, mediaProvider).submit().get() // BAD witdh or height
            Pair(resultCrop, transformationsModel)
        } else {
            // This cuts the render-sized window out of the larger bitmap at the computed offsets.
            val resultCrop = Bitmap.createBitmap(uncroppedBitmap, cropLeft, cropTop, renderImageWidth, renderImageHeight)
            Pair(resultCrop,transformationsModel)
        }
    }

    /**
     * Calls the bitmap renderer with no media provider, so the Android Q Uri path is never taken
     * here. The result is encoded as JPEG at quality 100, and the returned model is dropped.
     */
    override fun renderWidgetImageAsByteArray(
        image: String,
        originalImageWidth: Int,
        originalImageHeight: Int,
        renderImageWidth: Int,
        renderImageHeight: Int,
        filter: MediaFilterType,
        crop: WidgetImageCropTransformationsModel,
        faceCentering: FaceCenteringInterface,
        isFaceCenteringEnabled: Boolean
    ): ByteArray {
        val stream = ByteArrayOutputStream()
        Logger.logDebugMessage("image pr renderWidgetImageAsByteArray")
        val bitmap = renderWidgetImageAsBitmap(image, originalImageWidth, originalImageHeight, renderImageWidth, renderImageHeight, filter, crop, faceCentering = faceCentering, isFaceCenteringEnabled =  isFaceCenteringEnabled).first
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * Creates the directory if needed and writes the bitmap as PNG at quality 100. A null bitmap
     * still creates an empty file. Any exception is printed and swallowed, so callers get no
     * failure signal.
     */
    private fun saveBitmap(bmp: Bitmap?, localPath: String, imageName: String) {
        try {
            val mydir = File(localPath)
            if (!mydir.exists()) {
                mydir.mkdirs()
            }
            val outFile = File(mydir, imageName);
            val fos = FileOutputStream(outFile)
            bmp?.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (exc:Exception){
            exc.printStackTrace()
        }
    }




}
