/*
 * Defines the closed set of action values that the product configurator passes around through the
 * ActionInterface contract, covering step navigation, lookup lists, widget and image editing,
 * snapshots, projects and dialogs. Each case is either an object, one shared instance with no
 * payload, or a data class whose constructor fields are its whole payload and drive its equality.
 * Because the class is sealed, a Kotlin when used as an expression over ProductConfiguratorAction
 * with no else branch stops compiling until it handles every case, including any case added here.
 * No case holds behaviour; all handling happens wherever these values are consumed.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.media.MediaFilterType
import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.configurator.common.domainmodel.MediaSelectionConstraints
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel
import com.norvelio.model.configurator.WidgetImageEditMode

/**
 * Silences a rule named TooManyFunctions for the class; each nested data class adds generated
 * equals, hashCode, toString, copy and componentN functions.
 */
@SuppressWarnings("TooManyFunctions")
sealed class ProductConfiguratorAction : ActionInterface {
    object ResetSellingResult : ProductConfiguratorAction()
    /**
     * Equality falls back to the wrapped Throwable's equals, which Throwable does not override, so
     * two RaiseError values are equal only when they wrap the very same exception instance.
     */
    data class RaiseError(val throwable: Throwable) : ProductConfiguratorAction()
    object ResetProductConfiguratorState : ProductConfiguratorAction()
    /**
     * The forward change names its target step, while ChangePreviousProductConfiguratorStep below
     * carries nothing, so whatever handles the backward case has to work out the step from its own
     * state.
     */
    data class ChangeNextProductConfiguratorStep(val step: ProductConfiguratorStep) :
        ProductConfiguratorAction()
    object NotifyProductConfiguratorFlowCompleted : ProductConfiguratorAction()
    object ChangePreviousProductConfiguratorStep : ProductConfiguratorAction()
    /**
     * fromStep may be null, and nothing in this class gives null a meaning, so any handler of this
     * case has to cover it.
     */
    data class FetchNextProductConfiguratorStep(val fromStep: ProductConfiguratorStep?) :
        ProductConfiguratorAction()
    /**
     * Both fields are nullable; this case is a separate type from
     * FetchNextProductConfiguratorStep, so FetchNextProductConfiguratorStepOpt(s, null) never
     * equals FetchNextProductConfiguratorStep(s).
     */
    data class FetchNextProductConfiguratorStepOpt(
        val fromStep: ProductConfiguratorStep?,
        val lookupModel: ProductLookupModel?
    ) : ProductConfiguratorAction()
    data class PrepareReviewConfiguratorStep(val fromStep: ProductConfiguratorStep?) :
        ProductConfiguratorAction()
    object FetchPreviousProductConfiguratorStep : ProductConfiguratorAction()
    object FetchPreviousProductConfiguratorStepOpt : ProductConfiguratorAction()
    data class FetchLookupList(val lookupSegment: String) : ProductConfiguratorAction()
    object FetchLookupListPending : ProductConfiguratorAction()
    /**
     * The list is the full payload and may be empty; equality compares list contents, so two
     * dispatches with the same step and equal items are equal.
     */
    data class ChangeLookupList(
        val step: ProductConfiguratorStep,
        val productLookupList: List<ProductLookupModel>
    ) : ProductConfiguratorAction()
    /**
     * numberOfChoice is a plain Int with no range check, so zero or negative counts pass through
     * unchanged; stepCode alone may be null.
     */
    data class UpdateProductConfiguratorStateAvailableLookup(
        val lookupName: String,
        val lookupId: String,
        val stepCode: String?,
        val numberOfChoice: Int
    ) : ProductConfiguratorAction()
    object RebuildWidgetList : ProductConfiguratorAction()
    data class ChangeWidgetList(val updatedWidgetList: List<WidgetDomainModel>) :
        ProductConfiguratorAction()
    object FetchWidgetList : ProductConfiguratorAction()
    object NotifyWidgetListConsistent : ProductConfiguratorAction()
    object RebuildSelectedImageFromWidgetList : ProductConfiguratorAction()
    object SelectImageFromWidgetImageInEditFlow : ProductConfiguratorAction()
    /**
     * quantity is not bounded here, so 0 or a negative value reaches the handler as given.
     */
    data class UpdateWidgetQuantity(val widgetId: String, val quantity: Int) :
        ProductConfiguratorAction()
    data class DeleteWidget(
        val widgetId: String,
        val contextType: PersonalizeContextType?
    ) : ProductConfiguratorAction()
    data class UpdateWidgetLookupId(
        val widgetId: String,
        val lookupName: String,
        val lookupId: String
    ) : ProductConfiguratorAction()
    data class UpdateWidget(val widgetId: String, val widget: WidgetDomainModel) :
        ProductConfiguratorAction()
    /**
     * contextType defaults to null, so StartWidgetEditFlow("w", "i", mode) and
     * StartWidgetEditFlow("w", "i", mode, null) build equal values.
     */
    data class StartWidgetEditFlow(
        val widgetId: String,
        val widgetImageId: String,
        val widgetImageEditMode: WidgetImageEditMode,
        val contextType: PersonalizeContextType? = null
    ) : ProductConfiguratorAction()
    data class FetchWidgetInEditFlow(val widgetImageEditMode: WidgetImageEditMode) :
        ProductConfiguratorAction()
    data class StartWidgetImageEditFlow(
        val widgetImageId: String,
        val widgetImageEditMode: WidgetImageEditMode
    ) : ProductConfiguratorAction()
    data class ResetWidgetImageEditFlow(
        val widgetImageId: String,
        val widgetImageEditMode: WidgetImageEditMode
    ) : ProductConfiguratorAction()
    data class UpdateWidgetImageEditMode(val widgetImageEditMode: WidgetImageEditMode) :
        ProductConfiguratorAction()
    object FetchWidgetImageInEditFlow : ProductConfiguratorAction()
    object UpdateMediaForWidgetImageInEditFlow : ProductConfiguratorAction()
    data class ApplyFilterToWidgetImageEditFlow(val filter: MediaFilterType) :
        ProductConfiguratorAction()
    /**
     * The apply and complete image edit cases below carry the same crop model type; they differ
     * only by case, so a when must tell them apart by type, not by payload.
     */
    data class ApplyCropToWidgetImageEditFlow(
        val widgetImageCropTransformations: WidgetImageCropTransformationsModel
    ) : ProductConfiguratorAction()
    data class CompleteWidgetImageEditFlow(
        val widgetImageCropTransformations: WidgetImageCropTransformationsModel
    ) : ProductConfiguratorAction()
    object CompleteWidgetEditFlow : ProductConfiguratorAction()
    data class StartReplaceImageEditFlow(val widgetId: String, val widgetImageId: String) :
        ProductConfiguratorAction()
    /**
     * All seven fields are required and non-null, so a caller must supply a
     * dynamicPersonalizationId and actionTitle even when it has nothing meaningful for them.
     */
    data class FetchWidgetLookupList(
        val widgetId: String,
        val lookupSegment: String,
        val lookupName: String,
        val lookupId: String,
        val dynamicPersonalizationId: String,
        val showPrices: Boolean,
        val actionTitle: String
    ) : ProductConfiguratorAction()
    data class CallEventForLookup(val lookupName: String) : ProductConfiguratorAction()
    data class ChangeWidgetLookupList(
        val lookupName: String,
        val widgetDomainModel: WidgetDomainModel,
        val lookupList: List<ProductLookupModel>,
        val actionTitle: String
    ) : ProductConfiguratorAction()
    data class EventForLookupCalled(val lookupName: String) : ProductConfiguratorAction()
    data class UpdateMediaSelectionConstraints(val constraints: MediaSelectionConstraints) :
        ProductConfiguratorAction()
    object FetchMediaSelectionConstrains : ProductConfiguratorAction()
    /**
     * content is non-null while color and font are nullable, so a text update can leave color or
     * font unset but must always send a content string.
     */
    data class UpdateWidgetText(
        val widgetId: String,
        val widgetTextId: String,
        val content: String,
        val color: String?,
        val font: TextFont?
    ) : ProductConfiguratorAction()
    /**
     * Targets a single widget through widgetId; UpdateWidgetsOption below has no widgetId, so its
     * payload names no particular widget.
     */
    data class UpdateWidgetOption(
        val widgetId: String,
        val widgetElementId: String,
        val optionType: String,
        val optionValue: String
    ) : ProductConfiguratorAction()
    data class UpdateAppVersion(val version: String) : ProductConfiguratorAction()
    data class UpdateWidgetsOption(
        val widgetElementId: String,
        val optionType: String,
        val optionValue: String
    ) : ProductConfiguratorAction()
    object UpdateWidgetListWithReplacementImage : ProductConfiguratorAction()
    object UpdateWidgetListWithReplacementImageChanged : ProductConfiguratorAction()
    /**
     * Undo, redo and SaveSnapshot carry no data, so the snapshot history they act on must live in
     * whatever handles them.
     */
    object UndoWidgetListSnapShot : ProductConfiguratorAction()
    object RedoWidgetListSnapShot : ProductConfiguratorAction()
    object StoreProject : ProductConfiguratorAction()
    data class FetchProjects(val getAllProjects: Boolean) : ProductConfiguratorAction()
    /**
     * Removing a project needs both its id and a ProjectContext; CheckAndFetchProject below needs
     * only the id.
     */
    data class DeleteProject(
        val projectId: String,
        val projectContext: ProjectContext
    ) : ProductConfiguratorAction()
    data class CheckAndFetchProject(val projectId: String) : ProductConfiguratorAction()
    data class NotifyWidgetListForProject(val project: ProjectModel) : ProductConfiguratorAction()
    data class NotifyProjectsFetched(val projects: List<ProjectBasicInfoModel>) :
        ProductConfiguratorAction()
    data class NotifyWidgetListFromProjectChanged(val productType: ProductType) :
        ProductConfiguratorAction()
    /**
     * The two ids are stored in order, so SwapWidgets("a", "b") and SwapWidgets("b", "a") are
     * unequal values even though the names suggest the same pair.
     */
    data class SwapWidgets(val widgetFromId: String, val widgetToId: String) :
        ProductConfiguratorAction()
    /**
     * newPosition is an unchecked Int; whether it is zero-based or can be out of range is left to
     * the handler.
     */
    data class MoveWidget(val widgetId: String, val newPosition: Int) :
        ProductConfiguratorAction()
    /**
     * Needs a widget id and an image area id on each side; the same-spread case below keeps one
     * widgetId shared by both image areas.
     */
    data class SwapImagesFromDifferentSpreads(
        val widgetFromId: String,
        val widgetImageAreaIdFrom: String,
        val widgetToId: String,
        val widgetImageAreaIdTo: String
    ) : ProductConfiguratorAction()
    data class SwapImagesFromSameSpread(
        val widgetId: String,
        val widgetImageAreaIdFrom: String,
        val widgetImageAreaIdTo: String
    ) : ProductConfiguratorAction()
    /**
     * Like StartWidgetEditFlow, contextType defaults to null, so callers can leave it out.
     */
    data class DeleteWidgetImage(
        val widgetId: String,
        val widgetImageId: String,
        val contextType: PersonalizeContextType? = null
    ) : ProductConfiguratorAction()
    object StartAddImagesFlow : ProductConfiguratorAction()
    data class StartAddImagesToWidgetFlow(val widgetId: String) : ProductConfiguratorAction()
    /**
     * Only layoutSvgPreviewUrl may be null; the production output sizes are Floats with no check,
     * so zero or negative values are not rejected here, and the three lists may be empty.
     */
    data class UpdateWidgetLayout(
        val widgetId: String,
        val layoutId: String,
        val layoutSvgPreviewUrl: String?,
        val layoutSvgUrl: String,
        val productionOutputWidth: Float,
        val productionOutputHeight: Float,
        val svgImagesReferenceList: List<ProductSvgImageReferenceModel>,
        val widgetTexts: List<WidgetTextModel>,
        val widgetOptions: List<WidgetOptionModel>
    ) : ProductConfiguratorAction()
    /**
     * Carries isPhotobook alongside the widget id; UpdateWidgetLayouts below repeats the flag
     * together with the full widget list and the current layout id.
     */
    data class FetchWidgetLayouts(
        val widgetId: String,
        val isPhotobook: Boolean
    ) : ProductConfiguratorAction()
    data class UpdateWidgetLayouts(
        val widgetId: String,
        val currentSelectedLayoutId: String,
        val widgets: List<WidgetDomainModel>,
        val isPhotobook: Boolean,
    ) : ProductConfiguratorAction()
    object SaveSnapshot : ProductConfiguratorAction()
    data class ShuffleWidgetImages(val widgetId: String) : ProductConfiguratorAction()
    object FetchReviewData : ProductConfiguratorAction()
    /**
     * Unlike UpdateWidgetQuantity, this quantity is not tied to any widget id.
     */
    data class UpdatePhotoBookQuantity(val quantity: Int) : ProductConfiguratorAction()
    object NotifyProductConfiguratorRequireAuth : ProductConfiguratorAction()
    data class ShowTutorialRequested(val force: Boolean) : ProductConfiguratorAction()
    data class RefreshHomeSubpageRequested(val refresh: Boolean) : ProductConfiguratorAction()
    object AddPlacesToWidgetList : ProductConfiguratorAction()
    object PlacesToWidgetListAdded : ProductConfiguratorAction()
    object AddDatePlacesSelected : ProductConfiguratorAction()
    object AddDatePlacesNotSelected : ProductConfiguratorAction()
    data class SetChoiceCheckWidgetList(val choice: Boolean) : ProductConfiguratorAction()
    object AllWidgetChecked : ProductConfiguratorAction()
    object DialogAlreadyVisible : ProductConfiguratorAction()
    object ShowDisclaimerFacesDialog : ProductConfiguratorAction()
    /**
     * The two flags combine into four distinct values, for example
     * ShowChangesWillBeLostDialog(true, false) differs from ShowChangesWillBeLostDialog(false,
     * true).
     */
    data class ShowChangesWillBeLostDialog(
        val productCanBeSaved: Boolean,
        val isEditMode: Boolean
    ) : ProductConfiguratorAction()
    object InvalidSavedProject : ProductConfiguratorAction()
    object CloseDisclaimerDialog : ProductConfiguratorAction()
    object UpdateWidgetFaceCenteredTransformationCompleted : ProductConfiguratorAction()
    object FetchIsFaceCenteringEnabledFromRemoteConfig : ProductConfiguratorAction()
    /**
     * The Boolean is part of equality, so IsFaceCenteringEnabled(true) and
     * IsFaceCenteringEnabled(false) are unequal, while the object above carries no value at all.
     */
    data class IsFaceCenteringEnabled(
        val enabled: Boolean
    ) : ProductConfiguratorAction()
    /**
     * As an object, every dispatch of this case is the same instance, so it can carry no details
     * of the new display mode.
     */
    object WidgetListDisplayModeChanged : ProductConfiguratorAction()
}
