/*
 * Picks a ConstraintLayout dimension ratio string for a photobook widget container and writes it
 * into the given layout params. The choice depends on whether the SVG file type counts as a cover
 * and on the book proportion read from the query filter map.
 */
package com.norvelio.view.configurator.photobook

import androidx.constraintlayout.widget.ConstraintLayout

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.PhotoBookProportion

object PhotoBookViewUtils {
    private fun getLayoutFormatAspectRatio(svgFileType: String, queryFilterMap: Map<String, String>): String {
        // Both `when` expressions have no else branch, so a new PhotoBookProportion value needs a
        // case added in the cover branch and in the page branch.
        return if (ConfiguratorUtils.isFileTypeCover(svgFileType)) {
            when (ConfiguratorUtils.getPhotoBookProportion(queryFilterMap)) {
                PhotoBookProportion.SQUARE -> "621:590"
                PhotoBookProportion.RECTANGULAR_4_3 -> "816:587"
            }
        } else {
            when (ConfiguratorUtils.getPhotoBookProportion(queryFilterMap)) {
                PhotoBookProportion.SQUARE -> "2:1.06"
                PhotoBookProportion.RECTANGULAR_4_3 -> "27:10"
            }
        }
    }

    fun initializePhotobookWidgetBackgroundAndRatio(
        svgFileType: String,
        queryFilterMap: Map<String, String>,
        widgetContainerLayoutParams: ConstraintLayout.LayoutParams
    ) {
        // The passed params object is changed in place, and nothing here triggers a relayout.
        widgetContainerLayoutParams.dimensionRatio = getLayoutFormatAspectRatio(svgFileType, queryFilterMap)
    }
}
