/*
 * Carries camera settings: exposure time is text, focal length and aperture are Double, ISO is
 * Int.
 */
package com.norvelio.remote.socialdata.remotemodel

data class PhotoModel(
    val cameraMake: String,
    val cameraModel: String,
    val focalLength: Double,
    val apertureFNumber: Double,
    val isoEquivalent: Int,
    val exposureTime: String,
)
