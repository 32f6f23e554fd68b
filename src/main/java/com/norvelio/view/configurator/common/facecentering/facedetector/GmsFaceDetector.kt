/*
 * Finds faces in a bitmap with ML Kit and returns a crop window of the render aspect ratio placed
 * over them. Coordinates are rescaled to a virtual size whose shorter side is 10000 and which
 * keeps the bitmap's ratio. detectDefaultBound sizes the window, and detectFacesBound gives the
 * padded union of all face boxes. detectFaces puts the window at that union's top-left corner,
 * pulled back so it stays inside the image. The client is built lazily on first use, and detection
 * blocks the caller until ML Kit finishes.
 */
package com.norvelio.view.configurator.common.facecentering.facedetector

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

class GmsFaceDetector(val context: Context): NorvelioFaceDetectorInterface {

    /**
     * Guarded by double-checked locking in initDetector; the lock is the class object, shared by
     * all instances, though each instance keeps its own client.
     */
    @Volatile
    private var faceDetector: FaceDetector? = null

    private fun initDetector() {
        if (faceDetector == null) {
            synchronized(GmsFaceDetector::class.java) {
                if (faceDetector == null) {

                    val normalPrecisionRealTimeOpts = FaceDetectorOptions.Builder()
                        .build()

                    faceDetector =
                        FaceDetection.getClient(normalPrecisionRealTimeOpts)
                }
            }
        }
    }

    override fun detectFaces(original: Bitmap, renderImageWidth: Int, renderImageHeight:Int): NorvelioRect? {
        initDetector()
        val cropRatio = renderImageWidth.toDouble() / renderImageHeight
        val max = 10000
        val width: Int
        val height: Int
        val currentRatio = original.width.toDouble() / original.height
        // Scales so the shorter side becomes 10000: a 500x250 bitmap yields 20000x10000, and a
        // 250x500 one yields 10000x20000.
        if (currentRatio > 1) {
            width = original.width * max / original.height
            height = max
        } else {
            width = max
            height = original.height * max / original.width
        }

        val defaultBound = detectDefaultBound(width, height, cropRatio);
        val detectFacesBound = detectFacesBound(original, width, height) ?: return null

        // x
        val rightBorder = detectFacesBound.normalizedX+defaultBound.normalizedWidth
        val borderSize = detectFacesBound.normalizedX
        val x = borderSize - max(
            0.0,
            rightBorder - 1
        )

        // y
        val bottomBorder = detectFacesBound.normalizedY+defaultBound.normalizedHeight
        val y = detectFacesBound.normalizedY - max(
            0.0,
            bottomBorder - 1
        )



        return NorvelioRect(
            originalWidth = width,
            originalHeight = height,
            imageWidth = width,
            imageHeight = height,
            normalizedX = x,
            normalizedY = y,
            normalizedWidth = defaultBound.normalizedWidth,
            normalizedHeight = defaultBound.normalizedHeight,
        )
    }


    /**
     * Returns the largest window of cropRatio centred in the image: a 10000x20000 image with ratio
     * 1.0 keeps width 10000 and gets height 10000 and y 5000; equal ratios return the whole image.
     */
    private fun detectDefaultBound(originalWidth: Int, originalHeight: Int,cropRatio: Double): NorvelioRect {
            val imageRatio = originalWidth.toDouble() / originalHeight;


        var x = 0
        var y = 0
        var width = originalWidth;
        var height = originalHeight;

        //horizontalRect
        if (imageRatio < cropRatio) {
            height = floor(width / cropRatio).roundToInt()
            y = floor((originalHeight - height) / 2.0).roundToInt()
        }

        //verticalRect
        else if (imageRatio > cropRatio) {
            width = floor(height * cropRatio).roundToInt()
            x = floor((originalWidth - width) / 2.0).roundToInt()
        }

        return NorvelioRect(
            originalWidth = originalWidth,
            originalHeight = originalHeight,
            imageWidth = originalWidth,
            imageHeight = originalHeight,
            x = x,
            y = y,
            croppedWidth = width,
            croppedHeight = height,
        )
    }

    /**
     * Unions all face boxes and adds margins: 10% of the bitmap width on each side, 5% of its
     * height above and 10% below. The result is clamped to the bitmap and scaled into the virtual
     * size. Returns null when ML Kit finds no face.
     */
    private fun detectFacesBound(input: Bitmap, width: Int, height: Int): NorvelioRect? {
        val image = InputImage.fromBitmap(input, 0)

        val result: List<Face> = this.faceDetector?.process(image).let {
            Tasks.await(it!!)
        };
if (result.isEmpty()){
    return null
}


        // Faces Left
        var left = result.map { (it.boundingBox.left - (input.width * 0.10).toInt()) }.min();
        if (left < 0) {
            left = 0
        }

        // One width factor serves both axes because the virtual size keeps the bitmap's aspect
        // ratio, up to integer rounding.
        left = ( width * left) / input.width


        // Faces Top
        var top =  result.map { (it.boundingBox.top- (input.height * 0.05).toInt()) }.min();
        if (top < 0) {
            top = 0
        }
        top = ( width * top) / input.width


        // Faces Right
        var right =  result.map { (it.boundingBox.right + (input.width * 0.10).toInt()) }.max();
        if (right > input.width) {
            right = (input.width)
        }
        right = ( width * right) / input.width

        // Faces Bottom
        var bottom =  result.map { (it.boundingBox.bottom + (input.height * 0.10).toInt()) }.max();
        if (bottom > input.height) {
            bottom = (input.height)
        }

        bottom = ( width * bottom) / input.width

    return NorvelioRect(
        originalWidth = width,
        originalHeight = height,
        imageWidth = width,
        imageHeight = height,
        x = left,
        y = top,
        croppedWidth = right - left,
        croppedHeight = bottom - top,
    )
}}
