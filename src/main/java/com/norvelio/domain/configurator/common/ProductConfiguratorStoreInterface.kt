/*
 * Declares every command a product configurator store accepts, extending StoreInterface over
 * ProductConfiguratorState. Every method returns Unit, isFaceCenteringEnabled included, so a
 * caller gets nothing back from a call and has to read any outcome from the state side instead.
 * The commands cover step navigation with and without lookups, storing, loading and deleting
 * projects, per-widget edits addressed by string ids, image edit flows keyed by
 * WidgetImageEditMode, and undo and redo of widget list snapshots. The interface itself enforces
 * no order of calls.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.media.MediaFilterType
import com.norvelio.domain.common.StoreInterface
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.WidgetImageEditMode

interface ProductConfiguratorStoreInterface : StoreInterface<ProductConfiguratorState>  {

    /**
     * fromStep is nullable, and the WithLookup variant below takes the same step plus an optional
     * ProductLookupModel.
     */
    fun fetchNextProductConfiguratorStep(fromStep: ProductConfiguratorStep?)

    fun fetchPreviousProductConfiguratorStep()

    fun fetchNextProductConfiguratorStepWithLookup(
        fromStep: ProductConfiguratorStep?,
        lookupModel: ProductLookupModel?
    )

    fun fetchPreviousProductConfiguratorStepWithLookup()

    /**
     * lookupName and lookupId are required but stepCode may be null. numberOfChoice is a plain
     * Int, so the type itself admits zero or negative counts.
     */
    fun updateProductConfiguratorStateAvailableLookup(
        lookupName: String,
        lookupId: String,
        stepCode: String?,
        numberOfChoice: Int
    )

    /**
     * Each pair keys a transformation by a String, and the transformation may be null, so an
     * implementation has to accept pairs that carry no transformation at all.
     */
    fun updateWidgetFaceCenteredTransformation(widgetId: String, imageTransformationList: List<Pair<String, WidgetImageCropTransformationsModel?>>)

    fun addPlaceToWidgetList()

    fun fetchMediaSelectionConstraints()

    fun fetchReviewData()

    fun updatePhotoBookQuantity(quantity: Int)
    fun updateWidgetQuantity(widgetId: String, quantity: Int)

    fun prepareReviewConfiguratorStep(fromStep: ProductConfiguratorStep?)

    fun storeProject()

    fun fetchProjects(getAllProjects: Boolean)

    fun deleteProject(projectId: String, projectContext: ProjectContext)

    fun updateAppVersion(version: String)

    fun addDatePlaceNotSelected()

    fun addDatePlaceSelected()

    /**
     * The null default for contextType is fixed here. Kotlin does not let an overriding method
     * redeclare a default, so every implementation receives null whenever a caller omits the
     * argument. The same holds for deleteWidgetImage and startWidgetEditFlow.
     */
    fun deleteWidget(widgetId: String, contextType: PersonalizeContextType? = null)

    fun deleteWidgetImage(widgetId: String, widgetImageId: String, contextType: PersonalizeContextType? = null)

    fun checkAndFetchProject(projectId: String)

    /**
     * content is required, while color and font may be passed as null.
     */
    fun updateWidgetText(widgetId: String, widgetTextId: String, content: String, color: String?, font: TextFont?)

    fun updateWidgetOption(widgetId: String, widgetElementId: String, optionType: String, optionValue: String)

    /**
     * Unlike updateWidgetOption, this method takes no widgetId, so the change is addressed only by
     * element id, option type and value.
     */
    fun updateWidgetsOption(widgetElementId: String, optionType: String, optionValue: String)

    fun startPictureReplaceFlow(widgetId: String, widgetImageId: String)

    fun selectImageFromWidgetImageInEditFlow()

    fun fetchLookupList(lookupSegment: String)

    fun fetchWidgetLookupList(
        widgetId: String,
        lookupSegment: String,
        lookupName: String,
        lookupId: String,
        dynamicPersonalizationId: String,
        showPrices: Boolean,
        actionTitle: String,
    )

    fun updateWidgetLookupId(widgetId: String, lookupName: String, lookupId: String)

    fun startAddImagesToWidgetFlow(widgetId: String)

    fun startAddImagesFlow()

    fun updateWidgetListOnImageReplace()

    fun resetProductConfiguratorState()

    fun fetchWidgetLayouts(widgetId: String, isPhotobook: Boolean)

    /**
     * The whole layout arrives in one call. layoutSvgPreviewUrl is the only nullable argument, and
     * the production output size is given as two Floats.
     */
    fun updateWidgetLayout(
        widgetId: String,
        layoutId: String,
        layoutSvgPreviewUrl: String?,
        layoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgImagesReferenceList: List<ProductSvgImageReferenceModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>
    )

    fun startWidgetImageEditFlow(widgetImageId: String, widgetImageEditMode: WidgetImageEditMode)

    fun resetWidgetImageEditFlow(widgetImageId: String, widgetImageEditMode: WidgetImageEditMode)

    fun fetchWidgetImageInEditFlow()

    fun fetchWidgetInEditFlow(widgetImageEditMode: WidgetImageEditMode)

    fun updateWidgetImageEditMode(widgetImageEditMode: WidgetImageEditMode)

    fun updateMediaForWidgetImageInEditFlow()

    fun resetSellingState()

    fun applyFilterForWidgetImageInEditFlow(filter: MediaFilterType)

    fun applyCropForWidgetImageInEditFlow(widgetImageCropTransformations: WidgetImageCropTransformationsModel)

    fun completeWidgetImageEditFlow(widgetImageCropTransformations: WidgetImageCropTransformationsModel)
    fun completeWidgetEditFlow()

    fun saveChanges()

    fun isFaceCenteringEnabled()

    fun swapWidgets(widgetFromId: String, widgetToId: String)

    /**
     * Each side is addressed by a widget id plus an image area id, whereas swapWidgets needs only
     * the two widget ids.
     */
    fun swapImages(
        widgetFromId: String,
        widgetImageAreaIdFrom: String,
        widgetToId: String,
        widgetImageAreaIdTo: String
    )

    fun showChangesWillBeLostDialog(
        productCanBeSaved: Boolean,
        isEditMode: Boolean
    )

    fun changeWidgetListDisplayMode(fromWidget: Boolean)

    fun setChoiceCheckWidget(
        choice: Boolean
    )

    fun startWidgetEditFlow(
        widgetId: String,
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode,
        contextType: PersonalizeContextType? = null
    )

    fun refreshHomepage(force: Boolean)

    fun moveWidget(widgetId: String, newPosition: Int)

    /**
     * Pairs with redoWidgetListSnapShot. Neither takes an argument, so which snapshot is restored
     * depends entirely on state held by the implementation.
     */
    fun undoWidgetListSnapShot()

    fun redoWidgetListSnapShot()

    fun showDisclaimerFacesDialog()

    fun closeDisclaimerDialog()

    fun widgetEditTextClickedEvent(widgetFromId: String)

    fun allWidgetChecked()

    fun shuffleWidgetImages(widgetId : String)

    fun rebuildSelectedImageFromWidgetList()

    fun rebuildWidgetList()

    fun logPersonalizeStart()

    fun showTutorial(force: Boolean)

    fun callEventoForLookup(lookupName: String)

    fun fetchWidgetList()
}
