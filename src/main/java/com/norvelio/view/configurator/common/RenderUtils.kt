/*
 * Renders a widget's user image into a bitmap sized to the product image area, shows it in an
 * ImageView, and fits the model's SVG mask path onto the container around it.
 * checkAndUpdateImageView is the entry point. It uses the ImageView tag to skip unchanged models
 * and derives the target size from the container and the area's aspect ratio. It then subscribes
 * to renderWidgetImageObservable and, on the observing scheduler, loads the bitmap and transforms
 * the mask path. Both render functions write the crop returned by MediaRenderer back into the
 * model, so rendering mutates the model passed in. The tag holds the last model rendered and is
 * cleared on error, so a later call retries.
 */
package com.norvelio.view.configurator.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.log.Logger
import com.norvelio.view.common.MaskableLayout
import com.norvelio.view.common.provider.SchedulerProvider
import com.norvelio.view.common.svg.SVG
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt

object RenderUtils {

    /**
     * Float fields are compared after rounding to hundredths, so tiny drift is not treated as a
     * change, while the four area sizes must match exactly. For example, scales 1.004 and 1.0049
     * both become 100 and match, but 1.004 and 1.006 become 100 and 101 and differ.
     */
    fun cropTransformationsAreEqual(
        cropSource: WidgetImageCropTransformationsModel,
        cropDestination: WidgetImageCropTransformationsModel
    ): Boolean =
        (cropSource.scale * 100).roundToInt() == (cropDestination.scale * 100).roundToInt() &&
            (cropSource.angle * 100).roundToInt() == (cropDestination.angle * 100).roundToInt() &&
            (cropSource.translateX * 100).roundToInt() == (cropDestination.translateX * 100).roundToInt() &&
            (cropSource.translateY * 100).roundToInt() == (cropDestination.translateY * 100).roundToInt() &&
            cropSource.cropAreaWidth == cropDestination.cropAreaWidth &&
            cropSource.cropAreaHeight == cropDestination.cropAreaHeight &&
            cropSource.fullAreaWidth == cropDestination.fullAreaWidth &&
            cropSource.fullAreaHeight == cropDestination.fullAreaHeight

    /**
     * Nothing runs until subscription, and each subscription builds a new MediaRenderer and
     * renders again, passing the model's mediaProvider and its own face-centering flag.
     */
    fun renderWidgetImageObservable(
        context: Context,
        presentationModel: WidgetImageModel,
        containerWidth: Int,
        containerHeight: Int,
        faceCentering: FaceCenteringInterface?
    ): Observable<Bitmap> {
        return Observable.fromCallable {
            val mediaRenderer = MediaRenderer(context)
            Logger.logDebugMessage("image pr renderWidgetImageObservable")
            val (bitmap, crop) = mediaRenderer.renderWidgetImageAsBitmap(
                presentationModel.imageUri,
                presentationModel.imageWidth,
                presentationModel.imageHeight,
                containerWidth,
                containerHeight,
                presentationModel.filter,
                presentationModel.crop,
                presentationModel.mediaProvider,
                faceCentering,
                presentationModel.isFaceCenteringEnabled
            )

            // The renderer's crop replaces the model's crop on the subscribing thread before the
            // bitmap is emitted.
            presentationModel.crop = crop
            bitmap
        }
    }


    /**
     * This is a blocking counterpart that runs on the caller's thread. The face-centering flag
     * comes from the argument rather than the model, and mediaProvider is omitted, so the
     * renderer's default for that parameter applies.
     */
    fun renderWidgetImageForUpload(
        context: Context,
        presentationModel: WidgetImageModel,
        containerWidth: Int,
        containerHeight: Int,
        faceCentering: FaceCenteringInterface?,
        isFaceCenteringEnabled: Boolean,
    ): Bitmap {
        val mediaRenderer = MediaRenderer(context)

        Logger.logDebugMessage("image pr renderWidgetImage")
        val (bitmap, crop) = mediaRenderer.renderWidgetImageAsBitmap(
            presentationModel.imageUri,
            presentationModel.imageWidth,
            presentationModel.imageHeight,
            containerWidth,
            containerHeight,
            presentationModel.filter,
            presentationModel.crop,
            faceCentering = faceCentering,
            isFaceCenteringEnabled = isFaceCenteringEnabled
        )

        presentationModel.crop = crop
        return bitmap
    }

    /**
     * Returns without doing anything while the model is null or the container has a zero
     * dimension, so callers must call again once layout has produced a size.
     */
    fun checkAndUpdateImageView(
        context: Context,
        presentationModel: WidgetImageModel?,
        imageViewContainer: MaskableLayout,
        imageView: ImageView,
        imageLoader: View?,
        faceCentering: FaceCenteringInterface?,
        addToDisposableFunction: (Disposable) -> Unit,
        errorFunction: (Throwable) -> Unit
    ) {
        if ((presentationModel != null) && (imageViewContainer.width != 0) && (imageViewContainer.height != 0)) {
            // Assumes the tag is null or a WidgetImageModel, because any other non-null tag fails
            // the cast. Rendering restarts only when the image id, filter or rounded crop differs.
            if ((imageView.tag == null) ||
                ((imageView.tag as WidgetImageModel).widgetImageId != presentationModel.widgetImageId) ||
                ((imageView.tag as WidgetImageModel).filter != presentationModel.filter) ||
                !RenderUtils.cropTransformationsAreEqual((imageView.tag as WidgetImageModel).crop, presentationModel.crop)
            ) {
                // The tag is set before rendering starts, so repeat calls made during a render
                // skip it. Because the tag holds this same instance, later calls with the same
                // object compare it with itself and do not re-render.
                imageView.tag = presentationModel

                // The image stays hidden and the loader visible until a bitmap arrives.
                imageView.visibility = View.INVISIBLE
                // show loader
                imageLoader?.visibility = View.VISIBLE

                var containerWidth = imageViewContainer.width
                var containerHeight = imageViewContainer.height

                // This factor is reused later to scale the mask path from area units into view
                // pixels.
                var scale = 1f

                // Portrait and square areas fill the container height, while landscape areas fill
                // its width. For example, with a 1000x800 container, a 600x900 area gives scale
                // 0.889 and a target of 533x800, and a 900x600 area gives scale 1.111 and a target
                // of 1000x667.
                if (presentationModel.isProductUserImageAreaPortrait() || presentationModel.isProductUserImageAreaSquare()) {
                    scale =
                        containerHeight / presentationModel.productUserImageAreaHeight.toFloat()

                    containerWidth =
                        (presentationModel.productUserImageAreaWidth * scale).roundToInt()
                } else {
                    scale =
                        containerWidth / presentationModel.productUserImageAreaWidth.toFloat()

                    containerHeight =
                        (presentationModel.productUserImageAreaHeight * scale).roundToInt()
                }
                //  Take care of rotation
                if (presentationModel.widgetMustBeRotated) {
                    // Only the requested bitmap size is swapped, so 533x800 becomes 800x533, and
                    // scale stays as computed.
                    val tempHeight = containerHeight
                    containerHeight = containerWidth
                    containerWidth = tempHeight
                }

                // The caller receives the disposable so it can cancel the render. Both callbacks
                // touch views and run on the observing scheduler.
                addToDisposableFunction(
                    RenderUtils
                        .renderWidgetImageObservable(
                            context,
                            presentationModel,
                            containerWidth,
                            containerHeight,
                            faceCentering
                        )
                        .subscribeOn(SchedulerProvider().io())
                        .observeOn(SchedulerProvider().ui())
                        .subscribe({

                            imageLoader?.visibility = View.INVISIBLE

                            imageView.visibility = View.VISIBLE
                            //  Load Bitmap on ImageView
                            Glide.with(context)
                                .load(it)
                                .into(imageView)

                            // Without mask data, the container's existing mCustomPath is left
                            // untouched.
                            val imagePathMask = presentationModel.imageMaskPathData
                            if (imagePathMask != null) {
                                // The parsed path is transformed in a fixed order: rotate, move
                                // the area origin to zero, scale, then centre. Each transform is
                                // applied to the result of the previous one, so reordering the
                                // steps changes the final position.
                                imageViewContainer.mCustomPath = SVG.parsePath(imagePathMask)
                                if (presentationModel.widgetMustBeRotated) {
                                    //  Rotate path if product image has to be rotated
                                    val bounds = RectF()

                                    val rotateMatrix = Matrix()

                                    // The rotation pivots on the path's own bounds centre, and
                                    // positive degrees turn clockwise on the y-down canvas.
                                    imageViewContainer.mCustomPath.computeBounds(bounds, true)

                                    rotateMatrix
                                        .postRotate(
                                            90f, bounds.centerX(),
                                            bounds.centerY()
                                        )

                                    imageViewContainer.mCustomPath.transform(rotateMatrix)
                                }

                                // Translate path to 0
                                var translateMatrix = Matrix()

                                // Moves the area's top-left corner to the origin, swapping the
                                // offsets when rotated. For example, left 50 and top 120 give
                                // (-50,-120), or (-120,-50) when rotated.
                                if (!presentationModel.widgetMustBeRotated) {
                                    // not rotated image

                                    translateMatrix
                                        .setTranslate(
                                            -presentationModel.productUserImageAreaLeft,
                                            -presentationModel.productUserImageAreaTop
                                        )
                                } else {
                                    // rotated image

                                    translateMatrix
                                        .setTranslate(
                                            -presentationModel.productUserImageAreaTop,
                                            -presentationModel.productUserImageAreaLeft
                                        )
                                }

                                imageViewContainer.mCustomPath.transform(translateMatrix)

                                // scale path to project
                                var scaleMatrix = Matrix()

                                // Uses the same factor as the container fit, so an area x of 600
                                // at scale 0.889 lands at about 533.
                                scaleMatrix.setScale(scale, scale, 0f, 0f)

                                imageViewContainer.mCustomPath.transform(scaleMatrix)

                                //  Taking care if downloaded image is landscape
                                var horizonatlTranslation = 0f
                                var verticalTranslation = 0f
                                // The path is centred using the bitmap's pixel size. A wider
                                // bitmap gets a vertical offset of half the leftover height, and
                                // otherwise, including square bitmaps, a horizontal one. For
                                // example, a 1000-wide container with a 533-wide bitmap gives
                                // (1000-533)/2 = 233.5.
                                if (it.width > it.height) {
                                    horizonatlTranslation = 0f
                                    verticalTranslation =
                                        (imageViewContainer.height - it.height).toFloat() / 2

                                } else {
                                    verticalTranslation = 0f
                                    horizonatlTranslation =
                                        (imageViewContainer.width - it.width).toFloat() / 2
                                }

                                //  Taking care if image is rotated
                                translateMatrix = Matrix()
                                // For rotated widgets the two offsets swap axes, matching the
                                // swapped render size.
                                if (presentationModel.widgetMustBeRotated) {
                                    translateMatrix
                                        .setTranslate(
                                            verticalTranslation,
                                            horizonatlTranslation
                                        )
                                } else {
                                    translateMatrix
                                        .setTranslate(
                                            horizonatlTranslation,
                                            verticalTranslation
                                        )
                                }
                                imageViewContainer.mCustomPath.transform(translateMatrix)

                                // Forces a redraw so the container uses the transformed mask.
                                imageViewContainer.invalidate()
                            }
                        }, {
                            // Clearing the tag makes the next call render again instead of
                            // matching the failed model. Loader and image visibility are not
                            // changed here.
                            imageView.tag = null
                            errorFunction(it)
                        })
                )
            }
        }
    }
}
