package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ApplyUpsellingData
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfiguratorDataModelMapper
import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Observable
import io.reactivex.Single

// This part of the abstract class BaseProductConfiguratorRepository covers resolving products
// for the configuration flow, creating product configurations and their files from widget lists,
// and creating a single configuration from a product.
// Members used here but declared in other parts:
//   private fun createProductConfigurationAndFiles(productConfigurationWithFiles: ProductConfigurationDataModel): Single<ProductConfigurationDataModel>
//   private fun getProductDataSheetAndSvgForPreview(product: ProductModel): Single<ProductModel>
//   private fun getProductConfigurationListFromWidgetList(widgetList: List<WidgetModel>, photoBookCurrentNumberOfPages: Int?): List<ProductConfigurationDataModel>
abstract class BaseProductConfiguratorRepository :
    ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface,
    PhotoBookLocalRepositoryInterface {

    private fun resolveAndFlatten(
        productType: ProductType,
        currentGlobalLanguage: String,
        products: List<ProductModel>
    ): Observable<List<ProductModel>> {
        // products.first() runs before the other checks, so an empty list throws
        // NoSuchElementException whatever the type. More than one product is rejected unless the
        // filter is classic print or the type is photo books.
        if (!ConfiguratorUtils.isClassicPrint(products.first().queryFilterMap) && productType != ProductType.PHOTO_BOOKS && products.size > 1) {
            throw Throwable("Configuration Flow Must Resolve only 1 products. Resolved ${products.size} products")
        }
        var productsToProcess = products
        // For photo books only the first product is resolved: all returned products share
        // the characteristics needed by the personalize step
        if (productType == ProductType.PHOTO_BOOKS) productsToProcess =
            arrayListOf(products.first())
        // flatMap does not keep source order, so with several classic-print products the result
        // list may differ from the input order.
        return Observable.fromIterable(productsToProcess).flatMap { product ->
            getDynamicButtons(product.id, currentGlobalLanguage).toObservable()
                .switchMap { dynamicButtons ->
                    product.dynamicCommands = dynamicButtons
                    // dynamicCommands is set on the input product in place before the data sheet
                    // and preview lookup.
                    getProductDataSheetAndSvgForPreview(product).toObservable()
                }
        }.toList().toObservable()
    }

    @Deprecated("si usa la create, in edit row e configuration vengono eliminate e ricreate")
    override fun createProductConfigurationsAndFilesFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?,
        photoBookAddableImagesNumber: Int?,
        quantity: Int?,
        upsellingData: ApplyUpsellingData?
    ): Single<List<ProductConfigurationDataModel>> {
        // concatMap creates configurations one at a time, in widget order.
        return Observable.fromIterable(
            getProductConfigurationListFromWidgetList(
                widgetList,
                photoBookCurrentNumberOfPages
            )
        ).concatMap { productConfigurationWithFiles ->
            quantity?.let { productConfigurationWithFiles.quantity = it }
            when {
                // The upselling product id and forced price apply only when a force-price token is
                // present. Without one, the widget's own product id is kept even if upsellingData
                // is given.
                upsellingData != null && upsellingData.forcePriceToken != null -> createProductConfigurationAndFiles(
                    productConfigurationWithFiles.copy(productId = upsellingData.upsellingProductId)
                ).flatMap { forcePublicUnitPrice(it, upsellingData.forcePriceToken).toSingleDefault(it) }
                else -> createProductConfigurationAndFiles(productConfigurationWithFiles)
            }.doAfterSuccess {
                // The local photo book record is stored only when both counts are given. it.id!!
                // throws if the created configuration has no id.
                if (photoBookCurrentNumberOfPages != null && photoBookAddableImagesNumber != null)
                    storePhotoBookConfiguration(
                        PhotoBookConfigurationLocalModel(
                            configurationId = it.id!!,
                            addableImagesNumber = photoBookAddableImagesNumber,
                            currentNumberOfPages = photoBookCurrentNumberOfPages
                        )
                    )
            }.toObservable()
        }.toList()
    }

    override fun createProductConfigurationFromProduct(
        product: ProductModel,
        upsellingData: ApplyUpsellingData?,
        quantity: Int?,
        forcePriceToken: String?
    ): Single<ProductConfigurationDataModel> =
        ProductConfiguratorDataModelMapper.mapProductConfigurationFromProduct(product)
            .let {
                // Unlike the widget-list path, any non-null upsellingData switches the product id
                // here, with or without a token.
                upsellingData?.let { upsellingData ->
                    it.copy(productId = upsellingData.upsellingProductId)
                } ?: it
            }.apply {
                // A null quantity defaults to 1.
                this.quantity = quantity ?: 1
            }
            .run {
                when {
                    // A token in upsellingData takes precedence over the forcePriceToken argument.
                    // The price is forced after creation because it needs the created
                    // configuration, which toSingleDefault then emits.
                    upsellingData?.forcePriceToken != null || forcePriceToken != null -> createProductConfigurationAndFiles(
                        this
                    ).flatMap { productConfiguration ->
                        val forcePriceToken =
                            upsellingData?.forcePriceToken ?: forcePriceToken!!
                        forcePublicUnitPrice(
                            productConfiguration,
                            forcePriceToken
                        ).toSingleDefault(productConfiguration)
                    }
                    else -> createProductConfigurationAndFiles(this)
                }
            }

}
