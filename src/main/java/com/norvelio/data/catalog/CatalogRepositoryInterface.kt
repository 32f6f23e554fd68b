/*
 * Defines the catalog data contract. It covers storing, reading and clearing segment info,
 * resolving homepage ids, and fetching homepages, product info, dynamic configurations, the
 * default coupon and customer service pages. Every method returns an RxJava Single, so each call
 * delivers one value or one error. The Int ids from the homepage lookups fit the homePageId
 * parameter of getHomepage, which also takes a language string like the one getCurrentLanguage
 * emits.
 */
package com.norvelio.data.catalog

import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.configurator.DynamicConfigurationModel
import com.norvelio.model.catalog.CatalogProductInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.catalog.DynamicSegmentHomepagesModel
import com.norvelio.model.catalog.HomePageModel
import com.norvelio.model.catalog.customerservice.CustomerServicePageModel
import io.reactivex.Single

interface CatalogRepositoryInterface {

    fun getSegmentInfo(): Single<SegmentInfo>

    fun saveSegmentInfo(segmentInfo: SegmentInfo): Single<Unit>

    fun getCurrentLanguage(): Single<String>

    fun getHomePageId(): Single<Int>

    fun getDefaultHomePageId(): Single<Int>

    fun getHomepageBySegment(segmentInfo: SegmentInfo): Single<Int>

    fun getHomepage(homePageId: Int, language: String): Single<HomePageModel>

    fun getProductInfo(productViewId: Int, language: String): Single<CatalogProductInfoModel>

    fun getDynamicConfiguration(dynamicConfigurationId: Int, currentGlobalLanguage: String): Single<DynamicConfigurationModel>

    fun getDefaultCoupon(): Single<CouponInfoModel>

    fun getDefaultCustomerServicePageId(): Single<Int>

    fun getCustomerServicePage(pageId: Int, language: String, country: String): Single<CustomerServicePageModel>

    fun getAutocompleteAddressEnabled(): Single<Boolean>

    fun getCustomerServiceEnabled(): Single<Boolean>

    /**
     * Takes a bare segment name, whereas getHomepageBySegment takes a whole SegmentInfo and yields
     * only an id.
     */
    fun getSegmentHomepage(segment_name: String): Single<DynamicSegmentHomepagesModel>

    fun clearSegmentInfo(): Single<Unit>

    /**
     * Unlike clearSegmentInfo, which emits only Unit, this emits a SegmentInfo to the subscriber.
     */
    fun setSegmentDefault(): Single<SegmentInfo>
}
