/*
 * Builds and holds, as process-wide singletons, the data repositories the app uses, wiring each to
 * local and remote services and a shared scheduler provider. initialize must run before any
 * repository property is read; until then each lateinit property throws
 * UninitializedPropertyAccessException on access. Inside initialize, local services come up first,
 * then the base remote services, then the application-variables and auth-token repositories that
 * the later remote setup takes as arguments, and only then the remaining repositories.
 * Repositories are exposed through their interfaces with private setters, so only initialize can
 * assign them.
 */
package com.norvelio.data.common

import android.content.Context

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.data.accounts.AccountsRepository
import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.data.applicationvariables.ApplicationVariablesRepository
import com.norvelio.data.applicationvariables.ApplicationVariablesRepositoryInterface
import com.norvelio.data.auth.AuthRepository
import com.norvelio.data.auth.AuthRepositoryInterface
import com.norvelio.data.auth.AuthTokenFirebaseRepository
import com.norvelio.data.catalog.CatalogRepository
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.data.checkout.CheckoutRepository
import com.norvelio.data.checkout.CheckoutRepositoryInterface
import com.norvelio.data.configurator.common.ProductConfiguratorRepository
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.data.consumeraddresses.ConsumerAddressesRepository
import com.norvelio.data.consumeraddresses.ConsumerAddressesRepositoryInterface
import com.norvelio.data.geographics.GeographicsRepository
import com.norvelio.data.geographics.GeographicsRepositoryInterface
import com.norvelio.data.info.InfoRepository
import com.norvelio.data.info.InfoRepositoryInterface
import com.norvelio.data.media.MediaRepository
import com.norvelio.data.media.MediaRepositoryInterface
import com.norvelio.data.orders.OrderRepository
import com.norvelio.data.orders.OrderRepositoryInterface
import com.norvelio.data.shops.ShopsRepository
import com.norvelio.data.shops.ShopsRepositoryInterface
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.remote.common.RemoteServiceProvider
import com.norvelio.remote.notifications.NotificationService

object RepositoryProvider {

    lateinit var applicationVariablesRepository: ApplicationVariablesRepositoryInterface
        private set
    /**
     * Kept private and as the concrete type; it is only handed to
     * RemoteServiceProvider.initializeAuthApi and is not exposed to callers.
     */
    private lateinit var authTokenApiRepository: AuthTokenFirebaseRepository

    lateinit var authRepository: AuthRepositoryInterface
        private set

    lateinit var infoRepository: InfoRepositoryInterface
        private set
    /**
     * The private lateinit backing field is exposed read-only through accountRepository (singular
     * name); reading that getter before initialize throws just like the other properties.
     */
    private lateinit var accountsRepository: AccountsRepositoryInterface
    val accountRepository: AccountsRepositoryInterface
        get() = accountsRepository
    lateinit var consumerAddressesRepository: ConsumerAddressesRepositoryInterface
        private set
    lateinit var shopsRepository: ShopsRepositoryInterface
        private set
    lateinit var catalogRepository: CatalogRepositoryInterface
        private set
    lateinit var checkoutRepository: CheckoutRepositoryInterface
        private set
    lateinit var mediaRepository: MediaRepositoryInterface
        private set
    lateinit var orderRepository: OrderRepositoryInterface
        private set
    lateinit var productConfiguratorRepository: ProductConfiguratorRepositoryInterface
        private set
    lateinit var geographicsRepository: GeographicsRepositoryInterface
        private set

    /**
     * Each call builds fresh instances and reassigns every property, so references taken before a
     * later call keep pointing at the earlier objects.
     */
    fun initialize(context: Context,
                   schedulerProvider: SchedulerProviderInterface,
                   mediaRenderer: MediaRendererInterface,
                   widgetRenderer: WidgetRendererInterface) {

        // Local services go first because many repositories below take LocalServiceProvider
        // properties as constructor arguments.
        LocalServiceProvider.initialize(context)

        // Base remote services are set up apart from the full RemoteServiceProvider.initialize
        // further down, which needs repositories created in between.
        RemoteServiceProvider.initializeBaseServices(context)

        // Combines local storage, the cache service and one remote service; it has to exist before
        // RemoteServiceProvider.initialize, which receives it in two argument positions.
        applicationVariablesRepository = ApplicationVariablesRepository(
                LocalServiceProvider.applicationVariablesLocalService,
                schedulerProvider,
                RemoteServiceProvider.maxmindRemoteService,
                LocalServiceProvider.cacheLocalService)
        // Must be created before initializeAuthApi, which takes it as a parameter.
        authTokenApiRepository = AuthTokenFirebaseRepository(schedulerProvider)

        Logger.logDebugMessage("firebase intercept initialize")
        RemoteServiceProvider.initializeAuthApi(context, authTokenApiRepository)

        // The repositories below read their remote services only after this call, so they get
        // whatever this stage and the earlier ones have set up.
        RemoteServiceProvider.initialize(context, applicationVariablesRepository, applicationVariablesRepository)

        infoRepository = InfoRepository(
                RemoteServiceProvider.firebaseRemoteConfigService
        )

        // The same applicationVariablesLocalService property is also passed to the accounts,
        // catalog, checkout and product configurator repositories.
        authRepository = AuthRepository(RemoteServiceProvider.authRemoteService,
                LocalServiceProvider.applicationVariablesLocalService,
                schedulerProvider)

        // A new NotificationService is constructed here rather than taken from a provider, so this
        // repository is the only holder of that instance.
        accountsRepository = AccountsRepository(RemoteServiceProvider.accountRemoteService,
                                                schedulerProvider,
                                                NotificationService(),
                                                LocalServiceProvider.applicationVariablesLocalService)

        consumerAddressesRepository = ConsumerAddressesRepository(
                RemoteServiceProvider.consumerAddressRemoteService,
                schedulerProvider)

        // shopManagerRemoteService is shared with the order repository built below.
        shopsRepository = ShopsRepository(RemoteServiceProvider.shopManagerRemoteService, schedulerProvider)

        // Receives both local project storage and remote catalog and cloud services, plus the
        // cache service also given to the application-variables and configurator repositories.
        catalogRepository = CatalogRepository(RemoteServiceProvider.catalogRemoteService,
                                                schedulerProvider,
                                                LocalServiceProvider.projectLocalService,
                                                LocalServiceProvider.applicationVariablesLocalService,
                                                RemoteServiceProvider.cloudFirebaseService,
                                                LocalServiceProvider.cacheLocalService)

        // The media and widget renderers are the caller's objects passed straight through; this is
        // the only repository here that receives them.
        checkoutRepository = CheckoutRepository(
                LocalServiceProvider.applicationVariablesLocalService,
                RemoteServiceProvider.checkoutRemoteService,
                RemoteServiceProvider.uploadRemoteService,
                mediaRenderer,
                widgetRenderer,
                schedulerProvider,
                RemoteServiceProvider.cloudFirebaseService,
                RemoteServiceProvider.firebaseRemoteConfigService)


        // Gets three remote media services and one local one, in this constructor order.
        mediaRepository = MediaRepository(RemoteServiceProvider.mediaRemoteService,
                RemoteServiceProvider.mediaFBRemoteService,
                LocalServiceProvider.mediaLocalService,
                RemoteServiceProvider.gphotoMediaRemoteService,
                schedulerProvider)

        // Uses the same shop manager service as the shops repository above.
        orderRepository = OrderRepository(RemoteServiceProvider.orderRemoteService,
                                                RemoteServiceProvider.shopManagerRemoteService,
                                                schedulerProvider)

        // Has the most dependencies of any repository here, mixing local snapshot, project and
        // cache services with several remote ones; changing its constructor means changing this
        // call in step.
        productConfiguratorRepository = ProductConfiguratorRepository(
                LocalServiceProvider.applicationVariablesLocalService,
                RemoteServiceProvider.productConfigurationService,
                RemoteServiceProvider.photoBookCreativityService,
                LocalServiceProvider.widgetSnapshotLocalService,
                LocalServiceProvider.projectLocalService,
                RemoteServiceProvider.catalogRemoteService,
                RemoteServiceProvider.cloudFirebaseService,
                RemoteServiceProvider.commonRemoteService,
                LocalServiceProvider.cacheLocalService,
                LocalServiceProvider.photoBookConfigurationLocalService,
                schedulerProvider,
                RemoteServiceProvider.productFilesService,
                RemoteServiceProvider.firebaseRemoteConfigService,
                LocalServiceProvider.geocoderService)

        geographicsRepository = GeographicsRepository(RemoteServiceProvider.geographicsRemoteService,schedulerProvider)

    }
}
