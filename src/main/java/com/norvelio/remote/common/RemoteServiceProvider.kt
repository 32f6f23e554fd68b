package com.norvelio.remote.common

import android.content.Context

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.norvelio.core.common.ApplicationContextProviderInterface
import com.norvelio.core.common.TokenAPIProviderInterface
import com.norvelio.core.common.TokenProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.remote.accounts.AccountsRemoteServiceInterface
import com.norvelio.remote.auth.AuthRemoteServiceInterface
import com.norvelio.remote.carts.CartsRemoteServiceInterface
import com.norvelio.remote.catalog.CatalogRemoteService
import com.norvelio.remote.catalog.CatalogRemoteServiceInterface
import com.norvelio.remote.common.ApiRemoteService.ACCOUNT
import com.norvelio.remote.common.ApiRemoteService.CART
import com.norvelio.remote.common.ApiRemoteService.CONFIGURATOR
import com.norvelio.remote.common.ApiRemoteService.CONSUMER_ADDRESSES
import com.norvelio.remote.common.ApiRemoteService.GEOGRAPHICS
import com.norvelio.remote.common.ApiRemoteService.ORDERS
import com.norvelio.remote.common.ApiRemoteService.SHOPS_MANAGER
import com.norvelio.remote.common.ApiRemoteService.SOCIAL_DATA
import com.norvelio.remote.configurator.common.ProductConfigurationServiceInterface
import com.norvelio.remote.configurator.common.ProductFileService
import com.norvelio.remote.configurator.common.ProductFilesServiceInterface
import com.norvelio.remote.configurator.photobook.PhotoBookCreativityServiceInterface
import com.norvelio.remote.consumeraddresses.ConsumerAddressesRemoteServiceInterface
import com.norvelio.remote.firebase.CloudFirebaseServiceInterface
import com.norvelio.remote.firebase.FirebaseRemoteConfigService
import com.norvelio.remote.firebase.FirebaseRemoteConfigServiceInterface
import com.norvelio.remote.geographics.GeographicsRemoteServiceInterface
import com.norvelio.remote.leanplum.LeanplumService
import com.norvelio.remote.maxmind.MaxmindService
import com.norvelio.remote.orders.OrdersRemoteServiceInterface
import com.norvelio.remote.shops.ShopsManagerRemoteServiceInterface
import com.norvelio.remote.socialdata.FB.SocialFBDataRemoteService
import com.norvelio.remote.socialdata.FB.SocialFBDataRemoteServiceInterface
import com.norvelio.remote.socialdata.SocialDataRemoteServiceInterface
import com.norvelio.remote.socialdata.gphoto.GphotoDataRemoteServiceInterface
import com.norvelio.remote.upload.UploadRemoteService
import com.norvelio.remote.upload.UploadRemoteServiceInterface

/**
 * Each property stays unset until its init method runs, and reading it earlier throws
 * UninitializedPropertyAccessException. The private setters make the three init methods the only
 * writers. Calling one again replaces the instances, while references taken earlier keep the
 * previous ones.
 */
object RemoteServiceProvider {

    lateinit var accountRemoteService: AccountsRemoteServiceInterface
        private set

    lateinit var authRemoteService: AuthRemoteServiceInterface
        private set

    lateinit var checkoutRemoteService: CartsRemoteServiceInterface
        private set

    lateinit var catalogRemoteService: CatalogRemoteServiceInterface
        private set

    lateinit var commonRemoteService: CommonRemoteServiceInterface
        private set

    lateinit var consumerAddressRemoteService: ConsumerAddressesRemoteServiceInterface
        private set

    lateinit var geographicsRemoteService: GeographicsRemoteServiceInterface
        private set

    lateinit var mediaRemoteService: SocialDataRemoteServiceInterface
        private set

    lateinit var mediaFBRemoteService: SocialFBDataRemoteServiceInterface
        private set

    lateinit var gphotoMediaRemoteService: GphotoDataRemoteServiceInterface
        private set

    lateinit var orderRemoteService: OrdersRemoteServiceInterface
        private set

    lateinit var productConfigurationService: ProductConfigurationServiceInterface
        private set

    lateinit var shopManagerRemoteService: ShopsManagerRemoteServiceInterface
        private set

    lateinit var uploadRemoteService: UploadRemoteServiceInterface
        private set

    lateinit var maxmindRemoteService: MaxmindService
        private set

    lateinit var leanplumService: LeanplumService
        private set

    lateinit var productFilesService: ProductFilesServiceInterface
        private set

    lateinit var firebaseRemoteConfigService: FirebaseRemoteConfigServiceInterface
        private set

    lateinit var photoBookCreativityService: PhotoBookCreativityServiceInterface
        private set

    lateinit var cloudFirebaseService: CloudFirebaseServiceInterface
        private set

    /**
     * Builds only the services that take no token provider, so this can run before any token is
     * available.
     */
    fun initializeBaseServices(context: Context) {
        authRemoteService =
            RetrofitFactory
                .createAuth(context)
                .create(AuthRemoteServiceInterface::class.java)

        // FirebaseFirestore.getInstance() and Firebase.remoteConfig use the default FirebaseApp,
        // which must already be initialized or they throw IllegalStateException.
        catalogRemoteService = CatalogRemoteService(
            FirebaseFirestore.getInstance(),
            Firebase.remoteConfig
        )

        uploadRemoteService = UploadRemoteService(context)

        maxmindRemoteService =
            RetrofitFactory
                .createMaxmindRetrofit(context)
                .create(MaxmindService::class.java)

        leanplumService =
            RetrofitFactory
                .createLeanplumRetrofit(context)
                .create(LeanplumService::class.java)
    }

    /**
     * Must run before initialize, which reads cloudFirebaseService and would otherwise throw
     * UninitializedPropertyAccessException.
     */
    fun initializeAuthApi(context: Context, tokenProvider: TokenAPIProviderInterface) {
        Logger.logDebugMessage("firebase intercept cloudFirebaseServiceInterface ")
        cloudFirebaseService =
            RetrofitFactory
                .createCloudFunctionAuthFirebaseRetrofit(context, tokenProvider)
                .create(CloudFirebaseServiceInterface::class.java)

        // initialize passes the same two literals and overwrites this instance, so change both
        // places together.
        productFilesService =
            ProductFileService(
                cloudFirebaseService,
                "11.4.1",
                "PRINTUP_ANDROID"
            )
    }

    /**
     * cloudFirebaseService is the only state this method reads from the other init methods. No
     * property set here is read by initializeBaseServices, so that method's order relative to this
     * one does not matter.
     */
    fun initialize(
        context: Context,
        tokenProvider: TokenProviderInterface,
        applicationContextProvider: ApplicationContextProviderInterface
    ) {
        accountRemoteService =
            RetrofitFactory
                .create(
                    context,
                    ACCOUNT,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(AccountsRemoteServiceInterface::class.java)

        consumerAddressRemoteService =
            RetrofitFactory
                .create(
                    context,
                    CONSUMER_ADDRESSES,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(ConsumerAddressesRemoteServiceInterface::class.java)

        shopManagerRemoteService =
            RetrofitFactory
                .create(
                    context,
                    SHOPS_MANAGER,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(ShopsManagerRemoteServiceInterface::class.java)

        checkoutRemoteService =
            RetrofitFactory
                .create(
                    context,
                    CART,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(CartsRemoteServiceInterface::class.java)

        productConfigurationService =
            RetrofitFactory
                .create(
                    context,
                    CONFIGURATOR,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(ProductConfigurationServiceInterface::class.java)

        orderRemoteService =
            RetrofitFactory
                .create(
                    context,
                    ORDERS,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(OrdersRemoteServiceInterface::class.java)

        mediaRemoteService =
            RetrofitFactory
                .create(
                    context,
                    SOCIAL_DATA,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(SocialDataRemoteServiceInterface::class.java)

        // Constructed directly, without Retrofit or either provider.
        mediaFBRemoteService = SocialFBDataRemoteService()

        // Uses its own factory method, which gets the token provider but not
        // applicationContextProvider.
        gphotoMediaRemoteService =
            RetrofitFactory
                .createGphotoRetrofit(
                    context,
                    tokenProvider
                )
                .create(GphotoDataRemoteServiceInterface::class.java)

        geographicsRemoteService =
            RetrofitFactory
                .create(
                    context,
                    GEOGRAPHICS,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(GeographicsRemoteServiceInterface::class.java)


        // Uses the same CONFIGURATOR target as productConfigurationService, exposed through a
        // different interface.
        photoBookCreativityService =
            RetrofitFactory
                .create(
                    context,
                    CONFIGURATOR,
                    tokenProvider,
                    applicationContextProvider
                )
                .create(PhotoBookCreativityServiceInterface::class.java)

        // Neither takes anything from the providers passed in.
        commonRemoteService = CommonRemoteService()

        firebaseRemoteConfigService = FirebaseRemoteConfigService(context)

        // Requires initializeAuthApi to have set up the cloud function service first
        productFilesService =
            ProductFileService(
                cloudFirebaseService,
                "11.4.1",
                "PRINTUP_ANDROID"
            )
    }
}
