/*
 * Declares the repository contract that the product configurator works against. It covers fetching
 * products and lookup values, loading, updating and deleting saved product configurations and
 * their files, and turning widget lists into configuration data models and back. It also extends
 * the project, snapshot and product-file contracts, so one implementation has to answer all of
 * them. Nearly every operation returns an RxJava Single, Observable or Completable.
 * resolveSVGForUpload and getWidgetText return plain values instead, so they run on the caller's
 * thread. Widget lists are created from a configuration or rebuilt from products and media,
 * changed through the widget methods, and then mapped back to configuration data models.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.data.configurator.common.datamodel.ApplyUpsellingData
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.WidgetListModelInterface
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.configurator.photobook.PhotoBookMultiLayoutModel
import com.norvelio.model.media.MediaModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException

/**
 * An implementation must also provide every member of the three extended interfaces.
 */
interface ProductConfiguratorRepositoryInterface
    : ProductConfiguratorProjectRepositoryInterface, ProductConfiguratorSnapShotsRepositoryInterface,
        ProductFilesRepositoryInterface {

    // Unlike getProducts, this takes the current language instead of a forceFetch flag, and it
    // emits through an Observable rather than one Single result.
    fun resolveProducts(
        queryFilterMap: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String
    ): Observable<List<ProductModel>>

    // The return type itself is nullable, so callers must handle a missing stream as well as an
    // empty or failing one.
    fun getProduct(
        queryFilterMap: Map<String, String>,
        productType: ProductType,
        forceFetch: Boolean
    ): Observable<ProductModel>?

    fun getProduct(id: String, productType: ProductType): Single<ProductModel>

    // Takes the same filters and forceFetch flag as the nullable single-product query, but
    // delivers one list or an error through a Single.
    fun getProducts(
        queryParameters: Map<String, String>,
        productType: ProductType,
        forceFetch: Boolean
    ): Single<List<ProductModel>>

    // The data model it emits is the type that createWidgetListFromProductConfiguration takes as
    // input.
    fun getProductConfigurationAndFiles(
        productUserConfigurationId: String,
        productType: ProductType,
    ): Observable<ProductConfigurationDataModel>

    // As a Completable, it tells callers only whether the deletion finished or failed, with no
    // value.
    fun deleteProductConfiguration(id: String, productType: ProductType): Completable

    // Takes the file entries to remove together with the owning configuration id, and emits a
    // configuration data model.
    fun deleteProductFilesAndUpdateProductConfiguration(
        productType: ProductType,
        productConfigurationFileToDeleteList: List<ProductConfigurationFileDataModel>,
        productConfigurationId: String
    ): Observable<ProductConfigurationDataModel>

    fun getProductFilesWithUserImageAreaForProduction(
        configurationId: String,
        productType: ProductType,
        productFiles: List<ProductConfigurationFileDataModel>
    ): Observable<List<ProductUploadDataModel>>

    // Runs synchronously and returns raw bytes; the whole upload list is passed in addition to the
    // SVG entry itself.
    fun resolveSVGForUpload(
        svgProductUploadData: ProductUploadDataModel,
        productUploadDataList: List<ProductUploadDataModel>
    ): ByteArray

    fun updateProductFileAsUploaded(
        productFile: ProductConfigurationFileDataModel,
        productType: ProductType
    ): Observable<Boolean>

    // The three lookup resolvers share one parameter shape; this one is scoped by a dynamic
    // configuration step id, while the other two take a lookupId.
    fun resolveConfigurationStepLookupValues(
        lookupName: String,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String,
        dynamicConfigurationStepId: String,
        dynamicConfigurationId: String,
        showPrices: Boolean
    ): Observable<List<ProductLookupModel>>

    // Has the same signature as resolveLookupValuesForConfiguration, so only the method name
    // separates the two kinds of lookup.
    fun resolveLookupValuesForPersonalization(
        lookupName: String,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String,
        lookupId: String,
        dynamicConfigurationId: String,
        showPrices: Boolean
    ): Observable<List<ProductLookupModel>>

    fun resolveLookupValuesForConfiguration(
        lookupName: String,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String,
        lookupId: String,
        dynamicConfigurationId: String,
        showPrices: Boolean
    ): Observable<List<ProductLookupModel>>

    fun fetchSimilarLayouts(widget: WidgetModel): Observable<List<WidgetModel>>

    // Yields one Boolean of the same kind as the isFaceCenteringEnabled flag taken by
    // rebuildWidgetList, addWidgetsToPhotoBook and createWidgetListFromProductConfiguration.
    fun fetchIsFaceCenteringEnabledFromRemoteConfig(): Single<Boolean>

    /*****
     * WidgetList
     ******/

    @Throws(IOException::class)
    fun updateWidgetLayout(
        widget: WidgetModel,
        updatedLayoutId: String,
        updatedLayoutSvgPreviewUrl: String?,
        updatedLayoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgImagesReferenceList: MutableList<ProductSvgImageReferenceModel>
    ) : Observable<WidgetModel>

    // Takes both the new lookup name and id, plus the product type and language, and emits the
    // updated widget.
    fun updateWidgetLookupId(
        widgetDataModel: WidgetModel,
        updatedLookupName: String,
        updatedLookupId: String,
        productType: ProductType,
        currentGlobalLanguage: String
    ): Observable<WidgetModel>

    // Emits a WidgetListModelInterface rather than a bare list, built from the available products,
    // the selected media and the current widgets.
    fun rebuildWidgetList(
        availableProductList: List<ProductModel>,
        selectedImageList: List<MediaModel>,
        widgetList: List<WidgetModel>,
        queryFilterMap: Map<String, String>,
        currentGlobalLanguage: String,
        isFaceCenteringEnabled: Boolean
    ): Observable<WidgetListModelInterface>

    // Synchronous; forceUpdateText is passed on each call rather than held as repository state.
    fun getWidgetText(widgetModel: WidgetModel, forceUpdateText: Boolean): List<WidgetTextModel>

    fun fetchEstimatedNumberOfPages(numberOfImages: Int): Single<Int>

    fun addImagesToWidget(widget: WidgetModel, selectedImageListToAdd: List<MediaModel>): Observable<WidgetModel>

    fun deleteWidgetImageInWidget(widgetDataModel: WidgetModel, widgetImageId: String): Observable<WidgetModel>

    // The three photo book counts are nullable, so callers without a photo book can pass null.
    fun updateProductConfigurationsAndFilesFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?,
        photoBookAddableImagesNumber: Int?,
        photoBookQuantity: Int?
    ): Observable<List<ProductConfigurationDataModel>>

    // Defaults declared on an interface apply to every implementation, and overrides may not
    // redeclare them.
    fun addPlaceToWidgetList(
        widgetList: List<WidgetModel>,
        forceUpdateText: Boolean = false
    ): Single<List<WidgetModel>>

    // Single-widget counterpart of addPlaceToWidgetList, with no forceUpdateText flag.
    fun addPlaceToImageWidget(
        widget: WidgetModel
    ): Single<WidgetModel>

    fun addDatePlaceTextToWidgetList(
        widgetList: List<WidgetModel>,
        forceUpdateText: Boolean = false
    ): Single<List<WidgetModel>>

    // The layout in the returned pair is non-null here, unlike
    // createWidgetListFromProductConfiguration, whose layout may be null.
    fun addWidgetsToPhotoBook(
        widgetList: List<WidgetModel>,
        selectedImageListToAdd: List<MediaModel>,
        queryFilterMap: Map<String, String>,
        isFaceCenteringEnabled: Boolean
    ): Observable<Pair<List<WidgetModel>, PhotoBookMultiLayoutModel>>

    // Callers must check the layout half of the pair before using it, because it may be null.
    fun createWidgetListFromProductConfiguration(
        productConfiguration: ProductConfigurationDataModel,
        selectedImageList: List<MediaModel>,
        currentGlobalLanguage: String,
        isFaceCenteringEnabled: Boolean
    ): Observable<Pair<List<WidgetModel>, PhotoBookMultiLayoutModel?>>

    // ignoreCropReset defaults to false when callers omit it.
    fun updateWidgetsProduct(
        widgets: List<WidgetModel>,
        updatedProduct: ProductModel,
        currentGlobalLanguage: String,
        ignoreCropReset: Boolean = false,
    ): Single<List<WidgetModel>>

    // upsellingData is nullable but has no default, so it must always be passed; quantity and
    // forcePriceToken default to null.
    fun createProductConfigurationFromProduct(
        product: ProductModel,
        upsellingData: ApplyUpsellingData?,
        quantity: Int? = null,
        forcePriceToken: String? = null
    ): Single<ProductConfigurationDataModel>

    // Unlike the update variant, this takes a plain quantity and optional upselling data, and
    // returns a Single instead of an Observable.
    fun createProductConfigurationsAndFilesFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?,
        photoBookAddableImagesNumber: Int?,
        quantity: Int?,
        upsellingData: ApplyUpsellingData? = null
    ): Single<List<ProductConfigurationDataModel>>

}
