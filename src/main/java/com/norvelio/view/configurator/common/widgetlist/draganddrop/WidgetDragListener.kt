/*
 * Reacts to drags over an ImageView that stands for a whole widget. It tints the view green and
 * translucent while a drag is inside it, and restores it when the drag exits or ends. On drop it
 * passes the clip's full text, taken as the dragged widget id, to onDragCompleted, unless that id
 * is this view's own widgetId. The attached view must be an ImageView, or the casts throw.
 */
package com.norvelio.view.configurator.common.widgetlist.draganddrop

import android.graphics.Color
import android.graphics.PointF
import android.view.DragEvent
import android.view.View
import android.widget.ImageView

class WidgetDragListener(
    private val widgetId: String,
    private val onDragOnLocation: (pointF: PointF) -> Unit,
    private val onDragCompleted: (widgetId: String) -> Unit
) : View.OnDragListener {

    override fun onDrag(view: View, dragEvent: DragEvent): Boolean {
        val touchLocationPoint = PointF(dragEvent.x, dragEvent.y)
        // Called before the action is checked, so it fires for every event, not only for moves.
        onDragOnLocation(touchLocationPoint)

        // The empty branches fall through to return true, and returning true for
        // ACTION_DRAG_STARTED keeps this view receiving the rest of the drag's events.
        when (dragEvent.action) {
            // Event satrted
            DragEvent.ACTION_DRAG_STARTED -> {}
            DragEvent.ACTION_DRAG_LOCATION -> {}

             DragEvent.ACTION_DRAG_ENTERED -> {
               (view as ImageView).apply {
                   setBackgroundColor(Color.parseColor("#00FF00"))
                   // The alpha applies to the whole view, so the image is dimmed along with the
                   // green background.
                   alpha = 0.3f
               }
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                (view as ImageView).apply {
                    setBackgroundColor(context.resources.getColor(android.R.color.transparent))
                    alpha = 1.0f
                }
            }
            DragEvent.ACTION_DROP -> {
                val dragEventData = dragEvent.clipData.getItemAt(0)
                // Dropping a widget onto itself returns false, so the drop is reported as failed
                // and no callback runs.
                if (dragEventData.text.toString() != widgetId){
                    onDragCompleted(dragEventData.text.toString())
                } else {
                    // Cancel the event
                    return false
                }
            }

            // Drag stopped
            DragEvent.ACTION_DRAG_ENDED -> {
                (view as ImageView).apply {
                    // Undoes the same tint as the exit branch, because a drop inside the view
                    // leaves it tinted without any exit event.
                    setBackgroundColor(context.resources.getColor(android.R.color.transparent))
                    alpha = 1.0f
                }

            }
            else -> return false
        }
        return true
    }
}
