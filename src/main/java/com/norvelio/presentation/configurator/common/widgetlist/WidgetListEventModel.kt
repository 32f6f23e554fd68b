/*
 * Defines the closed set of events that the widget list screen of the configurator can emit, all
 * under BaseEventModel. Actions that need no data are singleton objects and carry nothing. Actions
 * that need data are data classes holding widget ids, image or text ids, layout data or option
 * values. Data classes compare by their values, while objects compare by identity.
 */
package com.norvelio.presentation.configurator.common.widgetlist

import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel

/**
 * Being sealed, every subtype lives in this file, so an exhaustive when expression over it stops
 * compiling once a new subtype is added until that case is handled.
 */
sealed class WidgetListEventModel : BaseEventModel() {

    /**
     * Each object is one shared instance, so emitting this event twice sends the same object both
     * times and carries no data.
     */
    object WidgetEditConfirmed : WidgetListEventModel()

    object Undo : WidgetListEventModel()

    object Redo : WidgetListEventModel()

    object StoreProject : WidgetListEventModel()

    object ConfirmSelling : WidgetListEventModel()

    object CancelSelling : WidgetListEventModel()

    object StartSwap : WidgetListEventModel()

    object CloseSwapping : WidgetListEventModel()

    /**
     * Event model to display dialog to swap the widget
     */
    data class ShowSwapItemsDialog(val position: Int) : WidgetListEventModel()

    /**
     * Swap widgets
     * @param widgetIdFrom the widget to swap from
     * @param widgetIdTo the widget to move to the first widget postion
     */
    data class SwapWidgets(val widgetIdFrom: String, val widgetIdTo: String) : WidgetListEventModel()

    /**
     * The context type is nullable, and nothing in this class supplies a default when it is null.
     */
    data class WidgetImageRemove(val widgetId: String, val widgetImageId: String, val contextType: PersonalizeContextType?) : WidgetListEventModel()

    /**
     * Each side pairs an image-area id with the id of the widget that holds it, so the two areas
     * may belong to different widgets; the ids are plain strings and are not checked here.
     */
    data class SwapImages(
        val widgetFromId: String,
        val widgetImageAreaIdFrom: String,
        val widgetToId: String,
        val widgetImageAreaIdTo: String
    ) : WidgetListEventModel()

    /**
     * Removes by id alone; the optional context type matches the one carried by image removal and
     * edit events.
     */
    data class WidgetRemoved(val widgetId: String, val contextType: PersonalizeContextType?) : WidgetListEventModel()

    /**
     * Names the target by widget id plus the id of the image inside that widget.
     */
    data class WidgetReplacePicture(val widgetId: String, val widgetImageId: String) : WidgetListEventModel()

    /**
     * Get the widget layout options.
     * @param widgetId String
     * @param isPhotobook Boolean. Default value is false
     */
    data class FetchWidgetLayouts(val widgetId: String, val isPhotobook: Boolean = false) : WidgetListEventModel()

    /**
     * Carries the full chosen layout in one event: the preview SVG URL may be null while the main
     * SVG URL is required, the production output size is given as Float width and height, and the
     * image references, texts and options come as read-only lists.
     */
    data class WidgetLayoutSelected(val widgetId: String,
                                    val layoutId: String,
                                    val layoutSvgPreviewUrl: String?,
                                    val layoutSvgUrl: String,
                                    val productionOutputWidth: Float,
                                    val productionOutputHeight: Float,
                                    val svgImagesReferenceList: List<ProductSvgImageReferenceModel>,
                                    val widgetTexts: List<WidgetTextModel>,
                                    val widgetOptions: List<WidgetOptionModel>) : WidgetListEventModel()

    object StartAddImagesFlow : WidgetListEventModel()

    data class StartAddImagesToWidgetFlow(val widgetId: String) : WidgetListEventModel()

    object ShowTutorial : WidgetListEventModel()

    /**
     * Uses the same widget id, image id and nullable context type triple as WidgetImageRemove.
     */
    data class WidgetEdit(val widgetId: String, val widgetImageId: String, val contextType: PersonalizeContextType?) : WidgetListEventModel()

    /**
     * Carries the whole presentation model instead of an id, so a receiver gets the widget state
     * as it was when the event was built.
     */
    data class UpdateWidgetFaceCenteredTransformation(val widget: WidgetPresentationModel) : WidgetListEventModel()

    /**
     * newPosition is a bare Int with no range check here, so it may be negative or past the end of
     * the list.
     */
    data class ChangeWidgetPosition(val widgetId: String, val newPosition: Int) : WidgetListEventModel()

    data class ShuffleWidgetImages(val widgetId: String) : WidgetListEventModel()

    object AddOrUpdateCart : WidgetListEventModel()

    object AddOrRemoveImages : WidgetListEventModel()

    object AddDataPlaceTextNotSelected: WidgetListEventModel()

    object AddDataPlaceText : WidgetListEventModel()

    object ShowAddDataPlaceText : WidgetListEventModel()

    /**
     * Both flags travel with the event, so the dialog choice needs no further lookup of the
     * product state.
     */
    data class ShowDisclaimerChangesWillBeLost(val productCanBeSaved: Boolean,
                                               val isEditMode: Boolean) : WidgetListEventModel()

    object ShowDisclaimerFacesDialog : WidgetListEventModel()

    object ChangesWillBeLostConfirm : WidgetListEventModel()

    object ChangesWillBeLostDiscard : WidgetListEventModel()

    object AllWidgetChecked : WidgetListEventModel()

    //region - StartInTextEdition
    data class WidgetTextClicked(val widgetId: String, val widgetText: WidgetTextModel, val logEvent: Boolean) : WidgetListEventModel()

    /**
     * Content is always given, while color and font may each be null.
     */
    data class WidgetTextChanged(val widgetId: String, val widgetTextId: String, val content: String, val color: String?, val font: TextFont?) : WidgetListEventModel()
    //endregion

    //region StarEditionLookup

    data class FetchWidgetLookups(val actionTitle: String,
                                  val widgetId: String,
                                  val lookupSegment: String,
                                  val lookupName: String,
                                  val lookupId: String,
                                  val dynamicPersonalizationId: String,
                                  val showPrices: Boolean
    ) : WidgetListEventModel()

    /**
     * Holds only the lookup name, unlike FetchWidgetLookups, which also carries widget, segment,
     * id and pricing data.
     */
    data class CallEventForLookup(val lookupName: String) : WidgetListEventModel()

    /**
     * The chosen lookup is identified by both its name and its id, tied to one widget.
     */
    data class WidgetLookupSelected(val widgetId: String, val lookupName: String, val lookupId: String) : WidgetListEventModel()


    data class ShowAddTextDialog(val widgetModel: WidgetPresentationModel) : WidgetListEventModel()

    object CloseAddTextDialog : WidgetListEventModel()
    //endregion

    data class WidgetOptionClicked(val widgetId: String, val widgetOption: WidgetOptionModel) : WidgetListEventModel()

    /**
     * Scoped to one widget through widgetId, with option type and value passed as plain strings.
     */
    data class WidgetOptionChanged(val widgetId: String, val widgetElementId: String, val optionType: String, val optionValue: String) : WidgetListEventModel()

    /**
     * Same fields as WidgetOptionChanged but without a widget id, so it names only the element id,
     * option type and value.
     */
    data class WidgetsOptionChanged(val widgetElementId: String, val optionType: String, val optionValue: String) : WidgetListEventModel()

    //region WidgetListDisplayModel
    data class ChangeWidgetListDisplayMode(val fromWidget: Boolean) : WidgetListEventModel()
    //endregion

    //region QuantityTrackingInteraction
    data class WidgetQuantityUpdated(val widgetId: String, val quantity: Int) : WidgetListEventModel()
    //endregion
}
