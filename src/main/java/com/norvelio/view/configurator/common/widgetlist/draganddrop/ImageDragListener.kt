/*
 * Handles drag events over a view that shows an image widget. While a drag moves, it reports each
 * point through onDragOnLocation and asks getInteractiveArea whether the point lies on an image
 * item. If it does, it puts a highlight rectangle on the CustomImageView, and if not, it clears
 * the highlight. On drop it reads the source widget and item ids from the clip text, finds the
 * target item under the drop point, and passes both pairs to onDragCompleted. The highlight is
 * cleared when the drag ends. The listener must be attached to a CustomImageView, or the casts
 * throw.
 */
package com.norvelio.view.configurator.common.widgetlist.draganddrop

import android.graphics.PointF
import android.view.DragEvent
import android.view.View
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.photobook.widgetlist.widgetedit.WidgetImageDragData

// This class defines the logic for when certain events take place over image widgets in the widgets list
class ImageDragListener(
    private val getInteractiveArea: (pointF: PointF) -> WidgetRenderer.WidgetInteractionResultItem,
    private val getScaleFactor: (previewBitmapWidth: Float) -> Float,
    private val widgetModel: WidgetPresentationModel,
    private val onDragOnLocation: (pointF: PointF) -> Unit,
    private val onDragCompleted: (widgetImageDragData: WidgetImageDragData) -> Unit,
) : View.OnDragListener {

    override fun onDrag(view: View, dragEvent: DragEvent): Boolean {
        // The drag framework gives x and y relative to this view, which is the space
        // getInteractiveArea is queried in.
        val touchLocationPoint = PointF(dragEvent.x, dragEvent.y)

        when (dragEvent.action) {
            // Event satrted
            DragEvent.ACTION_DRAG_STARTED -> true
            // Runs for every move inside the view, so getInteractiveArea is called once for the
            // check and again inside highligthArea.
            DragEvent.ACTION_DRAG_LOCATION -> {
                onDragOnLocation(touchLocationPoint)
                if (isImageArea(touchLocationPoint)) { // If dragging on an image area
                    // highlight
                    val customImageView = view as CustomImageView
                    highligthArea(touchLocationPoint, customImageView)
                } else {
                    // Reset highlight
                    val customImageView = view as CustomImageView
                    customImageView.resetHighlight()
                    // This early return gives the same result as the shared return at the end, so
                    // both branches report the location event as handled.
                    return true
                }
            }
            DragEvent.ACTION_DRAG_ENTERED -> true
            DragEvent.ACTION_DRAG_EXITED -> true
            DragEvent.ACTION_DROP -> {
                // The clip text is split on spaces: the first token is the source widget id and
                // the last is the source item id. For example, "w1 i3" gives oldWidgetId "w1" and
                // oldItemId "i3", and a single token becomes both ids.
                val dragEventData = dragEvent.clipData.getItemAt(0)
                // Returning false for a drop outside any image area makes the drop count as
                // unsuccessful in the drag framework.
                if (isImageArea(touchLocationPoint)) {
                    val oldWidgetId = dragEventData.text.split(" ").first().trim()
                    val oldItemId = dragEventData.text.split(" ").last().trim()

                    val newWidgetId = widgetModel.widgetId
                    // The cast relies on isImageArea having returned an Image item for this same
                    // point just above.
                    val newItemId =
                        (getInteractiveArea(touchLocationPoint) as WidgetRenderer.WidgetInteractionResultItem.Image).itemId

                    // Dropping an image back onto its own widget and item fires no callback but
                    // still returns true.
                    if (!(oldWidgetId == newWidgetId && oldItemId == newItemId)) {
                        onDragCompleted(WidgetImageDragData(oldWidgetId, oldItemId, newWidgetId, newItemId))
                    }
                } else {
                    // Cancel the event
                    return false
                }
            }

            // Drag stopped
            DragEvent.ACTION_DRAG_ENDED -> {
                // Runs whether or not the drop succeeded, so no highlight is left behind.
                val customImageView = view as CustomImageView
                customImageView.resetHighlight()
            }
            else -> return false
        }
        return true
    }

    private fun isImageArea(pointF: PointF) =
        (getInteractiveArea(pointF) is WidgetRenderer.WidgetInteractionResultItem.Image)

    private fun highligthArea(clickedPoint: PointF, view: CustomImageView) {
        // Highlight the image area that the user is dragging over
        val interactiveAreaItem = getInteractiveArea(clickedPoint)
        val imageAreaItem = interactiveAreaItem as WidgetRenderer.WidgetInteractionResultItem.Image
        // Box coordinates are divided by this factor to turn them into view pixels. For example, a
        // box with minX 200 and width 100 at factor 2 highlights x from 100 to 150.
        val scaleFactor = getScaleFactor(view.width.toFloat())
        val box = imageAreaItem.box
        val highlightstart = PointF(box.minX / scaleFactor, box.minY / scaleFactor)
        val highlightEnd =
            PointF((box.minX + box.width) / scaleFactor, (box.minY + box.height) / scaleFactor)
        // The pair holds the top-left and bottom-right corners in view pixels.
        view.highlightCoords = Pair(highlightstart, highlightEnd)
    }
}
