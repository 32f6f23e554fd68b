package com.norvelio.view.common.crop.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face

import java.security.MessageDigest

import kotlin.math.max

/**
 * Scales to cover width x height, then shifts the crop so the average face centre stays inside it.
 */
class FaceCenterCrop : BitmapTransformation {
    constructor(): super()
    @Deprecated(message = "Use {@link #FaceCenterCrop()}")
    constructor(context: Context): this() {
        this.context = context
    }

    private var context: Context? = null
    companion object {
        private const val VERSION = 1
        // Cache key: class name plus version; the version must change if this
        // transformation ever changes its output, to avoid collisions with
        // previously cached resources
        private val ID = "com.rohitarya.glide.facedetection.transformation.FaceCenterCrop.$VERSION"
        private val ID_BYTES = ID.toByteArray(CHARSET)
    }

    override fun transform(bitmapPool: BitmapPool, original: Bitmap, width: Int, height: Int): Bitmap {
        val widthScale = width.toFloat() / original.width
        val heightScale = height.toFloat() / original.height
        // Falls back to ARGB_8888 when the source config is null.
        val result = bitmapPool[width, height, original.config ?: Bitmap.Config.ARGB_8888] // created a bitmap to be returned
        // The larger scale covers both target sides. Example: 400x200 into 100x100 gives scales
        // 0.25 and 0.5, so 0.5 yields 200x100 and 100px of width is cropped.
        val maxScale = max(widthScale, heightScale)
        var finalXPosition = 0f
        var finalYPosition = 0f

        // get face point
        val faceCenter = PointF()
        detectFace(original, faceCenter) // Initializing centerOfAllFaces with centre point of all the found faces
        val scaledWidth: Float
        val scaledHeight: Float
        if (widthScale < heightScale) {
            // crop left and right bounds
            scaledWidth = (maxScale * original.width)
            scaledHeight = height.toFloat()
            finalXPosition = getLeftPoint(width, scaledWidth, maxScale * faceCenter.x)
        } else {
            // crop top and bottom bounds
            scaledWidth = (width.toFloat())
            scaledHeight = (maxScale * original.height)
            finalYPosition = getTopPoint(height, scaledHeight, maxScale * faceCenter.y)
        }
        // Offsets are zero or negative, pushing the excess outside the canvas.
        val targetRect = RectF(finalXPosition, finalYPosition, scaledWidth + finalXPosition, scaledHeight + finalYPosition)
        val canvas = Canvas(result)
        canvas.drawBitmap(original, null, targetRect, null) // draw(or recreate) original image in the area of target rectangle on canvas
        return result // scaled image
    }

    private fun detectFace(bitmap: Bitmap, centerOfAllFaces: PointF) {
        val detector = GlideFaceDetector.getFaceDetector()
        if (detector == null) {
            // detector not initiated, crop on center by the default implementation
            centerOfAllFaces[(bitmap.width / 2).toFloat()] = (bitmap.height / 2).toFloat()
            return
        }
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        val task = detector.process(inputImage)
        // Wait until result callback to this image is returned
        val faceList = Tasks.await(task)
        // Averages box centres. Example: (100,50) and (300,150) give (200,100).
        if (faceList.isNotEmpty()) {
            // Find center point of all the faces detected
            var totalSourceFaceX = 0f
            var totalSourceFaceY = 0f
            for (face in faceList) {
                val center = Point()
                getFaceCenter(face, center)
                totalSourceFaceX += center.x
                totalSourceFaceY += center.y
            }
            totalSourceFaceX /= faceList.size.toFloat()
            totalSourceFaceY /= faceList.size.toFloat()
            centerOfAllFaces[totalSourceFaceX] = totalSourceFaceY
        } else {
            // When no face found, crop at center
            centerOfAllFaces[(bitmap.width / 2).toFloat()] = (bitmap.height / 2).toFloat()
        }
    }

    private fun getFaceCenter(face: Face, center: Point) {
        // Rotation 0 was passed, so box coordinates are in bitmap pixels.
        center.set(face.boundingBox.centerX(), face.boundingBox.centerY())
    }

    private fun getTopPoint(height: Int, scaledHeight: Float, faceCenterY: Float): Float {
        val halfHeight = (height / 2).toFloat()
        return if (faceCenterY <= halfHeight) {
            0f
        } else if (scaledHeight - faceCenterY <= halfHeight) {
            height - scaledHeight
        } else {
            halfHeight - faceCenterY
        }
    }

    /**
     * Example: width 100, scaledWidth 200. Face x 120 gives 50-120 = -70 (centred); x 150 gives
     * 100-200 = -100 (right edge aligned).
     */
    private fun getLeftPoint(width: Int, scaledWidth: Float, faceCenterX: Float): Float {
        val halfWidth = (width / 2).toFloat()
        return if (faceCenterX <= halfWidth) {
            0f
        } else if (scaledWidth - faceCenterX <= halfWidth) width - scaledWidth else halfWidth - faceCenterX
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // All instances are equal and share one ID, matching the cache key.
        return other is FaceCenterCrop
    }

    // ID bytes give the transformation a unique disk cache key
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
