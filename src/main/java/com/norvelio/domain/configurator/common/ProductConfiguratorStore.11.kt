package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaFilterType
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.domainmodel.WidgetListDomainModel
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.WidgetImageEditMode

/**
 * Store that turns configurator calls into dispatched actions. Only initializeWidgetImageToEdit
 * and saveChanges act on ProductConfiguratorSharedState directly instead of dispatching.
 */
class ProductConfiguratorStore : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(),
    ProductConfiguratorStoreInterface {

    companion object {
        /**
         * The shared step is advanced only for a logged-in user. Without a current user the flow
         * stops at ProductConfiguratorRequireAuth and the step stays where it is.
         */
        private fun onLastStepReached(): ProductConfiguratorState =
            if (ProfileSharedState.currentUser != null) {
                ProductConfiguratorSharedState.setNextStep()
                ProductConfiguratorState.ProductConfiguratorFlowCompleted
            } else {
                ProductConfiguratorState.ProductConfiguratorRequireAuth
            }
    }

    fun initializeWidgetImageToEdit(widgetImageId: String, widgetImageEditMode: WidgetImageEditMode) {
        // Precondition: a widget must already be in edit mode, otherwise this throws.
        val widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!
        // Throws if no image of the widget in edit mode has this id.
        val widgetImage = widgetInEditMode.images.first { it.id == widgetImageId }
        // Works on a copy so the original crop is kept until the edit is completed
        val widgetImageToEdit = widgetImage.copy(
            transformations = widgetImage.transformations.copy(
                crop = widgetImage.transformations.crop.copy()
            )
        )
        // The edit mode is set on the copy only, so the stored widget image keeps its previous
        // mode.
        widgetImageToEdit.editMode = widgetImageEditMode
        ProductConfiguratorSharedState.widgetImageInEditMode = widgetImageToEdit
    }

    override fun fetchLookupList(lookupSegment: String) {
        dispatch(ProductConfiguratorAction.FetchLookupList(lookupSegment))
    }

    override fun updateProductConfiguratorStateAvailableLookup(
        lookupName: String,
        lookupId: String,
        stepCode: String?,
        numberOfChoice: Int
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateProductConfiguratorStateAvailableLookup(
                lookupName,
                lookupId,
                stepCode,
                numberOfChoice
            )
        )
    }

    override fun resetProductConfiguratorState() {
        dispatch(ProductConfiguratorAction.ResetProductConfiguratorState)
    }

    override fun rebuildWidgetList() {
        dispatch(ProductConfiguratorAction.RebuildWidgetList)
    }

    override fun fetchWidgetList() {
        dispatch(ProductConfiguratorAction.FetchWidgetList)
    }

    override fun fetchNextProductConfiguratorStep(fromStep: ProductConfiguratorStep?) {
        dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStep(fromStep))
    }

    override fun prepareReviewConfiguratorStep(fromStep: ProductConfiguratorStep?){
        dispatch(ProductConfiguratorAction.PrepareReviewConfiguratorStep(fromStep))
    }

    override fun fetchNextProductConfiguratorStepWithLookup(
        fromStep: ProductConfiguratorStep?,
        lookupModel: ProductLookupModel?
    ) {

        // A personalize step takes priority over the lookupModel argument. In that case the lookup
        // comes from shared state and the argument is ignored.
        if (fromStep is PersonalizeProductConfiguratorStepModel) {
            if (ProductConfiguratorSharedState.lastChoiceLookup != null) {
                Logger.logDebugMessage("configuration step from personalize with lookup")
                dispatch(
                    ProductConfiguratorAction.FetchNextProductConfiguratorStepOpt(
                        fromStep,
                        ProductConfiguratorSharedState.lastChoiceLookup
                    )
                )
            } else {
                Logger.logDebugMessage("configuration step from personalize without lookup")
                dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStep(fromStep))
            }

        } else if (lookupModel != null) {
            Logger.logDebugMessage("configuration step from lookup")
            dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStepOpt(fromStep, lookupModel))
        } else {
            // Neither a stored nor a passed lookup is available, so the plain next-step action is
            // used.
            Logger.logDebugMessage("configuration step without previous lookup")
            dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStep(fromStep))
        }
    }

    override fun fetchPreviousProductConfiguratorStep() {
        dispatch(ProductConfiguratorAction.FetchPreviousProductConfiguratorStep)
    }

    override fun fetchPreviousProductConfiguratorStepWithLookup() {
        dispatch(ProductConfiguratorAction.FetchPreviousProductConfiguratorStepOpt)
    }

    override fun setChoiceCheckWidget(choice: Boolean) {
        dispatch(ProductConfiguratorAction.SetChoiceCheckWidgetList(choice))
    }

    override fun updateWidgetQuantity(widgetId: String, quantity: Int) {
        dispatch(ProductConfiguratorAction.UpdateWidgetQuantity(widgetId, quantity))
    }

    override fun deleteWidget(widgetId: String, contextType: PersonalizeContextType?) {
        Logger.logDebugMessage("logger deleteWidget dispatch")
        dispatch(ProductConfiguratorAction.DeleteWidget(widgetId, contextType))
    }

    override fun updateWidgetLookupId(widgetId: String, lookupName: String, lookupId: String) {
        dispatch(ProductConfiguratorAction.UpdateWidgetLookupId(widgetId, lookupName, lookupId))
    }

    override fun startWidgetEditFlow(
        widgetId: String,
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode,
        contextType: PersonalizeContextType?
    ) {
        dispatch(
            ProductConfiguratorAction.StartWidgetEditFlow(
                widgetId,
                widgetImageId,
                widgetImageEditMode,
                contextType
            )
        )
    }

    override fun fetchWidgetInEditFlow(widgetImageEditMode: WidgetImageEditMode) {
        dispatch(ProductConfiguratorAction.FetchWidgetInEditFlow(widgetImageEditMode))
    }

    override fun startWidgetImageEditFlow(
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode
    ) {
        dispatch(
            ProductConfiguratorAction.StartWidgetImageEditFlow(
                widgetImageId,
                widgetImageEditMode
            )
        )
    }

    override fun resetWidgetImageEditFlow(
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode
    ) {
        dispatch(
            ProductConfiguratorAction.ResetWidgetImageEditFlow(
                widgetImageId,
                widgetImageEditMode
            )
        )
    }

    override fun updateWidgetImageEditMode(widgetImageEditMode: WidgetImageEditMode) {
        dispatch(ProductConfiguratorAction.UpdateWidgetImageEditMode(widgetImageEditMode))
    }

    override fun fetchWidgetImageInEditFlow() {
        dispatch(ProductConfiguratorAction.FetchWidgetImageInEditFlow)
    }

    override fun updateMediaForWidgetImageInEditFlow() {
        dispatch(ProductConfiguratorAction.UpdateMediaForWidgetImageInEditFlow)
    }

    override fun applyFilterForWidgetImageInEditFlow(filter: MediaFilterType) {
        dispatch(ProductConfiguratorAction.ApplyFilterToWidgetImageEditFlow(filter))
    }

    override fun applyCropForWidgetImageInEditFlow(widgetImageCropTransformations: WidgetImageCropTransformationsModel) {
        dispatch(ProductConfiguratorAction.ApplyCropToWidgetImageEditFlow(widgetImageCropTransformations))
    }

    override fun completeWidgetImageEditFlow(widgetImageCropTransformations: WidgetImageCropTransformationsModel) {
        dispatch(ProductConfiguratorAction.CompleteWidgetImageEditFlow(widgetImageCropTransformations))
    }

    override fun completeWidgetEditFlow() {
        dispatch(ProductConfiguratorAction.CompleteWidgetEditFlow)
    }

    override fun saveChanges() {
        // Nothing is saved while a cart row transaction is set. Otherwise the snapshot is saved
        // before the project.
        if (ProductConfiguratorSharedState.transactionCartRow == null) {
            saveSnapshot()
            saveProject()
        }
    }

    override fun rebuildSelectedImageFromWidgetList() {
        dispatch(ProductConfiguratorAction.RebuildSelectedImageFromWidgetList)
    }

    override fun selectImageFromWidgetImageInEditFlow() {
        dispatch(ProductConfiguratorAction.SelectImageFromWidgetImageInEditFlow)
    }

    override fun startPictureReplaceFlow(widgetId: String, widgetImageId: String) {
        dispatch(ProductConfiguratorAction.StartReplaceImageEditFlow(widgetId, widgetImageId))
    }

    override fun fetchWidgetLookupList(
        widgetId: String,
        lookupSegment: String,
        lookupName: String,
        lookupId: String,
        dynamicPersonalizationId: String,
        showPrices: Boolean,
        actionTitle: String
    ) {
        dispatch(
            ProductConfiguratorAction.FetchWidgetLookupList(
                widgetId, lookupSegment, lookupName, lookupId, dynamicPersonalizationId, showPrices, actionTitle
            )
        )
    }

    override fun callEventoForLookup(lookupName: String) {
        dispatch(ProductConfiguratorAction.CallEventForLookup(lookupName))
    }

    override fun fetchMediaSelectionConstraints() {
        dispatch(ProductConfiguratorAction.FetchMediaSelectionConstrains)
    }

    override fun updateWidgetListOnImageReplace() {
        dispatch(ProductConfiguratorAction.UpdateWidgetListWithReplacementImage)
    }

    // Builds the widget list model from the shared configurator state
    private fun getWidgetList(): WidgetListDomainModel {
        val widgets = ProductConfiguratorSharedState.widgets
        // With no selection constraints the check flag is false. It is true only when the total
        // image count across all widgets is strictly greater than minImages. For example, with
        // minImages 3, widgets holding 2 and 2 images give 4 > 3, so true. Exactly 3 images give
        // false.
        val checkWidgets = ProductConfiguratorSharedState.selectionConstraints?.let {
            val numberOfWidgetImage = widgets.map { widget ->
                widget.images.size
            }.sum()
            numberOfWidgetImage > it.minImages
        } ?: false
        // Only prints get the add button. This compares the number of widgets, not images, with
        // maxImages. For example, with maxImages 10 and 4 widgets the button shows. Missing
        // constraints count as maxImages 0, which hides it.
        val addMoreButton = ProductConfiguratorSharedState.productType == ProductType.PRINTS &&
                       (ProductConfiguratorSharedState.selectionConstraints?.maxImages ?: 0) > widgets.size

        // run exposes the shared state fields used below. isLoading is always false here.
        // numberOfPages is null when queryFilterMap has no "numberOfPages" key.
        return ProductConfiguratorSharedState.run {
            WidgetListDomainModel(
                addMoreButton, checkWidgets, widgets, widgetListAddDatePlaceText, isLoading = false,
                editFlow = isEditFlow, numberOfPages = queryFilterMap["numberOfPages"], displayMode = widgetListDisplayMode )
        }
    }

    override fun updateWidgetText(
        widgetId: String,
        widgetTextId: String,
        content: String,
        color: String?,
        font: TextFont?
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetText(
                widgetId, widgetTextId, content, color, font
            )
        )
    }

    override fun updateAppVersion(version: String) {
        dispatch(
            ProductConfiguratorAction.UpdateAppVersion(version)
        )
    }

    override fun updateWidgetOption(
        widgetId: String,
        widgetElementId: String,
        optionType: String,
        optionValue: String
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetOption(
                widgetId, widgetElementId, optionType, optionValue
            )
        )
    }

    override fun updateWidgetsOption(
        widgetElementId: String,
        optionType: String,
        optionValue: String
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetsOption(
                widgetElementId, optionType, optionValue
            )
        )
    }

    override fun undoWidgetListSnapShot() {
        dispatch(
            ProductConfiguratorAction.UndoWidgetListSnapShot
        )
    }

    override fun redoWidgetListSnapShot() {
        dispatch(
            ProductConfiguratorAction.RedoWidgetListSnapShot
        )
    }

    override fun storeProject() {
        dispatch(
            ProductConfiguratorAction.StoreProject
        )
    }

    override fun fetchProjects(getAllProjects: Boolean) {
        dispatch(
            ProductConfiguratorAction.FetchProjects(getAllProjects)
        )
    }

    override fun deleteProject(projectId: String, projectContext: ProjectContext) {
        dispatch(
            ProductConfiguratorAction.DeleteProject(projectId, projectContext)
        )
    }

    override fun checkAndFetchProject(projectId: String) {
        dispatch(
            ProductConfiguratorAction.CheckAndFetchProject(projectId)
        )
    }

}
