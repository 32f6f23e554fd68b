/*
 * Describes a rectangle both as a pixel Rect and as fractions of an image size, with a full size
 * that is stored but not used in the conversion. The primary constructor takes both forms as
 * given. Each secondary constructor derives one form from the other.
 */
package com.norvelio.view.configurator.common.facecentering.facedetector

import android.graphics.Rect

class NorvelioRect constructor(
    val originalWidth: Int,
    val originalHeight: Int,
    val rect: Rect,
    val normalizedX: Double,
    val normalizedY: Double,
    val normalizedWidth: Double,
    val normalizedHeight: Double,
) {
    /**
     * Converts pixels to fractions: x 2500 with imageWidth 10000 gives normalizedX 0.25.
     */
    constructor(
        originalWidth: Int,
        originalHeight: Int,
        imageWidth: Int,
        imageHeight: Int,
        x: Int,
        y: Int,
        croppedWidth: Int,
        croppedHeight: Int
    ) : this(
        originalWidth = originalWidth,
        originalHeight = originalHeight,
        rect = Rect(x, y, x + croppedWidth, y + croppedHeight),
        normalizedX = (x / imageWidth.toDouble()),
        normalizedY = (y / imageHeight.toDouble()),
        normalizedWidth = (croppedWidth / imageWidth.toDouble()),
        normalizedHeight = (croppedHeight / imageHeight.toDouble()),
    )

    /**
     * Converts fractions to pixels, truncated by toInt: normalizedX 0.25 and width 0.5 on 10000
     * give left 2500 and right 7500.
     */
    constructor(
        originalWidth: Int,
        originalHeight: Int,
        imageWidth: Int,
        imageHeight: Int,
        normalizedX: Double,
        normalizedY: Double,
        normalizedWidth: Double,
        normalizedHeight: Double,
    ) : this(
        originalWidth = originalWidth,
        originalHeight = originalHeight,
        rect = Rect(
            (normalizedX * imageWidth).toInt(),
            (normalizedY * imageHeight).toInt(),
            (normalizedX * imageWidth + imageWidth * normalizedWidth).toInt(),
            (normalizedY * imageHeight + normalizedHeight * imageHeight).toInt()
        ),
        normalizedX = normalizedX,
        normalizedY = normalizedY,
        normalizedWidth = normalizedWidth,
        normalizedHeight = normalizedHeight,
    )
}
