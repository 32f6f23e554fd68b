/*
 * Defines the closed set of states that the product configurator reports, as one sealed hierarchy
 * under StateInterface. Cases with no payload are singleton objects, and a check against one of
 * them is a check for that single instance. Cases that carry steps, lookups, widgets, projects or
 * review figures are data classes, so their equality, hashing and copy come from their constructor
 * fields. Because the class is sealed, a when over ProductConfiguratorState can be exhaustive
 * without an else branch, and adding a case breaks such a when until the new case is handled.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetListDomainModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.WidgetImageEditMode

sealed class ProductConfiguratorState : StateInterface {
    object Ready: ProductConfiguratorState()
    /**
     * Also implements LoadingStateInterface, so code that tests for that interface sees this case
     * as loading. Loading is the only case here that carries that marker.
     */
    object Loading: ProductConfiguratorState(), LoadingStateInterface
    object SellingResultReset: ProductConfiguratorState()
    /**
     * Error is the only case that implements ErrorStateInterface. It overrides that interface's
     * error property, so the Throwable can be read without knowing the concrete type.
     */
    data class Error(
        override val error: Throwable,
    ) : ProductConfiguratorState(),
        ErrorStateInterface
    object NextStepProductsChanged: ProductConfiguratorState()
    /**
     * selType is nullable, so a step change can carry no media selection type at all.
     */
    data class NextStepChanged(
        val step: ProductConfiguratorStep,
        val selType: MediaSelectionType?,
    ) : ProductConfiguratorState()
    /**
     * NextStepReview has the same fields as NextStepChanged but is a separate type. Two instances
     * with equal step and selType are still never equal across the two types.
     */
    data class NextStepReview(
        val step: ProductConfiguratorStep,
        val selType: MediaSelectionType?,
    ) : ProductConfiguratorState()
    object ProductConfiguratorFlowCompleted : ProductConfiguratorState()
    object PreviousStepChanged : ProductConfiguratorState()
    object FetchPreviousStep : ProductConfiguratorState()
    /**
     * flowId defaults to null, so a caller that has no flow can leave it out.
     */
    data class LookupListChanged(
        val step: ProductConfiguratorStep,
        val productLookupList: List<ProductLookupModel>,
        val flowId: String? = null,
    ) : ProductConfiguratorState()
    /**
     * A null lookupModel is a valid payload, so a consumer must handle the case where no lookup is
     * present.
     */
    data class ProductConfiguratorStateAvailableLookupChanged(
        val lookupModel: ProductLookupModel?,
    ) : ProductConfiguratorState()
    object PlaceToWidgetListAdded : ProductConfiguratorState()
    data class WidgetListChanged(
        val widgetList: WidgetListDomainModel,
    ) : ProductConfiguratorState()
    object AddDatePlaceSelected : ProductConfiguratorState()
    data class AddDatePlaceNotSelected(
        val widgetList: WidgetListDomainModel,
    ) : ProductConfiguratorState()
    data class ChoiceWidgetCheckedChanged(
        val choice: Boolean,
    ) : ProductConfiguratorState()
    data class AllWidgetChecked(
        val widgetList: WidgetListDomainModel,
    ) : ProductConfiguratorState()
    data class WidgetChanged(
        val widget: WidgetDomainModel,
    ) : ProductConfiguratorState()

    /**
     * flowId has a default but comes before widgetImageEditMode, which does not. A caller can only
     * skip flowId by passing widgetImageEditMode as a named argument.
     */
    data class WidgetInEditModeStarted(
        val widget: WidgetDomainModel,
        val flowId: String? = null,
        val widgetImageEditMode: WidgetImageEditMode,
    ) : ProductConfiguratorState()
    data class WidgetImageInEditModeCompleted(
        val widget: WidgetDomainModel,
        val flowId: String? = null,
    ) : ProductConfiguratorState()
    data class WidgetInEditModeFetched(
        val widget: WidgetDomainModel,
        val flowId: String? = null,
    ) : ProductConfiguratorState()
    /**
     * Has the same fields and the same argument ordering rule as WidgetInEditModeStarted, but is a
     * separate type for the reset case.
     */
    data class WidgetInEditModeReset(
        val widget: WidgetDomainModel,
        val flowId: String? = null,
        val widgetImageEditMode: WidgetImageEditMode,
    ) : ProductConfiguratorState()

    /**
     * canRemoveImageFromProduct travels with the widget and the image, so a consumer gets it
     * together with them and needs no separate query.
     */
    data class WidgetImageInEditModeChanged(
        val widget: WidgetDomainModel,
        val widgetImage: WidgetImageDomainModel,
        val canRemoveImageFromProduct: Boolean,
    ) : ProductConfiguratorState()
    /**
     * Mirrors WidgetImageInEditModeChanged field for field. Being a separate type keeps a
     * completed reset apart from an ordinary change in a when.
     */
    data class WidgetImageInEditResetCompleted(
        val widget: WidgetDomainModel,
        val widgetImage: WidgetImageDomainModel,
        val canRemoveImageFromProduct: Boolean,
    ) : ProductConfiguratorState()
    object SelectedImagesFromWidgetListChanged : ProductConfiguratorState()
    object SelectedImageFromWidgetImageInEditFlowChanged : ProductConfiguratorState()
    object ReplaceImageEditFlowChanged : ProductConfiguratorState()
    object MediaSelectionConstraintsFetched : ProductConfiguratorState()
    /**
     * All five fields are non-null Strings or a List, so an empty string or an empty list is the
     * only way to send a blank value here.
     */
    data class WidgetLookupListChanged(
        val lookupName: String,
        val widgetId: String,
        val currentSelectedLookupId: String,
        val lookupList: List<ProductLookupModel>,
        val actionTitle: String,
    ) : ProductConfiguratorState()
    object WidgetLookupListPending : ProductConfiguratorState()
    object ProjectStored : ProductConfiguratorState()
    data class ProjectsFetched(
        val projects: List<ProjectBasicInfoModel>,
    ): ProductConfiguratorState()
    data class WidgetListFromProjectChanged(
        val productType: ProductType,
        val projectsProductViewID: String,
    ) : ProductConfiguratorState()

    data class WidgetLayoutListChanged(
        val widgetId: String,
        val currentSelectedLayoutId: String,
        val layouts: List<WidgetDomainModel>,
        val isPhotobook: Boolean,
    ) : ProductConfiguratorState()
    object SnapshotSaved : ProductConfiguratorState()
    /**
     * paperType is the only nullable field in this review payload. Every other field must always
     * be given a value.
     */
    data class ReviewDataChanged(
        val widget: WidgetDomainModel,
        val quantity: Int,
        val numberOfPages: Int,
        val numberOfPhotos: Int,
        val productDescription: String,
        val publicUnitPrice: Float,
        val paperType: String?,
        val isEditMode: Boolean,
    ) : ProductConfiguratorState()

    object ProductConfiguratorRequireAuth : ProductConfiguratorState()

    object ShowTutorial : ProductConfiguratorState()

    /**
     * Because refresh is a Boolean field, RefreshHomeSubpage(true) and RefreshHomeSubpage(false)
     * are unequal values of one case.
     */
    data class RefreshHomeSubpage(val refresh: Boolean): ProductConfiguratorState()

    data class EventForLookupCalled(val lookupName: String): ProductConfiguratorState()
    object ShowDisclaimerFaces : ProductConfiguratorState()
    /**
     * Carries two independent flags, so a consumer can tell a product that cannot be saved apart
     * from one that is not in edit mode.
     */
    data class ShowChangesWillBeLost(
        val productCanBeSaved: Boolean,
        val isEditMode: Boolean
    ): ProductConfiguratorState()
    object ChangesWillBeLostNoNeeded : ProductConfiguratorState()

    object DialogAlreadyVisible : ProductConfiguratorState()

    object DisclaimerDialogClosed : ProductConfiguratorState()

    object UpdateWidgetFaceCenteredTransformationCompleted : ProductConfiguratorState()

    data class IsFaceCenteringEnabled(val enabled: Boolean): ProductConfiguratorState()

    data class WidgetListDisplayModeChanged(
        val widgetList: WidgetListDomainModel,
    ) : ProductConfiguratorState()

    object InvalidSavedProject : ProductConfiguratorState()
}
