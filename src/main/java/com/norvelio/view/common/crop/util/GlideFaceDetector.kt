/*
 * Keeps one shared ML Kit face detector with all contours enabled, created lazily under a
 * class-wide lock. releaseDetector closes that detector and clears it, so the next getFaceDetector
 * call builds a new one.
 */
package com.norvelio.view.common.crop.util

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

object GlideFaceDetector {
    /**
     * Volatile lets the unlocked first null check in initDetector see a detector written by
     * another thread.
     */
    @Volatile
    private var faceDetector: FaceDetector? = null

    private fun initDetector() {
        if (faceDetector == null) {
            synchronized(GlideFaceDetector::class.java) {
                if (faceDetector == null) { // Do not initialize multiple times even if multiple threads are being called.
                    val detectorOptions = FaceDetectorOptions.Builder().setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL).build()
                    faceDetector = FaceDetection.getClient(detectorOptions)
                }
            }
        }
    }

    fun getFaceDetector(): FaceDetector? {
        synchronized(GlideFaceDetector::class.java) {
            initDetector()
            return faceDetector
        }
    }

    fun releaseDetector() {
        synchronized(GlideFaceDetector::class.java) {
            faceDetector?.close()
            faceDetector = null
        }
    }
}
