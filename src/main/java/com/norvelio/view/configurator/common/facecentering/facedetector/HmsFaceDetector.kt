/*
 * Detector used by FaceCentering when the Google Play services check does not report SUCCESS.
 */
package com.norvelio.view.configurator.common.facecentering.facedetector

import android.content.Context
import android.graphics.Bitmap

class HmsFaceDetector(val context: Context): NorvelioFaceDetectorInterface {

    override fun detectFaces(original: Bitmap, renderImageWidth: Int, renderImageHeight:Int): NorvelioRect? {
        TODO("Not yet implemented")
    }
}
