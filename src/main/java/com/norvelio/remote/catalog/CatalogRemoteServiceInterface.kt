/*
 * Declares the catalog calls as RxJava Singles, so each one emits a single value or an error.
 * Lookups keyed by country return page ids or a coupon. Those Int ids fit the language-keyed page
 * fetches. The remaining calls return the current language, a segment variant, a dynamic
 * configuration or Boolean feature flags.
 */
package com.norvelio.remote.catalog

import com.norvelio.core.configurator.DynamicConfigurationModel
import com.norvelio.remote.catalog.remotemodel.CouponInfoRemoteModel
import com.norvelio.remote.catalog.remotemodel.CustomerServicePageRemoteModel
import com.norvelio.remote.catalog.remotemodel.HomePageRemoteModel
import com.norvelio.remote.catalog.remotemodel.ProductInfoRemoteModel

import io.reactivex.Single

interface CatalogRemoteServiceInterface {
    fun getCurrentLanguage(): Single<String>
    fun getDefaultHomePageId(country: String): Single<Int>
    /**
     * homeOrSubId accepts either a home page id or a sub-page id.
     */
    fun getHomepage(homeOrSubId: Int, language: String): Single<HomePageRemoteModel>
    fun getCustomerServicePage(pageId: Int, language: String): Single<CustomerServicePageRemoteModel>
    fun getProductInfo(productViewId: Int, language: String): Single<ProductInfoRemoteModel>
    fun getDefaultCustomerServicePageId(country: String): Single<Int>
    fun getCustomerServiceEnable(): Single<Boolean>
    fun getSegmentVariant(segmentName: String): Single<String>
    fun getDefaultCoupon(country: String): Single<CouponInfoRemoteModel>
    fun getDynamicConfiguration(configurationId: Int, language: String): Single<DynamicConfigurationModel>
    fun getAutocompleteAddressEnable(): Single<Boolean>
}
