/*
 * Holds the mutable, process-wide state of one product configuration flow in a singleton: product
 * type, revisions, query filters, cart row, widget list, step navigation and image-selection
 * limits. reset starts a flow by running clearState and then setting the product type, a new
 * random flow transaction id and the view id. Step navigation moves an index that starts at -1
 * through productConfiguratorSteps. The widgets setter and productCanDeleteImages both compare the
 * total image count with selectionConstraints, so constraints should be set before widgets are
 * assigned.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.domain.checkout.domainmodel.TransactionCartRowDomainModel
import com.norvelio.domain.configurator.common.domainmodel.MediaSelectionConstraints
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.model.configurator.ConfiguratorStepProductLookupModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetListDisplayMode
import java.util.UUID

object ProductConfiguratorSharedState {
    var currentRevision: Int? = null
    var lastRevision: Int? = null
    var productViewId: Int? = null
    var projectId: String? = null
    var productType: ProductType? = null
    var tutorialShown: Boolean = false
    var dialogAlreadyVisible: Boolean = false
    private var flowTransactionId: String? = null
    /**
     * The getter asserts non-null, so reading it before the first reset throws; clearState does
     * not clear the id, so a previous flow's id stays readable afterwards.
     */
    val createConfiguratorFlowTransactionId: String
        get() = flowTransactionId!!

    /**
     * Holds "category", which drives forceFetchGetProducts, and "numberOfPages", stored as a
     * string for the photo book page count; clearState empties it.
     */
    val queryFilterMap: MutableMap<String, String> = mutableMapOf()

    var transactionCartRow: TransactionCartRowDomainModel? = null
    var productCategoryCode: String? = null
    var addImagesFlow: Boolean = false
    var widgetIdToAddImages: String? = null
    private var imageSelectionConstraints: MediaSelectionConstraints? = null

    /**
     * Matches the category filter against "COVER" ignoring case; a missing key gives null, which
     * compares as false.
     */
    val forceFetchGetProducts: Boolean
        get() =
            queryFilterMap["category"]?.lowercase() ==
                "COVER".lowercase()

    /**
     * -1 means no step is active yet, so the first setNextStep lands on index 0.
     */
    private var currentStepIndex = -1
    private var widgetList: List<WidgetDomainModel> = emptyList() // all widgets changes dynamically
    var widgetInEditMode: WidgetDomainModel? = null
    var widgetImageInEditMode: WidgetImageDomainModel? = null
    var dynamicConfigurationId: Int? = null
        private set
    var widgetListAddDatePlaceText: Boolean? = null
    var allWidgetChecked: Boolean? = null
    var choiceWidgetListChecked: Boolean? = null
    var widgetListDisplayMode: WidgetListDisplayMode = WidgetListDisplayMode.PREVIEW
    var productConfiguratorSteps: List<ProductConfiguratorStep> = emptyList()
    val steps: List<ProductConfiguratorStep> get() = productConfiguratorSteps

    var productLookupList: MutableMap<Int, MutableList<ConfiguratorStepProductLookupModel>> = mutableMapOf()
    var nextLookupStepIdToSkip: Long? = null
    var isFaceCenteringEnabled: Boolean? = null
    var lastChoiceLookup: ProductLookupModel? = null
    var projectProductType: ProductType? = null
    var projectsChanged: Boolean = false
    var productConfigurations: List<ProductConfigurationDataModel>? = null


    /**
     * A cart row with a transaction id makes this false even when the first step is a personalize
     * step, so the edit flow takes precedence.
     */
    val isFromSavedProject: Boolean
        get() =
            (
                productConfiguratorSteps.firstOrNull() is PersonalizeProductConfiguratorStepModel &&
                    !isEditFlow
            )

    val isEditFlow: Boolean
        get() = transactionCartRow?.transactionId != null

    /**
     * Uses the same threshold as the widgets setter: with minImages 3 and 4 images in total this
     * is true; without constraints at least 2 images are needed.
     */
    val productCanDeleteImages: Boolean get() = widgetList.sumOf { it.images.size } > (selectionConstraints?.minImages ?: 1)

    fun updateWidgetInformation(updatedWidget: WidgetDomainModel) {
        // Goes through the widgets setter, so the deletion flag is reapplied; an id with no match
        // leaves the list as it was.
        widgets = widgets.map { if (it.id == updatedWidget.id) updatedWidget else it }
    }

    var widgets: List<WidgetDomainModel>
        get() = widgetList
        set(widgetList) {
        // More images than minImages (1 if no constraints) are needed before deletion is allowed.
        // With minImages 2 and 2 images in total, every widget gets canDeleteWidgetFromPrints = false. This
        // branch never sets the flag back to true.
        this.widgetList = if (widgetList.sumOf { it.images.size } > (selectionConstraints?.minImages ?: 1)) {
            widgetList
        } else {
            // with too few images left, no widget may delete any of them
            widgetList.map { it.copy(canDeleteWidgetFromPrints = false) }
        }
    }

    fun removeWidget(widgetId: String) {
        // Because this uses the setter, removing a widget can drop the total below the threshold
        // and disable deletion on every remaining widget.
        widgets = this.widgetList.filter { it.id != widgetId }
    }

    fun clearWidgets() {
        // Assigns the backing list directly, bypassing the setter.
        widgetList = emptyList()
    }

    fun updateWidgetQuantity(
        widgetId: String,
        quantity: Int,
    ) {
        // Mutates the matching widget in place without going through the setter; first throws
        // NoSuchElementException when no widget has this id.
        this.widgetList.first { it.id == widgetId }.quantity = quantity
    }

    val currentStep
        get() = productConfiguratorSteps.getOrNull(currentStepIndex)

    /**
     * With 3 steps, lastIndex is 2, so this becomes true once the index reaches 3.
     */
    fun productConfiguratorStepsCompleted() = currentStepIndex > productConfiguratorSteps.lastIndex

    val currentStepSequence
        get() = currentStepIndex

    /**
     * Also true at -1, before any step has started.
     */
    val isFirstStep
        get() = currentStepIndex <= 0

    /**
     * With an empty step list, lastIndex is -1, so this is true while no step is active.
     */
    val isLastStep
        get() = currentStepIndex == productConfiguratorSteps.lastIndex

    private fun resetCurrentProductConfiguratorStep() {
        currentStepIndex = -1
        Logger.logDebugMessage("configuration step resetCurrentProductConfiguratorStep $currentStepIndex")
    }

    fun setNextStep() {
        // The guard compares with size + 1, so with 3 steps the index goes 0, 1, 2, 3, 4 and only
        // then logs the warning and stops increasing.
        if (currentStepIndex == productConfiguratorSteps.size + 1) {
            Logger.logWarningMessage("Product Configurator Flow - Steps Already Completed")
        } else {
            currentStepIndex++
            Logger.logDebugMessage("configuration step setNextStep $currentStepIndex")
        }
    }

    fun setPreviousStep() {
        currentStepIndex--
        Logger.logDebugMessage("configuration step setPreviousStep $currentStepIndex")
        // The decrement runs before the check, so calling this at -1 leaves the index at -2 when
        // the Throwable is thrown.
        if (currentStepIndex < -1) {
            throw Throwable("Not Allowed Step Index")
        }
    }

    fun setProductTypeForProject(projectProductType: ProductType? = null) {
        // A null argument falls back to the current productType, which reset sets.
        this.projectProductType = projectProductType ?: this.productType
    }

    fun reset(productType: ProductType, productViewId: Int?) {
        // clearState nulls productType and productViewId, so it must run before they are assigned
        // here.
        clearState()
        this.productType = productType
        flowTransactionId = UUID.randomUUID().toString()
        this.productViewId = productViewId
    }
    /**
     * Leaves tutorialShown, dialogAlreadyVisible, flowTransactionId, productCategoryCode,
     * widgetInEditMode, widgetImageInEditMode, isFaceCenteringEnabled, projectProductType,
     * projectsChanged, productConfigurations and imagesNumber unchanged, so they carry over
     * between flows.
     */
    fun clearState() {
        clearWidgets()
        projectId = null
        photoBookConfiguratorQuantity = 1
        photoBookAddableImagesNumber = null
        currentRevision = null
        lastRevision = null
        productType = null
        queryFilterMap.clear()
        transactionCartRow = null
        addImagesFlow = false
        widgetIdToAddImages = null
        imageSelectionConstraints = null
        dynamicConfigurationId = null
        widgetListAddDatePlaceText = null
        allWidgetChecked = null
        choiceWidgetListChecked = null
        resetNavigationStepState()
        productLookupList.clear()
        nextLookupStepIdToSkip = null
        lastChoiceLookup = null
        productViewId = null
        widgetListDisplayMode = WidgetListDisplayMode.PREVIEW
    }

    private fun resetNavigationStepState() {
        resetCurrentProductConfiguratorStep()
        productConfiguratorSteps = listOf()
    }

    fun getSelectionConstraintsFromProduct(product: ProductModel): MediaSelectionConstraints {
        // Both limits scale the per-product count by the product count: minImages 2 with
        // minConfigurableProducts 3 gives 6, and the maximum is built the same way.
        val minImages = product.minImages * product.minConfigurableProducts
        val maxImages = product.maxImages * product.maxConfigurableProducts
        return MediaSelectionConstraints(minImages = minImages, maxImages = maxImages)
    }

    val selectionConstraints get() = imageSelectionConstraints
    fun setSelectionConstraints(constraints: MediaSelectionConstraints) {
        imageSelectionConstraints = constraints
    }

    fun setSelectionConstraintsFromProduct(product: ProductModel) {
        setSelectionConstraints(getSelectionConstraintsFromProduct(product))
    }

    fun updateSelectionConstraintsMaxImages(addableImagesNumber: Int, imagesInWidgets: Int) {
        // Requires constraints to be set already, or the assertion throws; minImages is kept, and
        // 10 addable images plus 4 already in widgets gives maxImages 14.
        setSelectionConstraints(selectionConstraints!!.copy(maxImages = addableImagesNumber + imagesInWidgets))
    }

    /**
     * toInt throws NumberFormatException if the stored value is not an integer; the setter below
     * always writes one.
     */
    val photoBookCurrentNumberOfPages: Int? get() = queryFilterMap["numberOfPages"]?.toInt()
    fun setPhotoBookCurrentNumberOfPagesInQueryMap(numberOfPages: Int) {
        queryFilterMap["numberOfPages"] = numberOfPages.toString()
    }
    /**
     * The same total across all widgets that the deletion checks compare with minImages.
     */
    val photoBookCurrentNumberOfPhotos: Int
        get() = widgetList.sumOf { it.images.size }

    var photoBookConfiguratorQuantity: Int = 1
    var photoBookAddableImagesNumber: Int? = null
        private set
    fun setPhotoBookBookAddableImagesNumber(addableImagesNumber: Int) {
        photoBookAddableImagesNumber = addableImagesNumber
    }

    /**
     * Taken from the first widget's product, so it is null when there are no widgets.
     */
    val paperType: String? get() = widgets.firstOrNull()?.product?.pagePaperName
    var imagesNumber: Int? = null
        private set

    fun setImagesNumber(value: Int) {
        imagesNumber = value
    }

    fun setDynamicConfigurationId(value: Int) {
        dynamicConfigurationId = value
    }

    /**
     * Prints only the navigation and edit-mode fields, for debug logging.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("\ntransactionId ${transactionCartRow?.transactionId}")
            .append("\ncurrentStepIndex $currentStepIndex")
            .append("\nproductConfiguratorSteps $productConfiguratorSteps")
            .append("\nqueryFilterMap $queryFilterMap")
            .append("\nwidgetInEditMode $widgetInEditMode")
            .append("\nwidgetImageInEditMode $widgetImageInEditMode")
            .toString()
    }
}
