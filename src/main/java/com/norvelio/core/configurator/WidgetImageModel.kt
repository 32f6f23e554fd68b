/*
 * Holds one image placed in a product widget: the source image, the product's user image area
 * geometry, the crop, filter, mask and capture metadata. Only crop and mask path can change after
 * construction. The helpers derive the area's shape and aspect ratio from its width and height.
 */
package com.norvelio.core.configurator

import com.norvelio.core.media.MediaFilterType
import com.norvelio.core.media.MediaProvider

data class WidgetImageModel(
    val widgetId: String,
    val widgetImageId: String,
    val mediaImageId: String,
    val imageUri: String,
    val imageHeight: Int,
    val imageWidth: Int,
    val productUserImageAreaId: String,
    val productUserImageAreaWidth: Float,
    val productUserImageAreaHeight: Float,
    val productUserImageAreaTop: Float,
    val productUserImageAreaLeft: Float,
    val widgetMustBeRotated: Boolean,
    val filter: MediaFilterType,
    var crop: WidgetImageCropTransformationsModel,
    val isFilterMode: Boolean,
    var imageMaskPathData: String?,
    val imageCreationDate: String?,
    val imageLatitude: Double?,
    val imageLongitude: Double?,
    val mediaProvider: MediaProvider? = null,
    val isFaceCenteringEnabled: Boolean,
    val canBeDeleted: Boolean,
    val productType: ProductType
) {
    /**
     * Strict comparison, so a square area counts as not portrait.
     */
    fun isProductUserImageAreaPortrait(): Boolean =
        productUserImageAreaWidth < productUserImageAreaHeight

    fun isProductUserImageAreaSquare(): Boolean =
        productUserImageAreaWidth == productUserImageAreaHeight

    /**
     * Swaps the axes when the widget must be rotated: a 300x200 area gives 1.5 normally and about
     * 0.667 when rotated; a zero height yields Infinity or NaN through float division.
     */
    fun getAspectRatio(): Float {
        val width =
            if (!widgetMustBeRotated) productUserImageAreaWidth else productUserImageAreaHeight
        val height =
            if (!widgetMustBeRotated) productUserImageAreaHeight else productUserImageAreaWidth
        return width / height
    }
}
