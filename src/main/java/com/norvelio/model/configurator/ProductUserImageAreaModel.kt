package com.norvelio.model.configurator

/**
 * getRatio: 300x200 or 200x300 gives 1.5; a zero side gives Infinity or NaN.
 */
data class ProductUserImageAreaModel(
    val id: String,
    val height: Float,
    val width: Float,
    val x: Float,
    val y: Float,
    val productUserImageEditMask: ProductUserImageEditMaskModel?
) {

    // Ratio of the longer side to the shorter one
    fun getRatio() = if (width > height) width.toDouble() / height else height.toDouble() / width

}
