/*
 * Turns SVG widget templates into bitmaps, either for an on-screen preview or as a JPEG byte array
 * for upload, and finds which element lies under a tap. For a preview, render() stores a copy of
 * the model as the ImageView tag and runs renderWidgetObservable on the io scheduler. That method
 * sizes the document to fit the container, renders one bitmap per user image, patches the parsed
 * tree through recursiveResolveSvgChildren, then rasterizes, rotates and scales the result. The
 * patched SVG is left as the container view's tag, which checkInteractiveArea reads to hit-test
 * taps. The upload path runs the same patching synchronously at the requested output size, and
 * both paths block the calling thread on Glide's submit().get().
 */
package com.norvelio.view.configurator.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.WidgetImageAndBitmapModel
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.view.common.crop.util.FaceCenterCrop
import com.norvelio.view.common.provider.SchedulerProvider
import com.norvelio.view.common.svg.FontFamilyAssetResolver
import com.norvelio.view.common.svg.PreserveAspectRatio
import com.norvelio.view.common.svg.SVG
import com.norvelio.view.common.svg.SVGParseException
import com.norvelio.view.common.svg.SVGParser
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * faceCenteringOrNull is handed to RenderUtils for every user image in both paths; only the
 * faceCentering property insists that it is non-null.
 */
class WidgetRenderer(
    private val context: Context,
    private val faceCenteringOrNull: FaceCenteringInterface?
) :
    WidgetRendererInterface {

    /**
     * Only a renderer given a face centering can render for upload; the preview renderers get
     * none.
     */
    override val faceCentering: FaceCenteringInterface
        get() = checkNotNull(faceCenteringOrNull) { "this renderer has no face centering" }


    /**
     * Mutates the parsed SVG tree in place, binding it to the widget data. Each child goes through
     * four independent if checks rather than an else-if chain, so a child whose type satisfies
     * several checks is handled by each of them. Conditional containers are walked depth first.
     * Images, texts, placeholders and option elements are matched to the model lists by exact id.
     */
    private fun recursiveResolveSvgChildren(
        childrenList: List<SVG.SvgObject>,
        widgetImagesAndBitmaps: List<WidgetImageAndBitmapModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>,
        hidePlaceHolders: Boolean
    ) {

        childrenList.forEach { child ->

            if (child is SVG.SvgConditionalContainer) {
                recursiveResolveSvgChildren(
                    child.children,
                    widgetImagesAndBitmaps,
                    widgetTexts,
                    widgetOptions,
                    hidePlaceHolders
                )
            }

            if (child is SVG.Image) {
                // The id test is a case-insensitive contains, but the lookup below compares the
                // full id exactly. first throws NoSuchElementException when no widget image has
                // this area id, so every user image area in the SVG needs a matching entry.
                if (child.id != null && child.id.contains("userImageArea", true)) {
                    child.href = "temp.jpg"
                    val widgetImageAndBitmap = widgetImagesAndBitmaps.first {
                        it.widgetImage.productUserImageAreaId == child.id

                    }
                    child.bitmap = widgetImageAndBitmap.bitmap

                } else if (child.href != null) {
                    // Any other image with an href is fetched by Glide at the element's width and
                    // height, truncated to Int, and get() blocks until the load finishes.
                    child.bitmap = Glide.with(context)
                        .asBitmap()
                        .load(child.href)
                        .override(child.width.value.toInt(), child.height.value.toInt())
                        .submit()
                        .get()

                }
            }

            if (child is SVG.Text) {

                child.id?.let {

                    // Ids that contain "text" but not "placeholder", in any case, are bound to the
                    // WidgetTextModel with exactly the same textId. As above, first throws if
                    // there is none.
                    if (it.contains("text", true) && !it.contains("placeholder", true)) {
                        val widgetText = widgetTexts.first {
                            it.textId == child.id

                        }

                        // Only empty content falls back to the default string, and only when the
                        // default string id is neither "" nor " ". The resource is looked up by
                        // name at run time, and unlike the placeholder lookup below, no catch
                        // surrounds it.
                        var textContent =
                            if (widgetText.content == "" && widgetText.defaultContentStringId != "" && widgetText.defaultContentStringId != " ")
                                context.getString(
                                    context.resources.getIdentifier(
                                        widgetText.defaultContentStringId,
                                        "string",
                                        context.packageName
                                    )
                                )
                            else
                                widgetText.content
                        // An empty color keeps the fill from the SVG; any other value is parsed
                        // and replaces the base fill.
                        if (widgetText.color != "") {
                            child.baseStyle.fill =
                                SVGParser.parseColour(widgetText.color)
                        }
                        // A FontFamilyAssetResolver is registered before the family is set to the
                        // font's name as the only entry.
                        widgetText.font?.let { font ->
                            SVG.registerExternalFileResolver(FontFamilyAssetResolver(context))
                            child.baseStyle.fontFamily = listOf(
                                font.fontName
                            )
                        }
                        // Only the first child's text is replaced, and that child is cast to
                        // TextSequence, so a text element whose first child is of another type
                        // throws here. A text element with no children keeps no content.
                        if (child.children.isNotEmpty())
                            (child.children[0] as SVG.TextSequence).text = textContent

                    }

                }

                // Placeholder texts are matched through the nested placeHolder.placeHolderId, not
                // through textId.
                child.id?.let {


                    if (it.contains("placeholder", true)) {
                        val widgetText = widgetTexts.first {
                            it.placeHolder != null && it.placeHolder?.placeHolderId == child.id

                        }
                        // && binds tighter than ||, so the placeholder is hidden when the user
                        // content is neither "" nor " ", or whenever hidePlaceHolders is set. For
                        // example, content " " with hidePlaceHolders false leaves the placeholder
                        // shown.
                        if (widgetText.content != "" && widgetText.content != " " || hidePlaceHolders) {
                            // The element's whole style object is replaced. The display flag is
                            // then marked as specified so the renderer applies it rather than an
                            // inherited value.
                            child.style = SVG.Style().also {
                                it.display = false
                            }
                            // marks the display property as specified
                            child.style.specifiedFlags =
                                child.style.specifiedFlags or SVG.Style.SPECIFIED_DISPLAY
                        } else {
                            child.style = SVG.Style().also {
                                it.display = true
                            }
                            child.style.specifiedFlags =
                                child.style.specifiedFlags or SVG.Style.SPECIFIED_DISPLAY
                            // Cannot be null here, because the first predicate above only accepts
                            // entries with a non-null placeHolder.
                            val placeHolder = widgetText.placeHolder!!

                            // When the resource name cannot be resolved, the id is shown wrapped
                            // in "##" markers instead of failing the render. An empty id gives
                            // empty text.
                            var textContent = if (placeHolder.contentStringId != "") {

                                try {
                                    context.getString(
                                        context.resources.getIdentifier(
                                            placeHolder.contentStringId,
                                            "string",
                                            context.packageName
                                        )
                                    )
                                } catch (e: Throwable) {
                                    "##${placeHolder.contentStringId}##"
                                }

                            } else {
                                ""
                            }

                            if (placeHolder.color != "") {
                                child.baseStyle.fill =
                                    SVGParser.parseColour(placeHolder.color)
                            }
                            placeHolder.font?.let { font ->
                                SVG.registerExternalFileResolver(FontFamilyAssetResolver(context))
                                child.baseStyle.fontFamily = listOf(
                                    font.fontName
                                )
                            }
                            if (child.children.isNotEmpty())
                                (child.children[0] as SVG.TextSequence).text =
                                    textContent


                            var textSequence = child.children.getOrNull(0) as? SVG.TextSequence
                        }
                    }
                }
            }

            // Any element whose id equals an option's elementId gets optionId and optionType set.
            // isSvgElementBaseItem later relies on these fields, so options are tappable only in a
            // tree this method has patched. Only "color" options with a non-empty value change the
            // drawing, by replacing the fill.
            if (child is SVG.SvgElementBase) {
                child.id?.let { childId ->

                    if (widgetOptions.any { it.elementId == childId }) {

                        val widgetOption = widgetOptions.first {
                            it.elementId == childId
                        }

                        child.optionId = widgetOption.elementId
                        child.optionType = widgetOption.optionType

                        if (widgetOption.optionValue != "") {
                            if (widgetOption.optionType == "color") {
                                child.baseStyle.fill = SVGParser.parseColour(widgetOption.optionValue)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Fits the widget into the view while keeping its aspect ratio. One view dimension is kept,
     * the other is recomputed, and scaleFactor maps widget units to view pixels. Example: a
     * 600x800 view and an unrotated 300x200 widget give a widget ratio of 1.5 against a view ratio
     * of 0.75. That takes the width branch: scale 600/300 = 2 and height 200*2 = 400, so the
     * output is 600x400.
     */
    private fun renderWidgetObservable(
        widgetPresentationModel: WidgetPresentationModel,
        widgetView: View,
        hidePlaceHolders: Boolean
    ): Observable<Bitmap> {
        SVG.setInternalEntitiesEnabled(false)
        val svg = SVG.getFromString(
            widgetPresentationModel.svgRawData
        )

        // These start at the view size. Exactly one of them is overwritten below.
        var containerToRenderwidth = widgetView.width
        var containerToRenderheight = widgetView.height

        var svgDrawWidth: Float?
        var svgDrawHeight: Float?

        if (!widgetPresentationModel.widgetMustBeRotated) {
            svgDrawWidth = widgetPresentationModel.widgetWidth
            svgDrawHeight = widgetPresentationModel.widgetHeight
        } else {
            svgDrawWidth = widgetPresentationModel.widgetHeight
            svgDrawHeight = widgetPresentationModel.widgetWidth
        }

        // When the widget must be rotated, width and height are swapped, so the ratio describes
        // the widget as it appears on screen.
        val widgetRatio = svgDrawWidth!! / svgDrawHeight!!

        // A square view counts as portrait.
        val viewContainerIsPortrait = (widgetView.width <= widgetView.height)
        val viewContainerRatio = widgetView.width.toFloat() / widgetView.height.toFloat()

        var scaleFactor: Float
        // A widget narrower than the view, relative to its height, is fitted to the view height;
        // otherwise it is fitted to the view width. Rotated widgets use the swapped dimensions.
        // Example: the same 600x800 view with a rotated 300x200 widget gives ratio 200/300 =
        // 0.667, which is at most 0.75. That reaches the rotated height case: scale 800/300 ≈
        // 2.667 and width 200*2.667 ≈ 533.
        if (viewContainerIsPortrait && !widgetPresentationModel.widgetMustBeRotated) {
            if (widgetRatio <= viewContainerRatio) {
                scaleFactor =
                    (containerToRenderheight.toFloat() / widgetPresentationModel.widgetHeight)
                containerToRenderwidth =
                    (widgetPresentationModel.widgetWidth * scaleFactor).roundToInt()
            } else {
                scaleFactor = (containerToRenderwidth.toFloat() / widgetPresentationModel.widgetWidth)
                containerToRenderheight =
                    (widgetPresentationModel.widgetHeight * scaleFactor).roundToInt()
            }

        } else if (widgetRatio <= viewContainerRatio) {

            if (!widgetPresentationModel.widgetMustBeRotated) {
                scaleFactor = (containerToRenderheight.toFloat() / widgetPresentationModel.widgetHeight)
                containerToRenderwidth =
                    (widgetPresentationModel.widgetWidth * scaleFactor).roundToInt()

            } else {
                scaleFactor = (containerToRenderheight.toFloat() / widgetPresentationModel.widgetWidth)
                containerToRenderwidth =
                    (widgetPresentationModel.widgetHeight * scaleFactor).roundToInt()
            }

        } else {

            if (!widgetPresentationModel.widgetMustBeRotated) {

                scaleFactor = (containerToRenderwidth.toFloat() / widgetPresentationModel.widgetWidth)
                containerToRenderheight =
                    (widgetPresentationModel.widgetHeight * scaleFactor).roundToInt()
            } else {

                scaleFactor = (containerToRenderwidth.toFloat() / widgetPresentationModel.widgetHeight)
                containerToRenderheight =
                    (widgetPresentationModel.widgetWidth * scaleFactor).roundToInt()
            }
        }
        // A rotated widget is laid out in its own orientation, so the document size is swapped
        // here. In the example above the document is 800x533, and the -90° turn after drawing
        // brings it back to 533x800.
        if (!widgetPresentationModel.widgetMustBeRotated) {
            svg.setDocumentWidth(containerToRenderwidth.toFloat())
            svg.setDocumentHeight(containerToRenderheight.toFloat())
        } else {
            svg.setDocumentWidth(containerToRenderheight.toFloat())
            svg.setDocumentHeight(containerToRenderwidth.toFloat())
        }

        // Widget images are rendered as separate inner observables. Their results are matched to
        // SVG elements by area id, so the order in which flatMap emits them does not matter.
        return Observable.fromIterable(widgetPresentationModel.widgetImages)
            .flatMap { widgetImage ->

                //get size of image in container
                var imageContainerW =
                    (widgetImage.productUserImageAreaWidth * scaleFactor).roundToInt()
                // The area size is converted to view pixels with the same scaleFactor, and swapped
                // for rotated widgets like the document size.
                var imageContainerH =
                    (widgetImage.productUserImageAreaHeight * scaleFactor).roundToInt()

                if (widgetPresentationModel.widgetMustBeRotated) {
                    imageContainerW =
                        (widgetImage.productUserImageAreaHeight * scaleFactor).roundToInt()
                    imageContainerH =
                        (widgetImage.productUserImageAreaWidth * scaleFactor).roundToInt()
                }

                RenderUtils.renderWidgetImageObservable(
                    context = context,
                    presentationModel = widgetImage,
                    containerWidth = imageContainerW,
                    containerHeight = imageContainerH,
                    faceCentering = this.faceCenteringOrNull
                ).map { bitmap ->
                    var newBitmap = bitmap
                    // The bitmap is turned 90° when its orientation disagrees with the area's
                    // orientation; nothing turns when either the area or the bitmap is square. For
                    // example, a portrait area with a 400x300 bitmap yields a 300x400 bitmap.
                    val bitmapIsPortrait = (newBitmap.width < newBitmap.height)
                    val imageSquare =
                        (newBitmap.width == newBitmap.height)
                    if (!widgetImage.isProductUserImageAreaSquare() && !imageSquare && widgetImage.isProductUserImageAreaPortrait() != bitmapIsPortrait) {
                        val mat = Matrix()
                        mat.postRotate(90f)
                        newBitmap = Bitmap.createBitmap(
                            newBitmap,
                            0,
                            0,
                            newBitmap.width,
                            newBitmap.height,
                            mat,
                            true
                        )
                    }

                    // FaceCenterCrop runs through Glide, and get() blocks the io thread until the
                    // transform finishes.
                    WidgetImageAndBitmapModel(
                        widgetImage = widgetImage,
                        bitmap = Glide
                            .with(context)
                            .asBitmap()
                            .transform(FaceCenterCrop(context))
                            .load(newBitmap)
                            .submit()
                            .get()
                    )
                }
            }
            .toList()
            .toObservable()
            .map { widgetImagesAndBitmaps ->

                this.recursiveResolveSvgChildren(
                    svg.rootElement.children,
                    widgetImagesAndBitmaps,
                    widgetPresentationModel.widgetTexts,
                    widgetPresentationModel.widgetOptions,
                    hidePlaceHolders
                )
                // toList waits for every image, so the tree is patched once with all bitmaps. The
                // patched SVG is then stored on the view that render() passes as its container,
                // which is where checkInteractiveArea looks for it.
                widgetView.setTag(svg)
                // The bitmap takes the picture's intrinsic size, which follows the document width
                // and height set above.
                val pictureDrawable = PictureDrawable(svg.renderToPicture())
                val svgBitmap = Bitmap.createBitmap(
                    pictureDrawable.intrinsicWidth,
                    pictureDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(svgBitmap)
                pictureDrawable.setBounds(0, 0, canvas.width, canvas.height)
                pictureDrawable.draw(canvas)
                val finalSvgBitmap: Bitmap

                // Rotated layouts are turned back by -90°, so the output matches the view
                // orientation computed earlier.
                if (widgetPresentationModel.widgetMustBeRotated) {

                    val mat = Matrix()
                    mat.postRotate(-90f)
                    finalSvgBitmap = Bitmap.createBitmap(
                        svgBitmap,
                        0,
                        0,
                        svgBitmap.width,
                        svgBitmap.height,
                        mat,
                        true
                    )
                } else {
                    finalSvgBitmap = svgBitmap
                }

                // Scaling to the computed container size also absorbs any rounding gap between the
                // picture size and that size.
                return@map Bitmap.createScaledBitmap(
                    finalSvgBitmap,
                    containerToRenderwidth,
                    containerToRenderheight,
                    true
                )


            }
    }

    /**
     * Maps a tap from widgetView pixels into widget units, using the ratio of widget size to view
     * size. Example: a widget 300 units wide shown 600 px wide gives a factor of 0.5, so a tap at
     * x = 200 tests x = 100 plus the viewbox origin. The search uses the SVG left as the
     * container's tag by a finished render. Without a tag the result is Disabled, and a tag of
     * another type makes the cast throw.
     */
    fun checkInteractiveArea(
        widgetPresentationModel: WidgetPresentationModel,
        widgetViewContainer: View,
        widgetView: View,
        clickedPoint: PointF
    ): WidgetInteractionResultItem {

        val tetraedroToContainerScaleFactorWidth =
            widgetPresentationModel.widgetWidth / widgetView.width
        val tetraedroToContainerScaleFactorHeight =
            widgetPresentationModel.widgetHeight / widgetView.height

        widgetViewContainer.tag
            ?.let {
                val svg = it as SVG
                return recursiveResolveSvgChildrenForInteraction(
                    svg.rootElement.children,
                    tetraedroToContainerScaleFactorWidth,
                    tetraedroToContainerScaleFactorHeight,
                    clickedPoint,
                    widgetPresentationModel
                )
            }
        return WidgetInteractionResultItem.Disabled
    }

    /**
     * Each hit carries the element id and its bounding box in SVG user units; Disabled means
     * nothing tappable was hit.
     */
    sealed class WidgetInteractionResultItem {
        data class Image(val itemId: String, val box: SVG.Box) : WidgetInteractionResultItem()
        data class Text(val itemId: String, val box: SVG.Box) : WidgetInteractionResultItem()
        data class Option(val itemId: String, val optionType: String, val box: SVG.Box) :
            WidgetInteractionResultItem()

        object Disabled : WidgetInteractionResultItem()
    }

    /**
     * Children are checked last to first, so an element painted later, and therefore on top, wins,
     * and the first hit returns at once. User images, texts with an id and patched options are
     * candidates. For containers, a Disabled result lets the search continue with earlier
     * siblings.
     */
    private fun recursiveResolveSvgChildrenForInteraction(
        childrenList: List<SVG.SvgObject>,
        scaleFactorWidth: Float,
        scaleFactorHeight: Float,
        point: PointF,
        widgetPresentationModel: WidgetPresentationModel
    ): WidgetInteractionResultItem {

        // A model without a viewbox origin is treated as having its origin at 0,0.
        val widgetViewboxOriginX = widgetPresentationModel.viewboxOriginX ?: 0f
        val widgetViewboxOriginY = widgetPresentationModel.viewboxOriginY ?: 0f

        childrenList.reversed().forEach { child ->

            if (child.isImageItem()) {
                val image = child as SVG.Image
                image.boundingBox?.let {
                    if (it.pointInsideBox(
                            point,
                            scaleFactorWidth,
                            widgetViewboxOriginX,
                            scaleFactorHeight,
                            widgetViewboxOriginY
                        )
                    ) {
                        if (child != null && child.id != null) {
                            return WidgetInteractionResultItem.Image(child.id, box = it)
                        }
                    }

                }
            } else if (child is SVG.Text) {
                child.boundingBox?.let {
                    if (it.pointInsideBox(
                            point,
                            scaleFactorWidth,
                            widgetViewboxOriginX,
                            scaleFactorHeight,
                            widgetViewboxOriginY
                        )
                    ) {
                        if (child.id != null) {
                            return WidgetInteractionResultItem.Text(child.id, box = it)
                        }
                    }
                }

            } else if (child.isSvgElementBaseItem()) {
                val option = child as SVG.SvgElement
                option.boundingBox?.let {
                    if (it.pointInsideBox(
                            point,
                            scaleFactorWidth,
                            widgetViewboxOriginX,
                            scaleFactorHeight,
                            widgetViewboxOriginY
                        )
                    ) {
                        if (child != null && child.id != null) {
                            return WidgetInteractionResultItem.Option(
                                itemId = child.id,
                                box = it,
                                optionType = child.optionType
                            )
                        }
                    }
                }

            } else if (child is SVG.SvgConditionalContainer) {

                this.recursiveResolveSvgChildrenForInteraction(
                    child.children,
                    scaleFactorWidth,
                    scaleFactorHeight,
                    point,
                    widgetPresentationModel
                ).let { result ->

                    when (result) {
                        is WidgetInteractionResultItem.Disabled -> {
                            //Continue Recursion
                        }
                        else -> {
                            return result
                        }
                    }
                }
            }
        }
        return WidgetInteractionResultItem.Disabled
    }

    /**
     * Converts the tap into SVG user space by scaling and then adding the viewbox origin, which is
     * the space minX and minY are in.
     */
    private fun SVG.Box.pointInsideBox(
        point: PointF,
        scaleFactorWidth: Float,
        widgetViewboxOriginX: Float,
        scaleFactorHeight: Float,
        widgetViewboxOriginY: Float
    ) =
        this@WidgetRenderer.contains(
            point.x * scaleFactorWidth + widgetViewboxOriginX,
            point.y * scaleFactorHeight + widgetViewboxOriginY,
            this.minX,
            this.minY,
            this.width,
            this.height
        )

    /**
     * The case-insensitive "userimage" test also matches the "userImageArea" ids used when
     * rendering.
     */
    private fun SVG.SvgObject.isImageItem(): Boolean {
        return (this is SVG.Image && this.id != null && this.id.contains("userimage", true))
    }

    private fun SVG.SvgObject.isSvgElementBaseItem(): Boolean {
        return (this is SVG.SvgElementBase && this.id != null && this.optionId != null)
    }

    /**
     * Preview entry point. Nothing happens when the ImageView's tag equals the model or the
     * container has not been measured yet. Rendering is asynchronous: the loader view stays
     * visible until the bitmap arrives on the UI scheduler.
     */
    fun render(
        widgetPresentationModel: WidgetPresentationModel,
        widgetViewContainer: View,
        widgetView: ImageView,
        widgetLoader: View,
        addToDisposableItemFunction: (String, Disposable) -> Unit,
        errorFunction: (Throwable) -> Unit,
        hidePlaceHolders: Boolean,
        imageUri: Any? = null
    ) {
        // renders only if there are changes on item presentation model and if the container has been measured
        if (widgetView.getTag() == widgetPresentationModel || widgetViewContainer.width == 0) return

        //copy mutable properties for diff comparison
        val widgetTextsCopy = widgetPresentationModel.widgetTexts.map { it.copy() }
        // Each item is copied into the tag. If the live model's items are later changed in place,
        // the equality check above then fails and triggers a new render; storing the same
        // instances would make the two always equal.
        val widgetImagesCopy = widgetPresentationModel.widgetImages.map { it.copy() }
        val widgetOptionsCopy = widgetPresentationModel.widgetOptions.map { it.copy() }

        widgetView.setTag(
            widgetPresentationModel.copy(
                widgetImages = widgetImagesCopy,
                widgetTexts = widgetTextsCopy,
                widgetOptions = widgetOptionsCopy
            )
        )

        // The widget stays hidden behind the loader while rendering runs, and is shown again in
        // the success callback.
        widgetView.visibility = View.INVISIBLE
        widgetLoader.visibility = View.VISIBLE

        val renderWidgetDisposable =
            this.renderWidgetObservable(widgetPresentationModel, widgetViewContainer, hidePlaceHolders)
                .subscribeOn(SchedulerProvider().io())
                .observeOn(SchedulerProvider().ui())
                // a render cut short (the item bound again) leaves no tag, so the next call renders
                .doOnDispose { widgetView.setTag(null) }
                .subscribe({ renderedWidgetBitmap ->
                    widgetLoader.setVisibility(View.INVISIBLE)
                    widgetView.visibility = View.VISIBLE
                    var glideRequest: ViewTarget<ImageView, Drawable>? = null
                    widgetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                    try {
                        // When imageUri is given, it is shown instead of the rendered bitmap, at
                        // the bitmap's size. into() returns a target, so the fallback below runs
                        // only when imageUri is null.
                        if (imageUri != null) {
                            Log.d("WIDGET_RENDERER", "Glide with imageUri -> $imageUri")
                            glideRequest = Glide.with(context)
                                .load(imageUri).override(renderedWidgetBitmap.width, renderedWidgetBitmap.height)
                                .into(widgetView)
                        }
                        if (glideRequest == null) {
                            Glide.with(context)
                                .load(renderedWidgetBitmap).override(renderedWidgetBitmap.width, renderedWidgetBitmap.height)
                                .into(widgetView)
                        }
                    } catch (e: SVGParseException) {
                        Logger.logError(e)
                    }
                }) { error ->
                    errorFunction(error)
                }
        // The disposable is handed over under the item id. When it is disposed, the doOnDispose
        // above clears the tag, so the next call renders again.
        val itemId = widgetPresentationModel.itemId
        addToDisposableItemFunction(itemId, renderWidgetDisposable)
    }

    /**
     * Synchronous counterpart of the preview path, sized to an output in pixels rather than to a
     * view. The scale is taken from width alone, and the document is stretched to the output size.
     * A ratio mismatch above 1% is still drawn but logged. Example: a 300x200 viewbox (ratio 1.5)
     * with a 1000x700 output (ratio ≈1.4286) differs by 0.0714/1.4643 ≈ 5%, so a warning is
     * logged.
     */
    override fun renderWidgetAsByteArrayForUpload(
        svgRawData: String,
        outputWidth: Int,
        outputHeight: Int,
        widgetViewBoxWidth: Int,
        widgetViewBoxHeight: Int,
        widgetMustBeRotated: Boolean,
        widgetImages: List<WidgetImageModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>,
        productId: String,
        dataSheetId: String,
        svgUrl: String,
        isFaceCenteringForUploadEnabled: Boolean
    ): ByteArray {

        SVG.setInternalEntitiesEnabled(false)
        val svg = SVG.getFromString(svgRawData)

        val scale: Float =
            (outputWidth.toFloat() / widgetViewBoxWidth.toFloat())

        svg.setDocumentWidth(outputWidth.toFloat())
        svg.setDocumentHeight(outputHeight.toFloat())
        svg.documentPreserveAspectRatio = PreserveAspectRatio.STRETCH

        val widgetViewBoxRatio = widgetViewBoxWidth.toFloat() / widgetViewBoxHeight.toFloat()
        val outputRatio = outputWidth.toFloat() / outputHeight.toFloat()
        val percentageDiff =
            (abs((outputRatio - widgetViewBoxRatio) / ((outputRatio + widgetViewBoxRatio) / 2)) * 100).roundToInt()
        if (percentageDiff > 1) {
            val extras = mutableMapOf<String, String>()
            extras["productId"] = productId
            extras["dataSheetId"] = dataSheetId
            extras["svgUrl"] = svgUrl
            extras["ratioDifference"] = percentageDiff.toString()
            extras["outputWidth"] = outputWidth.toString()
            extras["outputHeight"] = outputHeight.toString()
            extras["outputRatio"] = outputRatio.toString()
            extras["viewBoxWidth"] = widgetViewBoxWidth.toString()
            extras["viewBoxHeight"] = widgetViewBoxHeight.toString()
            extras["viewBoxRatio"] = widgetViewBoxRatio.toString()
            Logger.logWarningMessage(
                "Different Aspect Ratio on Product $productId",
                null,
                extras
            )
        }

        // Images are rendered one after another on the calling thread, with face centering applied
        // only when the flag asks for it.
        val widgetImagesAndBitmaps = widgetImages.map { widgetImage ->

            //get size of image in container
            var imageContainerW =
                (widgetImage.productUserImageAreaWidth * scale).roundToInt()
            var imageContainerH =
                (widgetImage.productUserImageAreaHeight * scale).roundToInt()

            if (widgetMustBeRotated) {
                imageContainerW =
                    (widgetImage.productUserImageAreaHeight * scale).roundToInt()
                imageContainerH =
                    (widgetImage.productUserImageAreaWidth * scale).roundToInt()
            }

            val widgetImageBitmap =
                RenderUtils.renderWidgetImageForUpload(
                    context = context,
                    presentationModel = widgetImage,
                    containerWidth = imageContainerW,
                    containerHeight = imageContainerH,
                    faceCentering = this.faceCenteringOrNull,
                    isFaceCenteringEnabled = isFaceCenteringForUploadEnabled
                )

            var newBitmap: Bitmap = widgetImageBitmap
            val bitmapIsPortrait = (newBitmap.width < newBitmap.height)

            // As in the preview path, nothing is turned when either the area or the bitmap is
            // square.
            if (!widgetImage.isProductUserImageAreaSquare() && newBitmap.width != newBitmap.height && widgetImage.isProductUserImageAreaPortrait() != bitmapIsPortrait) {
                val mat = Matrix()
                mat.postRotate(90f)
                newBitmap = Bitmap.createBitmap(
                    newBitmap,
                    0,
                    0,
                    newBitmap.width,
                    newBitmap.height,
                    mat,
                    true
                )
            }

            WidgetImageAndBitmapModel(bitmap = newBitmap, widgetImage = widgetImage)
        }

        // Placeholders are always hidden in the uploaded image.
        this.recursiveResolveSvgChildren(
            svg.rootElement.children,
            widgetImagesAndBitmaps,
            widgetTexts,
            widgetOptions,
            true
        )
        val pictureDrawable = PictureDrawable(svg.renderToPicture())
        // The bitmap is filled white first, so transparent areas come out white in the JPEG, which
        // has no alpha channel.
        val resultBitmap = Bitmap.createBitmap(
            pictureDrawable.intrinsicWidth,
            pictureDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        ).also { bitmap ->
            bitmap.eraseColor(Color.WHITE)
        }
        val canvas = Canvas(resultBitmap)
        pictureDrawable.setBounds(0, 0, canvas.width, canvas.height)
        pictureDrawable.draw(canvas)

        val finalBitmap =
            Bitmap.createScaledBitmap(resultBitmap, outputWidth, outputHeight, true)

        // Only the scaled copy is used from here on, so the unscaled bitmap is recycled once that
        // copy exists.
        if (!resultBitmap.isRecycled) {
            resultBitmap.recycle()
        }

        val string = UUID.randomUUID().toString()


        val stream = ByteArrayOutputStream()
        // The result is encoded as JPEG at quality 100, and those bytes are what the method
        // returns.
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }


    private fun saveBitmap(bmp: Bitmap?, path: String, bitName: String) {
        try {
            val fileName = bitName
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            val fileImage = File(file, fileName)
            val out = FileOutputStream(fileImage)
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The bounds are strict, so a point exactly on an edge of the box counts as outside.
     */
    private fun contains(
        x: Float,
        y: Float,
        rectLeft: Float,
        rectTop: Float,
        rectWidth: Float,
        rectHeight: Float
    ): Boolean {
        return x > rectLeft && x < rectLeft + rectWidth && y > rectTop && y < rectTop + rectHeight
    }


}
