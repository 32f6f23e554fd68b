/*
 * Decides whether a widget image's edits, a filter plus a crop, are carried over or reset.
 * getTransformation keeps the given instance when size or ratio match, or when a filter was set
 * and the crop equals a freshly built crop model. In every other case it returns a new default,
 * and cropTransformationsAreEqual makes the crop comparison.
 */
package com.norvelio.model.configurator

import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaFilterType
import kotlin.math.roundToInt

data class WidgetImageTransformationsModel(
    var filter: MediaFilterType,
    var crop: WidgetImageCropTransformationsModel
) {

    companion object {

        /**
         * The crop here is the same baseline that getTransformation compares against to detect an
         * untouched crop. A new instance on each read, as the model is mutable.
         */
        val default get() = WidgetImageTransformationsModel(
            MediaFilterType.NONE,
            WidgetImageCropTransformationsModel()
        )

        fun getTransformation(
            sameSize: Boolean,
            sameRatio: Boolean,
            transformations: WidgetImageTransformationsModel
        ): WidgetImageTransformationsModel {
            // Either flag alone keeps the edits, including any manual crop.
            return if (sameSize || sameRatio) {
                Logger.logDebugMessage("getTransformation samesize o ratio, keep transformations")
                transformations
            } else if (transformations.filter != MediaFilterType.NONE && cropTransformationsAreEqual(
                    transformations.crop,
                    WidgetImageCropTransformationsModel()
                )
            ) {
                // Reached only when both flags are false, and the filter is kept only because the
                // crop is untouched.
                Logger.logDebugMessage("getTransformation only filter")
                transformations
            } else {
                // This branch is also taken when the filter is NONE and the crop is untouched, so
                // the caller gets a fresh default rather than the instance it passed.
                Logger.logDebugMessage("getTransformation some manual crop, discard")
                default
            }
        }

        // Scale, angle and translation are compared to two decimal places; areas exactly.
        fun cropTransformationsAreEqual(
            cropSource: WidgetImageCropTransformationsModel,
            cropDestination: WidgetImageCropTransformationsModel
        ): Boolean {
            // Each float is scaled by 100 and rounded, so 1.004 and 1.0 both give 100 and match,
            // while 1.006 gives 101 and does not; roundToInt throws on NaN.
            return ((cropSource.scale * 100f).roundToInt() == (cropDestination.scale * 100f).roundToInt()  &&
                    (cropSource.angle * 100f).roundToInt() == (cropDestination.angle * 100f).roundToInt() &&
                    (cropSource.translateX * 100f).roundToInt() == (cropDestination.translateX * 100f).roundToInt() &&
                    (cropSource.translateY * 100f).roundToInt() == (cropDestination.translateY * 100f).roundToInt() &&
                    cropSource.cropAreaWidth == cropDestination.cropAreaWidth &&
                    cropSource.cropAreaHeight == cropDestination.cropAreaHeight &&
                    cropSource.fullAreaWidth == cropDestination.fullAreaWidth &&
                    cropSource.fullAreaHeight == cropDestination.fullAreaHeight)
        }

    }
}
