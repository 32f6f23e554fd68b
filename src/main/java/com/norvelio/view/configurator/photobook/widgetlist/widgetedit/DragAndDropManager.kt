/*
 * Wires Android drag-and-drop onto photobook widget views. A long press on an image or a widget
 * starts a system drag that carries plain-text clip data, and drag listeners on the target views
 * turn drag events into callbacks. The renderer-based image path renders a scaled bitmap on the io
 * scheduler before it starts the drag with a custom shadow, while the simpler image path uses the
 * view itself as the shadow. Both image paths put the widget id and the image-area id, joined by
 * one space, into the clip text, and the drop handler splits that text back apart. A separate
 * listener on the RecyclerView scrolls the list while a drag hovers near its top or bottom edge.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.PointF
import android.view.DragEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.common.widgetlist.draganddrop.ImageDragListener
import com.norvelio.view.configurator.common.widgetlist.draganddrop.ImageShadowBuilder
import com.norvelio.view.configurator.common.widgetlist.draganddrop.WidgetDragListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

object DragAndDropManager {

    /**
     * These thresholds are fractions of the recycler height: with a height of 1000 px, a drag
     * above y = 100 scrolls up and a drag below y = 900 scrolls down, each time by 200 px.
     */
    private const val SCROLL_UP_ACTIVATION_PERCENT = 0.1
    private const val SCROLL_DOWN_ACTIVATION_PERCENT = 0.9

    fun setScrollDuringDrag(recycler: RecyclerView) {

        // The listener returns true for every event, including ACTION_DRAG_STARTED, so the
        // recycler keeps receiving location events for the whole drag.
        recycler.setOnDragListener { _, dragEvent ->
            if (dragEvent.action == DragEvent.ACTION_DRAG_LOCATION) { //while the drag moves over the list
                val scrollFactor =
                    dragEvent.y / recycler.height //get how low our finger position is in the list
                // Each location event in an edge zone starts another smoothScrollBy, so holding
                // the finger near an edge keeps scrolling for as long as events arrive.
                val scrollPixels = (recycler.height * 0.2).toInt() //we will scroll 20% of the recycler height

                when {
                    scrollFactor < SCROLL_UP_ACTIVATION_PERCENT -> { //scroll up
                        recycler.smoothScrollBy(0, -scrollPixels)
                    }
                    scrollFactor > SCROLL_DOWN_ACTIVATION_PERCENT -> { //scroll down
                        recycler.smoothScrollBy(0, scrollPixels)
                    }
                }
            }
            true
        }
    }

    /**
     * scaleValue sets the pixel size of the rendered shadow bitmap, and the clip text is what drop
     * targets later parse.
     */
    private fun extractShadowAndStartDrag(
        widgetItemModel: WidgetPresentationModel,
        mediaRenderer: MediaRenderer,
        imageFrame: ConstraintLayout,
        view: View,
        imageModel: WidgetImageModel,
        scaleValue: Int
    ) {

        val item = ClipData.Item(widgetItemModel.widgetId + " " + imageModel.productUserImageAreaId)
        val data = ClipData("item", arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
        // The orientation of the area picks which side stays at scaleValue. With scaleValue 250
        // and an aspect ratio of 1.5, a landscape area gives x = 375 and y = 250.
        val x =
            if (imageModel.isProductUserImageAreaPortrait()) {
                scaleValue
            } else {
                (scaleValue * imageModel.getAspectRatio()).roundToInt()
            }
        val y =
            if (imageModel.isProductUserImageAreaPortrait()) {
                (scaleValue / imageModel.getAspectRatio()).roundToInt()
            } else {
                scaleValue
            }
        // Rendering runs on the io scheduler and the drag starts on the main thread. If rendering
        // fails, the error is ignored and no drag starts.
        Single.fromCallable {
            mediaRenderer.renderWidgetImageAsBitmap(
                imageModel.imageUri,
                imageModel.imageWidth,
                imageModel.imageHeight,
                x, y,
                imageModel.filter, imageModel.crop, null, null, false
            )
        }.subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The renderer returns a pair: its first value becomes the drag shadow, and its
                // second value replaces the model's crop before the drag starts.
                imageModel.crop = it.second
                // The local state is null here, so drop targets learn about the dragged image only
                // through the clip text.
                view.startDrag(
                    data,
                    ImageShadowBuilder(
                        imageFrame,
                        it.first
                    ),
                    null, 0
                )
            }, { /* Rendering failed, so no drag starts */ })
    }

    /**
     * A long press is hit-tested through checkInteractiveArea, and only a hit on an image area
     * with a matching model in widgetImages starts a drag.
     */
    fun initImageDragAndDrop(
        widgetRenderer: WidgetRenderer,
        mediaRenderer: MediaRenderer,
        imvPhoto: CustomImageView,
        widgetItemModel: WidgetPresentationModel,
        imageFrame: ConstraintLayout,
        onDraggingOnPoint: (PointF) -> Unit,
        onDragCompleted: (WidgetImageDragData) -> Unit,
        scaleValue: Int = 4
    ) {
        imvPhoto.setOnLongClickListenerWithPoint { clickedPoint ->
            val interactionInfo =
                widgetRenderer.checkInteractiveArea(
                    widgetItemModel,
                    imageFrame,
                    imvPhoto,
                    clickedPoint
                )
            if (interactionInfo is WidgetRenderer.WidgetInteractionResultItem.Image) {
                val interactionImageId = interactionInfo.itemId
                val imageModel =
                    widgetItemModel.widgetImages.find {
                        it.productUserImageAreaId == interactionImageId
                    }
                // With the default scaleValue of 4, an image frame 1000 px wide gives 250, which
                // becomes the scaleValue of the rendered shadow.
                val x = imageFrame.width / scaleValue
                // If no image model has the hit area id, the long press does nothing.
                if (imageModel == null) {
                    return@setOnLongClickListenerWithPoint
                }
                extractShadowAndStartDrag(
                    widgetItemModel,
                    mediaRenderer,
                    imageFrame,
                    imvPhoto,
                    imageModel,
                    x
                )
            }
        }

        // The drop side gets the same hit-test, a function that turns a container width into a
        // scale factor, and both callbacks.
        imvPhoto.setOnDragListener(
            ImageDragListener(
                { dragPoint: PointF ->
                    widgetRenderer.checkInteractiveArea(
                        widgetItemModel,
                        imageFrame,
                        imvPhoto,
                        dragPoint
                    )
                },
                calculateScaleFactor(
                    widgetItemModel.widgetWidth
                ),
                widgetItemModel,
                { draggedPoint: PointF -> onDraggingOnPoint(draggedPoint) }) { dragData: WidgetImageDragData ->
                onDragCompleted(dragData)
            }
        )
    }

    /**
     * This returns a function rather than a number: with a widgetWidth of 2000, a container 500
     * wide yields 4. Float division means a zero container width yields Infinity instead of
     * throwing.
     */
    private fun calculateScaleFactor(widgetWidth: Float) = { containerWidth: Float ->
        widgetWidth / containerWidth
    }

    /**
     * The clip text holds only the widget id, and the listener is given this widget's own id, so
     * the drop callback receives the id of the dragged widget.
     */
    fun initWidgetDragAndDrop(
        imvPhoto: CustomImageView,
        widgetItemModel: WidgetPresentationModel,
        onDraggedOnPoint: (PointF) -> Unit,
        onDroppedIn: (String) -> Unit
    ) {

        imvPhoto.setOnLongClickListenerWithPoint {
            val item = ClipData.Item(widgetItemModel.widgetId)
            val data = ClipData("item", arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
            // The default shadow builder draws a snapshot of the whole view as the drag shadow.
            imvPhoto.startDrag(data, View.DragShadowBuilder(imvPhoto), null, 0)
        }

        imvPhoto.setOnDragListener(
            WidgetDragListener(
                widgetItemModel.widgetId,
                { draggedPoint: PointF -> onDraggedOnPoint(draggedPoint) }) {
                    droppedWidgetId: String -> onDroppedIn(droppedWidgetId)
            }
        )
    }

    /**
     * Unlike the rendered-shadow path, this one passes the view as local state, so drag listeners
     * in the same activity can read the source view.
     */
    private fun startDragWithViewShadow(view: View, model: WidgetImageModel) {
        val item = ClipData.Item(
            model.widgetId + " " + model.productUserImageAreaId
        )
        view.startDrag(
            ClipData(
                "item", arrayOf(
                    ClipDescription.MIMETYPE_TEXT_PLAIN
                ), item
            ), View.DragShadowBuilder(view), view, 0
        )
    }

    fun initImageDragAndDrop(
        imvPhoto: CustomImageView,
        widgetImageModel: WidgetImageModel,
        onDraggingOnPoint: (PointF) -> Unit,
        onDragCompleted: (WidgetImageDragData) -> Unit
    ) {
        imvPhoto.setOnLongClickListenerWithPoint {
            widgetImageModel?.let {
                startDragWithViewShadow(imvPhoto, it)
            }
        }

        imvPhoto.setOnDragListener(object : View.OnDragListener {
            override fun onDrag(v: View?, event: DragEvent?): Boolean {
                // With a null event the listener returns false and handles nothing.
                event ?: return false
                val draggedPoint = PointF(event.x, event.y)
                when (event.action) {
                    // These actions fall through to return true; returning true on
                    // ACTION_DRAG_STARTED keeps this view receiving the later events of the drag,
                    // and no MIME type is checked.
                    DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED -> { /* Do nothing */
                    }

                    // Every location event reports the point and highlights the whole view, from
                    // (0, 0) to its full width and height.
                    DragEvent.ACTION_DRAG_LOCATION -> {
                        onDraggingOnPoint(draggedPoint)
                        (v as CustomImageView).highlightCoords = Pair(
                                PointF(0f, 0f),
                                PointF(v.width.toFloat(), v.height.toFloat())
                            )
                    }

                    DragEvent.ACTION_DROP -> {
                        // clip text is "<widgetId> <productUserImageAreaId>"
                        val item = event.clipData.getItemAt(0)
                        // Clip text "w1 a7" splits into widget id "w1" and area id "a7". Text with
                        // no space, such as "w1" from a widget drag, gives "w1" for both values.
                        val draggedImageWidgetId = item.text.split(" ").first().trim()

                        val draggedWidgetImageNativeProductAreaId =
                            item.text.split(" ").last().trim()

                        val thisProductUserImageAreaId =
                            widgetImageModel.productUserImageAreaId
                        // A drop of an image onto itself, where both ids match, is ignored. Any
                        // other drop calls back with the source ids first and this view's ids
                        // second.
                        val isOtherImage =
                            draggedImageWidgetId != widgetImageModel.widgetId
                                    ||
                                    draggedWidgetImageNativeProductAreaId != thisProductUserImageAreaId

                        if (isOtherImage) {
                            //drop image
                            onDragCompleted(
                                WidgetImageDragData(
                                    draggedImageWidgetId,
                                    draggedWidgetImageNativeProductAreaId,
                                    widgetImageModel.widgetId,
                                    thisProductUserImageAreaId
                                )
                            )
                        }
                    }

                    // The highlight is cleared both when the drag leaves this view and when the
                    // drag ends.
                    DragEvent.ACTION_DRAG_ENDED -> (v as CustomImageView).resetHighlight()
                    DragEvent.ACTION_DRAG_EXITED -> (v as CustomImageView).resetHighlight()
                    else -> return false
                }
                // Returning true for ACTION_DROP marks the drop as handled, even when a drop onto
                // the same image called back nothing.
                return true
            }
        })
    }
}
