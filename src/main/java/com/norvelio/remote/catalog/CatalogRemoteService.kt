/*
 * Reads catalog content from Firestore and app settings from Firebase Remote Config, and wraps
 * each asynchronous Task in an RxJava Single that emits once per subscription. The document
 * readers build a path from a language and an id, map the snapshot to a remote model, and turn a
 * missing document or a failed mapping into onError. The settings readers register in-app
 * defaults, run fetchAndActivate and then read one key, emitting a fixed fallback when the fetch
 * is not successful. The page id keys and the coupon key hold JSON objects keyed by lowercase
 * country, each with a "default" entry.
 */
package com.norvelio.remote.catalog

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.norvelio.view.BuildConfig
import com.norvelio.core.configurator.DynamicConfigurationModel
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.remote.catalog.remotemodel.CouponInfoRemoteModel
import com.norvelio.remote.catalog.remotemodel.CustomerServicePageRemoteModel
import com.norvelio.remote.catalog.remotemodel.DynamicConfigurationRemoteModel
import com.norvelio.remote.catalog.remotemodel.HomePageRemoteModel
import com.norvelio.remote.catalog.remotemodel.ProductInfoRemoteModel
import io.reactivex.Single
import org.json.JSONObject
import java.util.Locale

/**
 * Keeps no mutable state besides the injected clients and key constants. Each public method starts
 * its Task only when the returned Single is subscribed, except that Remote Config defaults and the
 * device language are read as soon as the method is called.
 */
class CatalogRemoteService(
    private val firestore: FirebaseFirestore,
    private val firebaseConfig: FirebaseRemoteConfig
) :
    CatalogRemoteServiceInterface {

    /**
     * The remote value is JSON that maps a lowercase country to a coupon code, with a "default"
     * entry, while the in-app default set in getDefaultCoupon is a bare code.
     */
    private val KEY_COUPON_DEFAULT = "default_coupon_code"
    /**
     * Boolean key read through getCheckEnabled, defaulting to false.
     */
    private val KEY_AUTOCOMPLETE_ENABLED = "enable_autocomplete_address"
    /**
     * Prepended to a segment name to form its variant key, e.g. segment "checkout" gives
     * "variant_id_checkout".
     */
    private val KEY_VARIANT_PREFIX="variant_id_"



    /**
     * Reads one translated product view document, with the path ending in language then id, e.g.
     * language "it" and id 5 give .../translatedData/it/5.
     */
    override fun getProductInfo(
        productViewId: Int,
        language: String
    ): Single<ProductInfoRemoteModel> {

        return Single.create<ProductInfoRemoteModel> { emitter ->

            val docRef = firestore
                .document("app-consumer-catalogs/data/productViews/translatedData/$language/$productViewId")

            docRef
                .get()
                .addOnSuccessListener { document ->
                    try {
                        // A missing document is reported as an error rather than an empty model,
                        // so subscribers must handle onError.
                        if (document.exists()) {
                            // The !! throws inside the try when mapping yields null, so that case
                            // also ends in onError.
                            val response = document.toObject(ProductInfoRemoteModel::class.java)!!
                            emitter.onSuccess(response)
                        } else {
                            emitter.onError(Throwable("Document not valid"))
                        }
                    } catch (throwable: Throwable) {
                        emitter.onError(throwable)
                    }
                }
                .addOnFailureListener {
                    // Failures of the get call itself, such as network or permission errors, reach
                    // the subscriber here unchanged.
                    emitter.onError(it)
                }
        }
    }

    /**
     * Builds a DynamicConfigurationModel from a translated configuration document and turns each
     * data item into a configurator step, keeping the order of the data list.
     */
    override fun getDynamicConfiguration(
        configurationId: Int,
        language: String
    ): Single<DynamicConfigurationModel> {

        return Single.create<DynamicConfigurationModel> { emitter ->
            // A new list for each subscriber, so a second subscription doesn't add the steps again.
            val listSteps = mutableListOf<ProductConfiguratorStep>()

            val docRef = firestore
                .collection("app-consumer-catalogs/data/dynamicConfigurations/translatedData/$language")
                .document(configurationId.toString())

            docRef
                .get()
                .addOnSuccessListener { document ->
                    try {
                        if (document.exists()) {
                            // The model's id is taken from the argument through copy, not from the
                            // stored document.
                            val response = document.toObject(DynamicConfigurationRemoteModel::class.java)!!.copy(id = configurationId)
                            response.data.forEach { item ->
                                when (item.type) {
                                    "LOOKUP" -> {
                                        // A LOOKUP item needs id, code and lookupUrl. A null in
                                        // any of them throws, and the whole configuration then
                                        // fails through onError instead of skipping that step. For
                                        // example, lookupUrl "x/colors?page=1" gives the lookup
                                        // type "colors".
                                        listSteps.add(
                                            LookupProductConfiguratorStepModel(
                                                item.id!!,
                                                item.code!!,
                                                // lookup type: last path segment of the lookup url, without the query
                                                item.lookupUrl!!.split("/").last().split("?").first(),
                                                item.ctaLabel,
                                                item.lookupUrl,
                                                item.templateCode,
                                                item.title,
                                                item.showPrices
                                            )
                                        )
                                    }
                                    "IMAGE_SELECTION" -> {
                                        // Media, personalize and review steps carry no item
                                        // fields, so the same singleton value is added for every
                                        // such item.
                                        listSteps.add(MediaProductConfiguratorStepModel)
                                    }
                                    "PERSONALIZE" -> {
                                        listSteps.add(PersonalizeProductConfiguratorStepModel)
                                    }
                                    "REVIEW" -> {
                                        listSteps.add(ReviewProductConfiguratorStepModel)
                                    }
                                    else -> {
                                        // Unknown types are logged and dropped, so the step list
                                        // can be shorter than the data list or even empty.
                                        Logger.logWarningMessage("Not supported Step Type : ${item.type}")
                                    }
                                }
                            }

                            // A null productType throws here and ends in onError, while a missing
                            // upselling flag counts as false.
                            val dynamicConfigurationModel = DynamicConfigurationModel(
                                id = configurationId,
                                productType = ProductType.getByValue(response.productType!!),
                                steps = listSteps,
                                enableUpsellingCrossselling = response.enableUpsellingCrossselling ?: false
                            )

                            Logger.logDebugMessage("checkout DynamicConfigurationModel with response ${response.productType!!}")

                            emitter.onSuccess(dynamicConfigurationModel)
                        } else {
                            emitter.onError(Throwable("Document not valid"))
                        }
                    } catch (throwable: Throwable) {
                        emitter.onError(throwable)
                    }
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    /**
     * Emits the device language when the languages collection holds a document with that id, and
     * "en" otherwise. It never emits an error.
     */
    override fun getCurrentLanguage(): Single<String> {

        // Read when the method is called, not on subscription, so a later locale change only takes
        // effect with a new call.
        var language: String = Locale.getDefault().language
        var fallbackLanguage: String = "en"

        return Single.create<String> { emitter ->
            firestore.collection("/app-consumer-catalogs/settings/languages")
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        try {
                            val value: QuerySnapshot = task.result!!
                            // Compares document ids with the bare language code, e.g. device
                            // language "it" matches a document named "it". A region never takes
                            // part, because Locale.language holds only the language.
                            val list = value.filter { it.id == language }
                            if (list.isNotEmpty()) {
                                    emitter.onSuccess(language)

                            } else {
                                emitter.onSuccess(fallbackLanguage)
                            }
                        } catch (throwable: Throwable) {
                            // Any failure while reading the result, including a null result, falls
                            // back to "en" instead of erroring.
                            Logger.logError(throwable)
                            emitter.onSuccess(fallbackLanguage)
                        }

                    } else {
                        Logger.logErrorMessage("task.isSuccessful false")
                        emitter.onSuccess(fallbackLanguage)
                    }

                }
                .addOnFailureListener {
                    // A failed task also reaches the complete listener above. The Single keeps
                    // only its first emission, so the later one is dropped.
                    Logger.logError(it)
                    emitter.onSuccess(fallbackLanguage)
                }
        }
    }

    override fun getDefaultHomePageId(country: String): Single<Int> {
        return getHomepageId(country)
    }

    /**
     * Same lookup and error handling as getProductInfo, but under the pages path.
     */
    override fun getHomepage(
        homePageId: Int,
        language: String
    ): Single<HomePageRemoteModel> {
        Logger.logDebugMessage("segment getHomepage homePageId $homePageId")
        return Single.create<HomePageRemoteModel> { emitter ->

            val docRef = firestore
                .document("app-consumer-catalogs/data/pages/translatedData/$language/$homePageId")

            docRef
                .get()
                .addOnSuccessListener { document ->
                    try {
                        if (document.exists()) {
                            val response = document.toObject(HomePageRemoteModel::class.java)!!
                            emitter.onSuccess(response)
                        } else {
                            emitter.onError(Throwable("Document not valid"))
                        }
                    } catch (throwable: Throwable) {
                        emitter.onError(throwable)
                    }
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }


    /**
     * Resolves a home page id for a country from the android_homepage_id JSON. For example, with
     * {"it":13,"default":13} the country "IT" lowercases to "it" and gives 13, while a country
     * missing from the JSON gives the "default" entry.
     */
    private fun getHomepageId(country: String): Single<Int> {
        val listDefault = hashMapOf<String, Any>()
        // The in-app default JSON depends on the build flavor, and it is what gets parsed when no
        // remote value exists for the key.
        listDefault.put("android_homepage_id", if (BuildConfig.FLAVOR == "dev") "{\"it\":33,\"default\":33}" else "{\"it\":13,\"default\":13}")
        firebaseConfig.setDefaultsAsync(listDefault)

        // Emitted only when fetchAndActivate completes unsuccessfully. A successful fetch always
        // goes through the JSON below.
        var fallbackHomePage = 1633
        return Single.create<Int> { emitter ->
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        firebaseConfig.activate()
                        Log.d("test", firebaseConfig.getString("android_homepage_id"))


                        // falls back to the "default" entry when the country is not in the JSON
                        val json = JSONObject(firebaseConfig.getString("android_homepage_id"))
                        // Lowercasing uses the default locale, so the JSON keys must match the
                        // country after that conversion.
                        if (json.has(country.lowercase(Locale.getDefault()))) {
                            // The cast requires the JSON value to be a plain integer.
                            emitter.onSuccess(json.get(country.lowercase(Locale.getDefault())) as Int)
                        } else {
                            emitter.onSuccess(json.get("default") as Int)
                        }
                    } else {
                        emitter.onSuccess(fallbackHomePage)
                    }
                }
                .addOnFailureListener {
                    // tryOnError drops the error if the Single was already signalled or disposed,
                    // so a fallback emitted first by the complete listener stands.
                    emitter.tryOnError(it)
                }
        }
    }


    /**
     * Resolves a coupon code for a country from the default_coupon_code JSON and wraps it in a
     * CouponInfoRemoteModel with an empty second field.
     */
    override fun getDefaultCoupon(country: String): Single<CouponInfoRemoteModel> {
        Logger.logDebugMessage("coupon call firestore")

        val listDefault = hashMapOf<String, Any>()
        // Unlike the page id keys, the in-app default here is a bare code rather than JSON.
        listDefault.put(KEY_COUPON_DEFAULT, "PROMO10")
        var fallbackCoupon = "PROMO10"
        firebaseConfig.setDefaultsAsync(listDefault)
        return Single.create<CouponInfoRemoteModel> { emitter ->
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        firebaseConfig.activate()
                        val coupon = firebaseConfig.getString(KEY_COUPON_DEFAULT)
                        Logger.logDebugMessage("coupon firestore $coupon")
                        try {
                            val json = JSONObject(firebaseConfig.getString(KEY_COUPON_DEFAULT))
                            // For example, {"fr":"A","default":"B"} with country "FR" gives A and
                            // with "DE" gives B. A non-string value fails the cast and lands in
                            // the catch below.
                            if (json.has(country.lowercase(Locale.getDefault()))) {
                                emitter.onSuccess(
                                    CouponInfoRemoteModel(
                                        json.get(country.lowercase(Locale.getDefault())) as String,
                                        ""
                                    )
                                )
                            } else {
                                emitter.onSuccess(CouponInfoRemoteModel(json.get("default") as String, ""))
                            }
                        } catch (e: Exception) {
                            // Without a remote value the default code is read, which is not JSON:
                            // it gives the fallback code, as an unsuccessful fetch does.
                            emitter.onSuccess(CouponInfoRemoteModel(fallbackCoupon, ""))
                        }
                    } else {
                        Logger.logDebugMessage("coupon call firestore error")
                        // An unsuccessful fetch yields the same bare fallback code, never an
                        // error.
                        emitter.onSuccess(CouponInfoRemoteModel(fallbackCoupon, ""))
                    }
                }
                .addOnFailureListener {
                    Logger.logDebugMessage("coupon call firestore error listener")
                    // Only a failure that reaches the emitter before any success becomes an error.
                    emitter.tryOnError(it)
                }
        }
    }

    override fun getDefaultCustomerServicePageId(country: String): Single<Int> {

        return getCustomerServicePageId(country)
    }

    /**
     * Same lookup and error handling as getProductInfo, but under the customerpages path.
     */
    override fun getCustomerServicePage(
        pageId: Int,
        language: String
    ): Single<CustomerServicePageRemoteModel> {
        return Single.create<CustomerServicePageRemoteModel> { emitter ->

            val docRef = firestore
                .document("app-consumer-catalogs/data/customerpages/translatedData/$language/$pageId")

            docRef
                .get()
                .addOnSuccessListener { document ->
                    try {
                        if (document.exists()) {
                            val response =
                                document.toObject(CustomerServicePageRemoteModel::class.java)!!
                            emitter.onSuccess(response)
                        } else {
                            emitter.onError(Throwable("Document not valid"))
                        }
                    } catch (throwable: Throwable) {
                        emitter.onError(throwable)
                    }
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    /**
     * Resolves the id the same way as getHomepageId, against android_customerservice_homepageid.
     * Here the fallback for an unsuccessful fetch follows the flavor: 135 for "dev" and 213
     * otherwise, equal to the "default" entries set just below.
     */
    private fun getCustomerServicePageId(country: String): Single<Int> {
        val listDefault = hashMapOf<String, Any>()
        listDefault.put("android_customerservice_homepageid", if (BuildConfig.FLAVOR == "dev") "{\"it\":135,\"default\":135}" else "{\"it\":213,\"default\":213}")
        firebaseConfig.setDefaultsAsync(listDefault)

        var fallbackCustomerPageId = 213
        if(BuildConfig.FLAVOR == "dev") {
            fallbackCustomerPageId = 135
        }
        return Single.create<Int> { emitter ->
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        firebaseConfig.activate()
                        Log.d("test", firebaseConfig.getString("android_customerservice_homepageid"))


                        // falls back to the "default" entry when the country is not in the JSON
                        val json = JSONObject(firebaseConfig.getString("android_customerservice_homepageid"))
                        if (json.has(country.lowercase(Locale.getDefault()))) {
                            emitter.onSuccess(json.get(country.lowercase(Locale.getDefault())) as Int)
                        } else {
                            emitter.onSuccess(json.get("default") as Int)
                        }
                    } else {
                        emitter.onSuccess(fallbackCustomerPageId)
                    }
                }
                .addOnFailureListener {
                    emitter.tryOnError(it)
                }
        }
    }

    /**
     * Emits the android_customerservice_enabled flag after a fetch, or false when the fetch is
     * unsuccessful. The in-app default is also false, so an absent remote key reads as disabled.
     */
    override fun getCustomerServiceEnable(): Single<Boolean> {
        val remoteConfig = Firebase.remoteConfig

        val listDefault = hashMapOf<String, Any>()
        listDefault.put("android_customerservice_enabled", false)
        firebaseConfig.setDefaultsAsync(listDefault)

        return Single.create<Boolean> { emitter ->
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        firebaseConfig.activate()
                        val remoteFlag = remoteConfig.getBoolean("android_customerservice_enabled")
                        emitter.onSuccess(remoteFlag)
                    } else {
                        emitter.onSuccess(false)
                    }
                }
                .addOnFailureListener {
                    emitter.tryOnError(it)
                }
        }
    }

    override fun getAutocompleteAddressEnable():Single<Boolean> {
        return getCheckEnabled(KEY_AUTOCOMPLETE_ENABLED,false)
    }

    /**
     * Shared flag reader in which fallbackEnabled serves both as the in-app default and as the
     * value emitted on an unsuccessful fetch, so an absent remote key and a failed fetch give the
     * same answer.
     */
    private fun getCheckEnabled(key:String,fallbackEnabled:Boolean):Single<Boolean> {
        val remoteConfig = Firebase.remoteConfig
        val listDefault = hashMapOf<String, Any>()
        listDefault.put(key, fallbackEnabled)
        firebaseConfig.setDefaultsAsync(listDefault)

        return Single.create<Boolean> { emitter ->
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        firebaseConfig.activate()
                        // getBoolean returns the in-app default when the key has no remote value.
                        val remoteFlag = remoteConfig.getBoolean(key)
                        emitter.onSuccess(remoteFlag)
                    } else {
                        emitter.onSuccess(fallbackEnabled)
                    }
                }
                .addOnFailureListener {
                    emitter.tryOnError(it)
                }
        }
    }

    override fun getSegmentVariant(segmentName:String): Single<String> {
        return getRemoteSegmentVariant(segmentName)
    }

    /**
     * Emits the variant string stored under variant_id_<segment>. "DEFAULT" is both the in-app
     * default and the value emitted on an unsuccessful fetch, so callers see "DEFAULT" whenever no
     * variant is assigned.
     */
    private fun getRemoteSegmentVariant(segment:String): Single<String> {

        val remoteConfig = Firebase.remoteConfig
        val listDefault = hashMapOf<String, Any>()
        val keySegment = KEY_VARIANT_PREFIX+segment
        // Only this segment's key gets a default, so each call registers defaults for its own key.
        listDefault.put(keySegment, "DEFAULT")
        firebaseConfig.setDefaultsAsync(listDefault)

        return Single.create<String> { emitter ->
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        firebaseConfig.activate()
                        // getString returns the registered "DEFAULT" when the remote config has no
                        // value for this key.
                        val variantId = remoteConfig.getString(keySegment)
                        emitter.onSuccess(variantId)
                    } else {
                        emitter.onSuccess("DEFAULT")
                    }
                }
                .addOnFailureListener {
                    emitter.tryOnError(it)
                }
            }
        }
}
