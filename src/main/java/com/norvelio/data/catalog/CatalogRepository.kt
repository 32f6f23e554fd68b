/*
 * Serves catalog data (product info, homepages, coupons, customer service pages and segment-based
 * homepage ids) as RxJava Single streams that run on the io scheduler. Each result combines a
 * remote catalog call with locally stored values such as the ISO2 country and the segment info,
 * and the homepage path also uses local projects. Segment info is kept as a JSON string: reads
 * parse it and, when parsing yields null, treat the raw string as a segment name and write it back
 * as JSON. getHomepageBySegment resolves a homepage id from the segment's homepages by variant,
 * otherwise from a default homepage id that is cached after the first remote fetch.
 */
package com.norvelio.data.catalog

import android.text.TextUtils

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.configurator.DynamicConfigurationModel
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.CustomPropertiesManager
import com.norvelio.core.log.Logger
import com.norvelio.core.log.SaveProperty
import com.norvelio.data.accounts.datamodel.UserUnauthorizedError
import com.norvelio.model.catalog.CatalogModelMapper
import com.norvelio.view.BuildConfig
import com.norvelio.data.common.GsonSerializer
import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.local.cache.CacheLocalServiceInterface
import com.norvelio.local.configurator.ProjectLocalServiceInterface
import com.norvelio.model.catalog.CatalogProductInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.catalog.DynamicHomepageModelMapper
import com.norvelio.model.catalog.DynamicSegmentHomepagesModel
import com.norvelio.model.catalog.HomePageModel
import com.norvelio.model.catalog.HomePageModelMapper
import com.norvelio.model.catalog.customerservice.CustomerServiceModelMapper
import com.norvelio.model.catalog.customerservice.CustomerServicePageModel
import com.norvelio.remote.catalog.CatalogRemoteServiceInterface
import com.norvelio.remote.firebase.CloudFirebaseServiceInterface

import io.reactivex.Single

import retrofit2.HttpException

import java.util.Date

class CatalogRepository constructor(
    private val remoteService: CatalogRemoteServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface,
    private val projectLocalService: ProjectLocalServiceInterface,
    private val applicationVariablesService: ApplicationVariablesLocalServiceInterface,
    private val firebaseCloudServiceInterface: CloudFirebaseServiceInterface,
    private val cacheLocalService: CacheLocalServiceInterface
) : CatalogRepositoryInterface {

    /**
     * Segment name written by setSegmentDefault; getHomepage passes its own "DEFAULT" literal to
     * the mapper rather than this field.
     */
    private val SEGMENT_DEFAULT = "DEFAULT"

    override fun getCurrentLanguage(): Single<String> {
        return remoteService.getCurrentLanguage()
            .subscribeOn(schedulerProvider.io())
    }

    override fun getProductInfo(productViewId: Int, language: String): Single<CatalogProductInfoModel> {
        // Steps run in sequence: resolve the stored segment, fetch the product, read the country,
        // then map. Unlike getSegmentInfo there is no error fallback, so a failing segment read or
        // save fails the product request.
        return  applicationVariablesService.getSegmentInfo().subscribeOn(schedulerProvider.io()).flatMap { storedSegmentInfo ->
            var segmentInfo: SegmentInfo? =
                GsonSerializer.fromJson(storedSegmentInfo, SegmentInfo::class.java)

            // Older versions stored the segment as a plain string: wrap it and persist it
            val segmentInfoSingle = if (segmentInfo == null) {
                // A stored value "summer" that is not JSON becomes SegmentInfo("summer", null),
                // with no expiring date.
                segmentInfo = SegmentInfo(storedSegmentInfo, null)
                // The wrapped info is emitted only after the JSON form is saved, so a failed save
                // fails the whole chain.
                saveSegmentInfo(segmentInfo).map {
                    segmentInfo
                }
            } else {
                Single.just(segmentInfo)
            }

            // Both branches produce a Single<SegmentInfo>, so the rest of the chain does not
            // depend on which path was taken.
            segmentInfoSingle.flatMap { segmentInfo ->

                var segmentName = segmentInfo.name

                remoteService.getProductInfo(productViewId, language).subscribeOn(
                    schedulerProvider.io()
                )
                    .flatMap { productInfo ->
                        applicationVariablesService.getIso2Country().subscribeOn(
                            schedulerProvider.io()
                        )
                            .map {
                                // The mapper receives the raw remote product, the stored ISO2
                                // country and the resolved segment name.
                                CatalogModelMapper.mapCatalogProductInfoRemoteModel(productInfo, it, segmentName)
                            }
                    }
            }
        }

    }

    override fun getDynamicConfiguration(
        dynamicConfigurationId: Int,
        currentGlobalLanguage: String
    ): Single<DynamicConfigurationModel> {
        return remoteService.getDynamicConfiguration(dynamicConfigurationId, currentGlobalLanguage)
            .subscribeOn(schedulerProvider.io())
    }

    override fun getHomepage(homePageId: Int, language: String): Single<HomePageModel> {
        return remoteService.getHomepage(homePageId, language)
            .subscribeOn(schedulerProvider.io()).flatMap { homepagemodel ->
                Logger.logDebugMessage("homepage project homepagemodel")
                // The unfinished projects carousel is shown only if the homepage contains such a section
                var unfinishedProjectEnable = false


                // A null sections list gives a null result here, which leaves the carousel
                // disabled.
                val existPoject =
                    homepagemodel.sections?.filter { it.type == "unfinished_project_carousel" }
                if (!existPoject.isNullOrEmpty() && existPoject!!.size > 0) {
                    unfinishedProjectEnable = true


                }

                // The country is read in both branches because the mapper needs it whether or not
                // projects are shown.
                applicationVariablesService.getIso2Country().subscribeOn(
                    schedulerProvider.io()
                ).flatMap {

                    if (unfinishedProjectEnable)
                        // Local projects are loaded only when the carousel section exists;
                        // otherwise the mapper gets an empty list.
                        projectLocalService.getProjectsBasicInfo().map { projects ->


                            // Most recent first, photo books before other products
                            var orderedProjects = projects.sortedByDescending { it.startedAt }.
                            sortedBy { it.firstWidget.product.productType != ProductType.PHOTO_BOOKS }

                            var shownProjects = if (orderedProjects.isNotEmpty()) {

                                Logger.logDebugMessage("homepage project projects ${orderedProjects.size}")


                                // groupBy keeps encounter order and sortedBy is stable, so the
                                // first project of each name is the highest ranked one. Example:
                                // A("Trip", photo book, started 5), B("Trip", other product,
                                // started 9), C("Cat", photo book, started 3) sort to B, A, C by
                                // date, then to A, C, B with photo books first; grouping keeps A
                                // and C.
                                var groupByName = orderedProjects.groupBy { it.name }

                                groupByName.map { it.value.first() }
                            } else emptyList()

                            Logger.logDebugMessage("homepage project start mapping")
                            HomePageModelMapper.mapHomePageRemoteModel(
                                homepagemodel, shownProjects, it, "DEFAULT"
                            )

                        } else
                        Single.just(
                            HomePageModelMapper.mapHomePageRemoteModel(
                                homepagemodel,
                                listOf(), it, "DEFAULT"
                            )
                        )


                }

            }

    }

    override fun getHomePageId(): Single<Int> {
        // Reads only the cache and never calls the network; -1 is emitted when no default id is
        // cached yet.
        return Single.just(cacheLocalService.getDefaultHomepageId() ?: -1)
    }

    /**
     * Asks the remote service for the default homepage id of the stored country.
     * getDefaultHomePageIdCached uses this method when the cache is empty.
     */
    override fun getDefaultHomePageId(): Single<Int> {
        Logger.logDebugMessage("segment getDefaultHomePageId")
        return applicationVariablesService.getIso2Country()
            .subscribeOn(schedulerProvider.io())
            .flatMap {
                var country = it
                // An empty stored country falls back to "IT" before the remote call.
                if (TextUtils.isEmpty(country)) {
                    country = "IT"
                }
                remoteService.getDefaultHomePageId(country)
                    .subscribeOn(schedulerProvider.io())
            }
            .onErrorReturn {

                // This handler only logs; because it throws, the stream still ends in an error
                // instead of emitting a value.
                Logger.logDebugMessage("segment getDefaultHomePageId error ${it.message} ${it.stackTrace}")
                throw it
            }
    }

    /**
     * Same country fallback as getDefaultHomePageId, then maps the remote coupon into the app
     * model.
     */
    override fun getDefaultCoupon(): Single<CouponInfoModel> {
        return applicationVariablesService.getIso2Country()
            .subscribeOn(schedulerProvider.io()).flatMap {
                var country = it
                if (TextUtils.isEmpty(country)) {
                    country = "IT"
                }
                remoteService.getDefaultCoupon(country).subscribeOn(schedulerProvider.io()).map {
                    CatalogModelMapper.mapCouponInfoRemoteModel(it)
                }
            }


    }

    override fun getCustomerServicePage(
        pageId: Int,
        language: String,
        country: String
    ): Single<CustomerServicePageModel> {
        return remoteService.getCustomerServicePage(pageId, language)
            .subscribeOn(schedulerProvider.io()).flatMap { homepagemodel ->
                applicationVariablesService.getIso2Country().subscribeOn(
                    schedulerProvider.io()
                ).map {

                    // A non-empty country argument takes precedence. The stored country is still
                    // read on every call and is used only when the argument is null or empty.
                    val activeCountry = if (country.isNullOrEmpty()) it else country

                    CustomerServiceModelMapper.mapCustomerServicePageRemoteModel(
                        homepagemodel,
                        activeCountry
                    )
                }
            }
    }

    /**
     * Emits the remote default customer service page id for the stored country, or for "IT" when
     * the stored country is empty.
     */
    override fun getDefaultCustomerServicePageId(): Single<Int> {
        Logger.logDebugMessage("segment getDefaultCustomerServicePageId")

        return applicationVariablesService.getIso2Country()
            .subscribeOn(schedulerProvider.io())
            .flatMap {
                Logger.logDebugMessage("segment getDefaultCustomerServicePageId country $it")
                var country = it
                if (TextUtils.isEmpty(country)) {
                    country = "IT"
                }
                remoteService.getDefaultCustomerServicePageId(country)
                    .subscribeOn(schedulerProvider.io())
            }
    }

    override fun getCustomerServiceEnabled(): Single<Boolean> {
        return remoteService.getCustomerServiceEnable().subscribeOn(schedulerProvider.io())
    }

    override fun getAutocompleteAddressEnabled(): Single<Boolean> {
        return remoteService.getAutocompleteAddressEnable().subscribeOn(schedulerProvider.io())
    }

    override fun clearSegmentInfo(): Single<Unit> {
        Logger.logDebugMessage("segment clearSegmentInfo repo")

        // toSingle({}) turns the Completable into a Single<Unit>, so the clear can be chained with
        // flatMap in getHomepageBySegment.
        return applicationVariablesService.clearSegmentInfo().subscribeOn(schedulerProvider.io()).toSingle({})
    }

    override fun getSegmentInfo(): Single<SegmentInfo> {
        // Normalizes stored segment info the same way getProductInfo does. Any failure in reading,
        // parsing or saving is logged and becomes SegmentInfo with an empty name and no expiring
        // date, so subscribers never get an error.
        return applicationVariablesService.getSegmentInfo().flatMap { storedSegmentInfo ->
            var segmentInfo: SegmentInfo? =
                GsonSerializer.fromJson(storedSegmentInfo, SegmentInfo::class.java)

            if (segmentInfo == null) {
                segmentInfo = SegmentInfo(storedSegmentInfo, null)
                saveSegmentInfo(segmentInfo).map {
                    segmentInfo
                }
            } else {
                Single.just(segmentInfo!!)
            }

        }.subscribeOn(schedulerProvider.io()).onErrorReturn {
            Logger.logDebugMessage("segment getSegmentInfo error ${it.message}")
            SegmentInfo("", null)
        }
    }

    override fun saveSegmentInfo(segmentInfo: SegmentInfo): Single<Unit> {
        // The JSON written here is the format getSegmentInfo and getProductInfo try to parse
        // first.
        val segmentInfoString: String = GsonSerializer.toJson(segmentInfo)
        return applicationVariablesService.updateSegmentInfo(segmentInfoString)
            .subscribeOn(schedulerProvider.io()).toSingle({})
    }

    override fun setSegmentDefault(): Single<SegmentInfo> {
        val info = SegmentInfo(SEGMENT_DEFAULT, null)
        val segmentInfoString: String = GsonSerializer.toJson(info)
        // Emits the DEFAULT info only after the write completes.
        return applicationVariablesService.updateSegmentInfo(segmentInfoString)
            .subscribeOn(schedulerProvider.io()).toSingle({info})
    }

    override fun getHomepageBySegment(segmentInfo: SegmentInfo): Single<Int>{
        // Every error raised anywhere in this chain, including errors from inner calls, reaches
        // the onErrorResumeNext handler at the end.
        return firebaseCloudServiceInterface.getSegment(segmentInfo.name)
            .flatMap {

                // A single timestamp serves both the expiry check and the computation of a new
                // expiring date.
                val now = Date()

                // An expired segment, or an expired user period, falls back to the default segment
                if (it.expired || (segmentInfo.expiringDate != null && segmentInfo.expiringDate!! < now)){
                    Logger.logDebugMessage("segment catalogRepo segment expired")

                    // Order: clear the stored segment, record "none" as the segment property, get
                    // the default homepage id, then store DEFAULT and emit that id. If the default
                    // id lookup fails, DEFAULT is not stored.
                    clearSegmentInfo().flatMap {
                        CustomPropertiesManager.saveProperty(SaveProperty.SaveSegment("none", "none"))
                        getDefaultHomePageIdCached().flatMap{ homepageId ->

                            setSegmentDefault().map {homepageId}
                        }
                    }
                }else{

                    // The local function reads the fetched segment through it. Its parameter
                    // shadows the outer segmentInfo, so the variant lookup uses the name from the
                    // info passed in, which may be the newly saved one.
                    fun getHomepageId(segmentInfo: SegmentInfo): Single<Int>{

                        // Zero homepages use the default id. One homepage is used directly, with
                        // no variant request. Two or more homepages are chosen by the remote
                        // variant for the segment name.
                        return  if(it.homepages.isEmpty()){
                            getDefaultHomePageIdCached()
                        } else if(it.homepages.size == 1) {
                            Logger.logDebugMessage("DLRS segment only one page")

                            val homepage = it.homepages.first()

                            CustomPropertiesManager.saveProperty(SaveProperty.SaveSegment(it.segment, homepage!!.variant))

                            Single.just(homepage.id)
                        }else{

                            getDefaultHomePageIdCached()
                                .flatMap { homepageId ->
                                    var selectedHomepageId = homepageId

                                    // Example: for variants ["A", "default"], a remote variant "a"
                                    // selects A and "C" selects the default variant's page. For
                                    // ["A", "B"], a remote variant "C" keeps the cached default
                                    // id.
                                    remoteService.getSegmentVariant(segmentInfo.name).map { segmentVariant ->

                                        // Variant match is case insensitive, falling back to the "default" variant
                                        var homepage = it.homepages.firstOrNull { it.variant.equals(segmentVariant, true) }

                                        if (homepage == null) {
                                            homepage = it.homepages.firstOrNull { it.variant.equals("default", true) }
                                        }

                                        if (homepage != null) {
                                            selectedHomepageId = homepage.id

                                            CustomPropertiesManager.saveProperty(SaveProperty.SaveSegment(it.segment, homepage.variant))
                                        } else {
                                            Logger.logDebugMessage("segment from getDefaultHomePageId $selectedHomepageId")

                                        }

                                        selectedHomepageId

                                    }.onErrorReturn { e ->
                                        Logger.logDebugMessage("segment getSegmentVariant error ${e.message}")
                                        // A failed variant request resolves to the default
                                        // homepage id instead of an error.
                                        homepageId
                                    }

                                }.onErrorReturn {

                                    // Any failure while getting the default id, or later in this
                                    // branch, resolves to the fixed id 1633.
                                    if(BuildConfig.FLAVOR == "dev") 1633 else 1633
                                }
                        }
                    }

                    // The segment has a duration not yet stored locally: save its expiring date
                    if(segmentInfo.expiringDate == null && it.expireInDays != null){

                        // Example: expireInDays = 7 gives 86,400,000 × 7 = 604,800,000 ms. The
                        // first factor is a Long, so the product is computed in Long arithmetic.
                        val daysToAddInMillisec = 1000L * 60 * 60 * 24 * it.expireInDays!!
                        val expireDate = Date(now.time + daysToAddInMillisec)

                        val newSegmentInfo = SegmentInfo(segmentInfo.name, expireDate)

                        // The expiring date is saved before the homepage is chosen. A later call
                        // that is given this stored info compares against that date in the expiry
                        // check above.
                        saveSegmentInfo(newSegmentInfo).flatMap {
                            getHomepageId(newSegmentInfo)
                        }
                    }else {
                        getHomepageId(segmentInfo)
                    }
                }

            }.subscribeOn(schedulerProvider.io()).onErrorResumeNext {

            Logger.logDebugMessage("segment catalogRepo Firebase segment error ${it.message} ${it.stackTrace} ")

            // An HTTP failure of any status code has its error body read for the log and is then
            // reported as UserUnauthorizedError.
            if(it is HttpException){
                val httpException = it
                val errorBody = httpException.response()!!.errorBody()!!.string()

                Logger.logDebugMessage("segment catalogRepo Firebase segment error $errorBody")

                Single.error<Int>(UserUnauthorizedError)
            }else{
                // Every other error is turned into a fixed homepage id, 33 for the dev flavor and
                // 13 otherwise, so the subscriber receives a value.
                Single.just(if(BuildConfig.FLAVOR.equals("dev")) 33 else 13)
            }

        }
    }

    /**
     * A cached id is returned without a network call. On a cache miss, the remote id is fetched
     * and stored in the cache as a side effect of map before it is emitted.
     */
    private fun getDefaultHomePageIdCached(): Single<Int>{
        val defaultHomepageId = cacheLocalService.getDefaultHomepageId()
        return if(defaultHomepageId == null){
            getDefaultHomePageId().map {
                cacheLocalService.addDefaultHomepageId(it)
                it
            }
        }else
            Single.just(defaultHomepageId)
    }

    /**
     * Maps the segment's homepages and its expired flag into the app model. HTTP failures become
     * UserUnauthorizedError, and all other errors pass through unchanged, which differs from
     * getHomepageBySegment where they become a fixed id.
     */
    override fun getSegmentHomepage(segment_name: String): Single<DynamicSegmentHomepagesModel> {
        return firebaseCloudServiceInterface.getSegment(segment_name).map {
                DynamicSegmentHomepagesModel(it.segment,
                    homepages = DynamicHomepageModelMapper.mapDynamicHomepageItem(it.homepages),
                    expired = it.expired)
        }.subscribeOn(schedulerProvider.io()).onErrorResumeNext {

            Logger.logDebugMessage("Firebase segment repo error: $it ")

            if(it is HttpException){
                val httpException = it
                val errorBody = httpException.response()!!.errorBody()!!.string()

                Logger.logDebugMessage("Firebase segment exception error: $it $errorBody")

                Single.error<DynamicSegmentHomepagesModel>(UserUnauthorizedError)
            }else{
                Single.error<DynamicSegmentHomepagesModel>(it)
            }

        }
    }



}
