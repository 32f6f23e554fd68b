/*
 * Contract for detectors that map a bitmap and render size to a crop rectangle or null.
 */
package com.norvelio.view.configurator.common.facecentering.facedetector

import android.graphics.Bitmap

interface NorvelioFaceDetectorInterface{
    fun detectFaces(original: Bitmap, renderImageWidth: Int, renderImageHeight: Int): NorvelioRect?
}
