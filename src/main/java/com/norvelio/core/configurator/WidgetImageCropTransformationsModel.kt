/*
 * Holds a widget image's crop settings: scale, rotation angle, translation, crop-area and
 * full-area sizes, and a face-centering flag; every field has a default, and the check below tests
 * whether all of them still hold it.
 */
package com.norvelio.core.configurator

data class WidgetImageCropTransformationsModel(
    val scale: Float = 1.0f,
    val angle: Float = 0.0f,
    val translateX: Float = 0.0f,
    val translateY: Float = 0.0f,
    val cropAreaWidth: Float = 0.0f,
    val cropAreaHeight: Float = 0.0f,
    val fullAreaWidth: Float = 0.0f,
    val fullAreaHeight: Float = 0.0f,
    val isFaceCenteringTransform: Boolean = false,
) {
    /**
     * True only when every field equals its constructor default; floats are compared exactly, so a
     * scale of 1.0000001f counts as transformed.
     */
    fun isDefaultTransformation(): Boolean {
        return scale == 1.0f &&
                angle == 0.0f &&
                translateX == 0.0f &&
                translateY == 0.0f &&
                cropAreaWidth == 0.0f &&
                cropAreaHeight == 0.0f &&
                fullAreaWidth == 0.0f &&
                fullAreaHeight == 0.0f &&
                !isFaceCenteringTransform
    }
}
