/*
 * Shows the available image actions as rows in a container and turns a row click into a widget
 * list event that carries the selected image's widget and image ids. updateView inflates one row
 * per item and subscribes to that row's clicks. It registers the subscription with the base view's
 * disposables and then binds a nested item view, which sets the icon and label for the action
 * type. Rows are appended only after all of them are built.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.imageactions

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.imageactions.ImageOptionSelectionItemPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.imageactions.ImageOptionSelectionPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ImageActionSelectionView(view: View) :
    BaseView<ImageOptionSelectionPresentationModel, WidgetListEventModel>(view) {

    /**
     * updateView only adds rows to this container and never removes any.
     */
    private val list: LinearLayout = rootView.findViewById(R.id.optionList)

    override fun updateView(presentationModel: ImageOptionSelectionPresentationModel) {
        val items = presentationModel.items.map { item ->
            val view =
                LayoutInflater.from(rootView.context).inflate(ImageActionSelectionViewItem.layout, null, false)

            // The handler captures the presentationModel of this call, so a click uses the widget
            // and image ids of the model that built the row.
            val disposable = view.clicks().subscribe({
                when (item.action) {
                    ImageOptionSelectionItemPresentationModel.ActionType.EDIT -> {
                        publishEvent(
                            WidgetListEventModel.WidgetEdit(
                                presentationModel.selectedImageInfo.widgetId,
                                presentationModel.selectedImageInfo.widgetImageId,
                                PersonalizeContextType.BOTTOMSHEET
                            )
                        )
                    }
                    // Only REPLACE logs an analytics event before it publishes. When productViewId
                    // is missing, the logged id falls back to an empty string.
                    ImageOptionSelectionItemPresentationModel.ActionType.REPLACE -> {
                        EventLogger.logEvent(
                            LogEvent.PersonalizeBottomsheetReplaceImage(
                                EventLoggerSharedState.productViewId?.toString() ?: ""
                            )
                        )
                        // Unlike EDIT and DELETE, the replace event carries no
                        // PersonalizeContextType.
                        publishEvent(
                            WidgetListEventModel.WidgetReplacePicture(
                                presentationModel.selectedImageInfo.widgetId,
                                presentationModel.selectedImageInfo.widgetImageId
                            )
                        )
                    }
                    ImageOptionSelectionItemPresentationModel.ActionType.DELETE -> {
                        publishEvent(
                            WidgetListEventModel.WidgetImageRemove(
                                presentationModel.selectedImageInfo.widgetId,
                                presentationModel.selectedImageInfo.widgetImageId,
                                PersonalizeContextType.BOTTOMSHEET
                            )
                        )
                    }
                }
            }, {
                error(it)
            })

            // Registering the subscription lets the base view dispose of the row click listeners
            // together with its other subscriptions.
            addToDisposable(disposable)

            // The item view wraps the same inflated row, so its icon and label are looked up
            // inside that row.
            val imageOptionItem = ImageActionSelectionViewItem(view)
            imageOptionItem.bind(item)
            imageOptionItem
        }

        // Rows are added in the order of the items, and only once every row has been built and
        // bound.
        items.forEach {
            list.addView(it.view)
        }
    }

    /**
     * Row view for a single action. With EmptyEventModel it publishes nothing itself, because the
     * parent view's subscription handles clicks on the row.
     */
    class ImageActionSelectionViewItem(
        rootView: View
    ) : BaseView<ImageOptionSelectionItemPresentationModel, EmptyEventModel>(rootView) {
        private val icon = rootView.findViewById<ImageView>(R.id.optionIcon)
        private val title = rootView.findViewById<TextView>(R.id.optionText)

        override fun updateView(presentationModel: ImageOptionSelectionItemPresentationModel) {
            // Each ActionType sets both the icon and the label. DELETE reuses the widget delete
            // confirmation string as its label.
            when (presentationModel.action) {
                ImageOptionSelectionItemPresentationModel.ActionType.EDIT -> {
                    icon.setImageResource(R.drawable.ic_edit)
                    title.text = context.getString(R.string.configurator_edit_picture)
                }
                ImageOptionSelectionItemPresentationModel.ActionType.REPLACE -> {
                    icon.setImageResource(R.drawable.ic_replace)
                    title.text = context.getString(R.string.configurator_replace_picture)
                }
                ImageOptionSelectionItemPresentationModel.ActionType.DELETE -> {
                    icon.setImageResource(R.drawable.ic_bin)
                    title.text = context.getString(R.string.configurator_widget_confirm_delete)
                }
            }

        }

        companion object {
            val layout = R.layout.configurator_image_action_selection_view_item
        }
    }

    companion object {
        val layout = R.layout.configurator_image_action_selection_view
    }
}
