/*
 * Drives the image editing screen for one widget image, with a crop tab and a filter tab. A
 * WidgetImageModel arrives through updateView or reset. updateImageViewForCrop then loads the
 * bitmap into the crop view, replays the stored scale, angle and translation, and fits an SVG mask
 * onto the overlay. updateImageViewForFilter hands the filtered preview to RenderUtils. Button,
 * tab, filter and rotation input becomes EditImageEventModel events for the presentation layer.
 * The flows share initImageState, needEqualTransformationCheck and needFaceCenteringReload, and
 * getWidgetImageCropTransformationsModel hides the crop view and disables rotation as a side
 * effect each time it runs.
 */
package com.norvelio.view.configurator.common.editimage

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaFilterType
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.configurator.common.editimage.EditImageEventModel
import com.norvelio.presentation.configurator.common.editimage.EditImageViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.deletewidget.WidgetDeleteEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.MaskableLayout
import com.norvelio.view.common.crop.view.CropView
import com.norvelio.view.common.crop.view.TransformImageView
import com.norvelio.view.common.crop.view.widget.HorizontalProgressWheelView
import com.norvelio.view.common.svg.SVG
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.RenderUtils
import com.norvelio.view.configurator.common.widgetlist.optionselection.OptionDialogsBuilder
import java.util.Locale

/**
 * View half of the edit image screen; fragmentManager is used only to show the delete confirmation
 * dialog.
 */
class EditImageView(
    rootView: View,
    val fragmentManager: FragmentManager
) : BaseView<WidgetImageModel, EditImageEventModel>(rootView),
    EditImageViewInterface {

    /**
     * Each of these buttons is turned into one published event in registerObservers; btnConfirm is
     * also disabled until the crop image has finished loading.
     */
    private val btnCancel = rootView.findViewById<ImageView>(R.id.btnCancel)
    private val btnConfirm = rootView.findViewById<ImageView>(R.id.btnConfirm)
    private val btnReset = rootView.findViewById<ImageView>(R.id.btnReset)
    private val btnReplace = rootView.findViewById<ImageView>(R.id.btnReplace)
    private val btnDelete = rootView.findViewById<ImageView>(R.id.btnDelete)

    private val cropTab = rootView.findViewById<ConstraintLayout>(R.id.cropTab)
    private val filterTab = rootView.findViewById<ConstraintLayout>(R.id.filterTab)

    /**
     * The crop view's cropImageView tag holds the last WidgetImageModel sent to the loader, which
     * updateImageViewForCrop compares against to skip redundant reloads.
     */
    private val cropView = rootView.findViewById<CropView>(R.id.cropView)
    private val filterIndicatorView = rootView.findViewById<View>(R.id.filterIndicatorView)
    private val cropIndicatorView = rootView.findViewById<View>(R.id.cropIndicatorView)
    private val filterTitleTab = rootView.findViewById<TextView>(R.id.filterTitle)
    private val cropTitleTab = rootView.findViewById<TextView>(R.id.cropTitle)
    private val filterIcon = rootView.findViewById<ImageView>(R.id.filterIcon)
    private val cropIcon = rootView.findViewById<ImageView>(R.id.cropIcon)

    /**
     * Only one of these pages is visible at a time, chosen in updateView from isFilterMode.
     */
    private val filterTabPage = rootView.findViewById<RelativeLayout>(R.id.filterTabPage)
    private val cropTabPage = rootView.findViewById<RelativeLayout>(R.id.cropTabPage)
    /**
     * imv inside imageContainer shows the filtered preview rendered by
     * RenderUtils.checkAndUpdateImageView, with imageLoader passed along to it.
     */
    private val imv = rootView.findViewById<ImageView>(R.id.imvPhoto)
    private val imageContainer = rootView.findViewById<MaskableLayout>(R.id.imageContainer)

    /**
     * Rotation controls: the wheel rotates by scroll distance, the two containers rotate by fixed
     * 90 degree steps.
     */
    private val rotateText = rootView.findViewById<TextView>(R.id.rotateDegree)
    private val rotateWidget = rootView.findViewById<HorizontalProgressWheelView>(R.id.rotateWidget)
    private val rotateBtnAntiClockWise = rootView.findViewById<LinearLayout>(R.id.containerRotateSx)
    private val rotateBtnClockWise = rootView.findViewById<LinearLayout>(R.id.containerRotateDx)
    // divides the wheel scroll distance into rotation degrees
    private val rotateSensitivityCoefficient = 42
    private val imageLoader = rootView.findViewById<FrameLayout>(R.id.imageLoader)

    private var activeTab: ConstraintLayout? = null
    /**
     * Holds the dismiss action of the delete dialog currently shown, so opening a new one closes
     * the previous one first.
     */
    private var dialogCloseAction: (() -> Unit)? = null
    // set after a manual rotation: the next crop update is skipped if the cached image is unchanged
    private var needEqualTransformationCheck = false

    // true while the face centering crop is being reloaded
    private var needFaceCenteringReload = false

    /**
     * Baseline crop that Confirm compares against; setFirstCrop fills it only while it still
     * equals the default model.
     */
    private var initImageState: WidgetImageCropTransformationsModel = WidgetImageCropTransformationsModel()

    /**
     * Snapshots the crop image state into a model and leaves the crop view hidden with rotation
     * off until one of the branches re-shows it. For a stored face centering crop, the stored
     * translation is rescaled to the current crop area. For example, translateX 50 stored for a
     * crop width of 500 becomes 50 * 300 / 500 = 30 when the crop width is now 300.
     */
    private fun getWidgetImageCropTransformationsModel(): WidgetImageCropTransformationsModel {
        val cropState = cropView.cropImageView.imageState
        cropView.visibility = View.INVISIBLE
        enableRotation(false)
        var model = WidgetImageCropTransformationsModel(
            cropState.currentScale, cropState.currentAngle,
            cropState.tranlateX, cropState.tranlateY,
            cropState.cropRect.width(), cropState.cropRect.height(),
            cropState.currentImageRect.width(), cropState.currentImageRect.height()
        )
        // If the face centering flag is set but the snapshot is the default transformation,
        // neither branch runs, so the view stays invisible and rotation stays disabled; the same
        // happens when the view model is not initialized.
        if (isViewModelInitialized() && presentationModel.crop.isFaceCenteringTransform && !model.isDefaultTransformation()) {
            val newTranslateX = presentationModel.crop.translateX * model.cropAreaWidth / presentationModel.crop.cropAreaWidth
            val newTranslateY = presentationModel.crop.translateY * model.cropAreaHeight / presentationModel.crop.cropAreaHeight
            // Scale and angle are not passed, so they take the constructor defaults; clearing
            // isFaceCenteringTransform makes this branch run once per stored face crop.
            model = WidgetImageCropTransformationsModel(
                translateX = newTranslateX,
                translateY = newTranslateY,
                cropAreaWidth = model.cropAreaWidth,
                cropAreaHeight = model.cropAreaHeight,
                fullAreaWidth = model.fullAreaWidth,
                fullAreaHeight = model.fullAreaHeight,
                isFaceCenteringTransform = false
            )
            // Writing the rescaled crop into the presentation model makes the forced reload below
            // replay it; needFaceCenteringReload stops the else branch from re-showing the view
            // meanwhile.
            presentationModel.crop = model
            needFaceCenteringReload = true
            // set crop to face detection crop
            Handler().postDelayed({
                updateImageViewForCrop(true) {
                    cropView.visibility = View.VISIBLE
                    enableRotation(true)
                }
                needFaceCenteringReload = false
            }, 1000)
        } else if (isViewModelInitialized() && !presentationModel.crop.isFaceCenteringTransform && !needFaceCenteringReload) {
            cropView.visibility = View.VISIBLE
            enableRotation(true)
        }
        // The label shows the angle of the returned model, which in the face branch is the
        // constructor default, not the snapshot angle.
        setRotateText(model.angle)
        return model
    }

    /**
     * True when the baseline has a non-zero angle or translation; scale and crop area sizes are
     * not considered.
     */
    private fun checkInitialStateCropped(): Boolean {
        val initiladState = initImageState
        return Math.abs(initiladState.angle) != 0f ||
                Math.abs(initiladState.translateX) != 0f ||
                Math.abs(initiladState.translateY) != 0f
    }

    /**
     * Returns whether the current crop differs from the baseline, together with the snapshot;
     * calling it also hides the crop view as described above.
     */
    private fun checkExplicitCrop(): Pair<Boolean, WidgetImageCropTransformationsModel> {
        val actual = getWidgetImageCropTransformationsModel()
        val unchanged = RenderUtils.cropTransformationsAreEqual(initImageState, actual)
        return Pair(!unchanged, actual)
    }

    /**
     * The first snapshot taken while the baseline is still default becomes the baseline; if that
     * snapshot is itself default, a later call can still replace it.
     */
    private fun setFirstCrop(actual: WidgetImageCropTransformationsModel) {
        if (RenderUtils.cropTransformationsAreEqual(initImageState, WidgetImageCropTransformationsModel())) {
            initImageState = actual
        }
    }

    /**
     * Filter items are created at construction, so their click subscriptions in
     * initializeFilterObservables find children only when they run after this block.
     */
    init {
        initializeFilterViews()
    }

    /**
     * Wires all user input: every Rx subscription goes through addToDisposable with errors sent to
     * error(), while the rotation wheel, rotation buttons and image load callbacks use plain
     * listeners.
     */
    override fun registerObservers() {
        super.registerObservers()

        addToDisposable(
            btnCancel.clicks().subscribe(
                {
                    publishEvent(EditImageEventModel.Cancel)
                },
                { error(it) }
            )
        )

        addToDisposable(
            btnConfirm.clicks().subscribe({
                // Saving only happens while the image fully covers the crop bounds; otherwise a
                // warning is logged and no event is sent.
                if (cropView.cropImageView.isImageWrapCropBounds) {
                    // For example, if the user changed nothing but the baseline has a 90 degree
                    // angle, the baseline is published; if the baseline has no angle or
                    // translation either, a default model is published.
                    val (isExplicitCrop, actual) = checkExplicitCrop()
                    // if the crop was not changed, fall back to the initial or the default state
                    val transform = if (isExplicitCrop) {
                        actual
                    } else if (checkInitialStateCropped()) {
                        initImageState
                    } else {
                        WidgetImageCropTransformationsModel()
                    }
                    publishEvent(EditImageEventModel.Confirm(transform))
                } else {
                    Logger.logWarningMessage("CropImageView not ready to save")
                }
            }, {
                error(it)
            })
        )

        addToDisposable(
            btnReset.clicks().subscribe({
                // The Reset event carries both ids plus the current mode, derived from
                // isFilterMode.
                publishEvent(
                    EditImageEventModel.Reset(
                        presentationModel.widgetId,
                        presentationModel.widgetImageId,
                        if (presentationModel.isFilterMode)
                            WidgetImageEditMode.FILTER
                        else WidgetImageEditMode.CROP
                    ))
            }, {
                error(it)
            })
        )

        addToDisposable(
            btnReplace.clicks().subscribe({
                // Asks for the picture to be replaced for this widget image; no mode is sent.
                publishEvent(
                    EditImageEventModel.WidgetReplacePicture(
                        presentationModel.widgetId,
                        presentationModel.widgetImageId
                    ))
            },  {
                error(it)
            })
        )

        addToDisposable(
            btnDelete.clicks().subscribe({
                // The mode is derived in the same way as for Reset.
                publishEvent(
                    EditImageEventModel.Delete(
                        presentationModel.widgetId,
                        presentationModel.widgetImageId,
                        if (presentationModel.isFilterMode)
                            WidgetImageEditMode.FILTER
                        else WidgetImageEditMode.CROP
                    ))
            }, {
                error(it)
            })
        )

        addToDisposable(
            filterTab.clicks().subscribe({
                // Leaving the crop tab snapshots the crop, records it as the baseline if none
                // exists yet, and publishes it as ApplyCrop.
                val actual = getWidgetImageCropTransformationsModel()
                setFirstCrop(actual)
                publishEvent(
                    EditImageEventModel.ApplyCrop(actual)
                )
            }, {
                error(it)
            })
        )

        // Subscribes to the filter items already added by initializeFilterViews.
        initializeFilterObservables()

        addToDisposable(
            cropTab.clicks().subscribe({
                activeTab = cropTab
                publishEvent(EditImageEventModel.WidgetImageCropEdit)
            }, {
                error(it)
            })
        )

        // disable rotation
        cropView.cropImageView.setRotateEnabled(false)

        // On each crop view layout change, a non-forced reload is requested and a snapshot is
        // offered as baseline; the snapshot is taken right after the request, possibly before the
        // new bitmap is set.
        addToDisposable(
            cropView.layoutChanges().subscribe({
                updateImageViewForCrop(false) { }
                Logger.logDebugMessage("widget cropView.layoutChanges")
                setFirstCrop(getWidgetImageCropTransformationsModel())
            }, {
                error(it)
            })
        )

        addToDisposable(
            imageContainer.layoutChanges().subscribe({
                updateImageViewForFilter()
            }, {
                error(it)
            })
        )

        // Wheel scrolling rotates by delta / rotateSensitivityCoefficient degrees, for example a
        // delta of 84 gives 2 degrees. Running animations are cancelled on start, and the image is
        // snapped back to cover the crop on end.
        rotateWidget.setScrollingListener(object : HorizontalProgressWheelView.ScrollingListener {

            override fun onScroll(delta: Float, totalDistance: Float) {
                applyRotation(delta / rotateSensitivityCoefficient)
            }

            override fun onScrollEnd() {
                cropView.cropImageView.setImageToWrapCropBounds()
            }

            override fun onScrollStart() {
                cropView.cropImageView.cancelAllAnimations()
            }
        })

        // Fixed quarter turns, -90 for anti-clockwise and 90 for clockwise, through the same path
        // as the wheel.
        rotateBtnAntiClockWise.setOnClickListener {
            applyRotation(-90f)
        }

        rotateBtnClockWise.setOnClickListener {
            applyRotation(90f)
        }

        // Confirm and rotation stay disabled until the TransformImageView reports onLoadComplete;
        // the other callbacks are no-ops.
        setEnabledToCropControls(false)
        cropView.cropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {
            override fun onLoadComplete() {
                setEnabledToCropControls(true)
            }

            override fun onLoadFailure(e: Exception) {}

            override fun onRotate(currentAngle: Float) {}

            override fun onScale(currentScale: Float) {}
        })
    }

    /**
     * Builds nine filter items; call order sets their order in the list, and each item's tag
     * carries the MediaFilterType that click handling and highlighting look up.
     */
    private fun initializeFilterViews() {
        val filterList = rootView.findViewById<LinearLayout>(R.id.filterListContainer)
        createFilterTypeView(filterList, R.string.filter_original, R.drawable.filtro_normal, MediaFilterType.NONE)

        createFilterTypeView(filterList, R.string.filter_black_and_white, R.drawable.filtro_bn, MediaFilterType.BLACK_AND_WHITE)

        createFilterTypeView(filterList, R.string.filter_sepia, R.drawable.filtro_sepia, MediaFilterType.SEPIA)

        createFilterTypeView(filterList, R.string.filter_nostalgia, R.drawable.filtro_nostalgia, MediaFilterType.NOSTALGIA)

        createFilterTypeView(filterList, R.string.filter_vintage, R.drawable.filtro_vintage, MediaFilterType.VINTAGE)

        createFilterTypeView(filterList, R.string.filter_uplight, R.drawable.filtro_uplight, MediaFilterType.UPLIGHT)

        createFilterTypeView(filterList, R.string.filter_artistic, R.drawable.filtro_artistico, MediaFilterType.ARTISTICO)

        createFilterTypeView(filterList, R.string.filter_turquoise, R.drawable.filtro_turchese, MediaFilterType.TURCHESE)

        createFilterTypeView(filterList, R.string.filter_blur, R.drawable.filtro_blurlight, MediaFilterType.BLURLIGHT)
    }

    /**
     * Inflates one item without a parent, sets its name and thumbnail, stores the type as the tag
     * and appends it to the list.
     */
    private fun createFilterTypeView(filterList: LinearLayout, nameStringId: Int, thumbId: Int, type: MediaFilterType) {
        (View.inflate(this.context, R.layout.configurator_view_edit_filter_item, null) as LinearLayout)
            .also { filterItem ->
                filterItem.findViewById<TextView>(R.id.filterName)
                    .text = rootView.context.resources.getString(nameStringId)
                filterItem.findViewById<ImageView>(R.id.iconFilter)
                    .setImageResource(thumbId)
                filterItem.tag = type
                filterList.addView(filterItem)
            }
    }

    /**
     * One click subscription per child present at call time; a click highlights the item and then
     * publishes ApplyFilter with its tag.
     */
    private fun initializeFilterObservables() {
        val filterList = rootView.findViewById<LinearLayout>(R.id.filterListContainer)

        filterList.children.forEach {  view ->
            addToDisposable(
                view.clicks().subscribe({
                    setCurrentFilterItem(view.tag as MediaFilterType)
                    publishEvent(EditImageEventModel.ApplyFilter(view.tag as MediaFilterType))
                }, {
                    error(it)
                })
            )
        }
    }

    /**
     * Finds the child tagged with the given type; if none matches, the current highlight is left
     * unchanged. Otherwise every item's icon background is cleared and only the match gets the
     * highlight.
     */
    private fun setCurrentFilterItem(mediaFilterType: MediaFilterType) {
        val filterList = rootView.findViewById<LinearLayout>(R.id.filterListContainer)

        filterList.children
            .find { it.tag == mediaFilterType }
            ?.also { view ->

                val count = filterList.childCount

                // The count guard plus do-while visits indices 0 to count - 1 exactly once each.
                if (0 < count) {
                    var i = 0
                    do {
                        val j = i + 1
                        val viewChild = filterList.getChildAt(i)
                        viewChild.findViewById<ImageView>(R.id.iconFilter)?.setBackgroundResource(0)
                        i = j
                    } while (j < count)
                }

                view.findViewById<ImageView>(R.id.iconFilter).setBackgroundResource(R.drawable.bg_filter_image)
            }
    }

    /**
     * Toggles enabled state only; enableRotation separately toggles clickability of the same
     * rotation controls.
     */
    private fun setEnabledToCropControls(enabled: Boolean) {
        btnConfirm.isEnabled = enabled
        rotateBtnAntiClockWise.isEnabled = enabled
        rotateBtnClockWise.isEnabled = enabled
        rotateWidget.isEnabled = enabled
    }

    /**
     * Marks the next non-forced crop update for the equality check, rotates, snaps the image to
     * cover the crop, and shows the angle actually reached.
     */
    private fun applyRotation(angle: Float) {
        needEqualTransformationCheck = true
        cropView.cropImageView.postRotate(angle)
        cropView.cropImageView.setImageToWrapCropBounds()
        setRotateText(cropView.cropImageView.imageState.currentAngle)
    }

    /**
     * Both 0 and -0 become 0f so the label never reads "-0.0°"; formatting uses one decimal in the
     * default locale, for example 12.345 becomes "12.3°".
     */
    private fun setRotateText(angle: Float) {
        var angleForText = angle
        if (-0f == angleForText) angleForText = 0f
        rotateText?.apply {
            text = String.format(Locale.getDefault(), "%.1f°", angleForText)
        }
    }

    /**
     * Reloads the bitmap into the crop view when forced, or when the model is initialized, the
     * crop view has a non-zero size, and either no equality check is pending or the cached model
     * differs in filter or crop. For example, right after applyRotation, if the tag model matches
     * on filter and crop, the load is skipped, the flag cleared and the callback run at once.
     */
    private fun updateImageViewForCrop(forceUpdate: Boolean, callback: () -> Unit) {
        val imageModel = cropView.cropImageView.tag as WidgetImageModel?
        val equalCachedImage = (imageModel != null
                && imageModel.filter == presentationModel.filter
                && RenderUtils.cropTransformationsAreEqual(imageModel.crop, presentationModel.crop))
        if (forceUpdate || (isViewModelInitialized() && cropView.width != 0 && cropView.height != 0 && (!needEqualTransformationCheck || !equalCachedImage))) {
            needEqualTransformationCheck = false
            // The tag is set before the load finishes, so a second call in the meantime compares
            // against this model.
            cropView.cropImageView.tag = presentationModel
            try {
                MediaRenderer(context).createRequestBuilder(
                    presentationModel.imageUri,
                    presentationModel.filter,
                    cropView.width,
                    cropView.height
                ).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Order matters: aspect ratio, bitmap and layout first, then zoom,
                        // rotation and translation, each applied only when non-neutral and
                        // different from the current value.
                        cropView.cropImageView.setTargetAspectRatio(presentationModel.getAspectRatio())
                        cropView.cropImageView.mBitmapDecoded = true
                        cropView.cropImageView.setImageBitmap(resource)
                        cropView.cropImageView.onImageLaidOut()
                        if (presentationModel.crop.scale != 1f && presentationModel.crop.scale != cropView.cropImageView.currentScale)
                            cropView.cropImageView.zoomInImage(presentationModel.crop.scale)
                        if (presentationModel.crop.angle != 0f && presentationModel.crop.angle != cropView.cropImageView.currentAngle)
                            cropView.cropImageView.postRotate(presentationModel.crop.angle)
                        // The current translation is the crop rect center minus the image center;
                        // stored values are applied negated, so a stored translateX of 40 posts a
                        // translation of -40.
                        val currentImageCenter = cropView.cropImageView.mCurrentImageCenter
                        val currentImageCenterX = currentImageCenter[0]
                        val currentImageCenterY = currentImageCenter[1]
                        val translateX = cropView.cropImageView.mCropRect.centerX() - currentImageCenterX
                        val translateY = cropView.cropImageView.mCropRect.centerY() - currentImageCenterY
                        if ((presentationModel.crop.translateX != 0f && presentationModel.crop.translateX != translateX ) ||
                            (presentationModel.crop.translateY != 0f && presentationModel.crop.translateY != translateY)
                        )
                            cropView.cropImageView.postTranslate(
                                -presentationModel.crop.translateX,
                                -presentationModel.crop.translateY
                            )

                        // The mask path is optionally rotated 90 degrees about its own center,
                        // shifted so the user image area's corner is the origin (left and top
                        // swapped when rotated), and scaled to the crop rect. It is then offset to
                        // center in the overlay. For example, a crop width of 600 over an area
                        // width of 300 gives scale 2, and an overlay of 1000x800 with a 600x400
                        // crop rect gives left 200 and top 200.
                        presentationModel.imageMaskPathData?.let { imageMaskPathData ->
                            cropView.overlayView.mCustomPath = SVG.parsePath(imageMaskPathData)

                            if (presentationModel.widgetMustBeRotated) {
                                val rectF = RectF()
                                val matrix = Matrix()
                                cropView.overlayView.mCustomPath.computeBounds(rectF, true)
                                matrix.postRotate(90f, rectF.centerX(), rectF.centerY())
                                cropView.overlayView.mCustomPath.transform(matrix)
                                cropView.overlayView.mCustomPath.computeBounds(rectF, true)
                            }

                            val matrix = Matrix()

                            if (!presentationModel.widgetMustBeRotated)
                                matrix.setTranslate(
                                    -presentationModel.productUserImageAreaLeft,
                                    -presentationModel.productUserImageAreaTop
                                )
                            else matrix.setTranslate(
                                -presentationModel.productUserImageAreaTop,
                                -presentationModel.productUserImageAreaLeft
                            )
                            cropView.overlayView.mCustomPath.transform(matrix)
                            val matrix2 = Matrix()

                            val scaleSvg = if (!presentationModel.widgetMustBeRotated) {
                                cropView.overlayView.cropViewRect.width() / presentationModel.productUserImageAreaWidth
                            } else {
                                cropView.overlayView.cropViewRect.width() / presentationModel.productUserImageAreaHeight
                            }
                            matrix2.setScale(scaleSvg, scaleSvg, 0f, 0f)
                            cropView.overlayView.mCustomPath.transform(matrix2)
                            val top = (cropView.overlayView.height - cropView.overlayView.cropViewRect.height()) / 2
                            val left = (cropView.overlayView.width - cropView.overlayView.cropViewRect.width()) / 2
                            val matrix3 = Matrix()
                            if (presentationModel.widgetMustBeRotated) {
                                matrix3.setTranslate(top.toFloat(), left.toFloat())
                            } else {
                                matrix3.setTranslate(left.toFloat(), top.toFloat())
                            }
                            cropView.overlayView.mCustomPath.transform(matrix3)
                        }
                        // The callback runs only after the bitmap is applied; on a load failure or
                        // a caught exception it is never called.
                        callback()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            } catch (e: Exception) {
                // Exceptions are only logged, so the crop view keeps whatever state it had.
                Logger.logDebugMessage("rendering in editImage error ${e.message}")
            }

        } else {
            // The skip path also clears the pending check and runs the callback synchronously.
            needEqualTransformationCheck = false
            callback()
        }
    }

    /**
     * The wheel gets both enabled and clickable, but the rotation buttons only clickable; their
     * enabled state belongs to setEnabledToCropControls.
     */
    internal fun enableRotation(enabled: Boolean) {
        rotateWidget.apply {
            isEnabled = enabled
            isClickable = enabled
        }
        rotateBtnClockWise.isClickable = enabled
        rotateBtnAntiClockWise.isClickable = enabled
    }

    /**
     * Passes null instead of the model before the view model is initialized; disposables created
     * by RenderUtils join this view's own.
     */
    private fun updateImageViewForFilter() {
        RenderUtils.checkAndUpdateImageView(
            context,
            if (isViewModelInitialized()) presentationModel else null,
            imageContainer,
            imv,
            imageLoader,
            null, {
                addToDisposable(it)
            }, {
                error(it)
            })
    }

    /**
     * Shows the delete button only for deletable photo book images, styles the tabs from
     * isFilterMode with a multiply color filter, then refreshes the crop image, the filter preview
     * and the filter highlight.
     */
    override fun updateView(presentationModel: WidgetImageModel) {
        btnDelete.visibility = if (this.presentationModel.canBeDeleted && this.presentationModel.productType == ProductType.PHOTO_BOOKS) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val colorSelected = ContextCompat.getColor(context, R.color.seafoamBlue)
        val colorUnselected = ContextCompat.getColor(context, R.color.background)

        if (presentationModel.isFilterMode) {
            cropTabPage.visibility = View.INVISIBLE
            filterTabPage.visibility = View.VISIBLE

            filterIcon.setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY)
            filterTitleTab.setTextColor(colorSelected)
            filterIndicatorView.visibility = View.VISIBLE

            cropIcon.setColorFilter(colorUnselected, PorterDuff.Mode.MULTIPLY)
            cropTitleTab.setTextColor(colorUnselected)
            cropIndicatorView.visibility = View.INVISIBLE
        } else {
            cropTabPage.visibility = View.VISIBLE
            filterTabPage.visibility = View.INVISIBLE

            filterIcon.setColorFilter(colorUnselected, PorterDuff.Mode.MULTIPLY)
            filterTitleTab.setTextColor(colorUnselected)
            filterIndicatorView.visibility = View.INVISIBLE

            cropIcon.setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY)
            cropTitleTab.setTextColor(colorSelected)
            cropIndicatorView.visibility = View.VISIBLE
        }

        updateImageViewForCrop(false) { }
        updateImageViewForFilter()
        setCurrentFilterItem(presentationModel.filter)
    }

    /**
     * The model is stored first because updateView and the crop loader read the field rather than
     * the parameter.
     */
    override fun reset(presentationModel: WidgetImageModel) {
        this.presentationModel = presentationModel
        updateView(presentationModel)
        setRotateText(presentationModel.crop.angle)
        setCurrentFilterItem(presentationModel.filter)
    }

    /**
     * Closes any previous delete dialog and shows a new one; confirming publishes the given event
     * and dismisses the dialog, while cancelling only dismisses it.
     */
    override fun showDeleteConfirmationDialog(deleteEvent: EditImageEventModel) {
        val deleteConfirmationDialog = OptionDialogsBuilder.getDeleteConfirmationDialog()

        dialogCloseAction?.invoke()

        dialogCloseAction = { deleteConfirmationDialog.dismiss() }
        deleteConfirmationDialog.show(fragmentManager, "")

        subscribeSuccess(deleteConfirmationDialog.eventsObservable) {
            when (it) {
                is WidgetDeleteEventModel.ConfirmDelete -> {
                    publishEvent(deleteEvent)
                    deleteConfirmationDialog.dismiss()
                }
                is WidgetDeleteEventModel.CancelDelete -> deleteConfirmationDialog.dismiss()
            }
        }
    }

    /**
     * Layout resource for this view's root.
     */
    companion object {
        val layout: Int
            get() = R.layout.configurator_view_edit_image
    }
}
