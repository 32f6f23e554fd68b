/*
 * Builds the app's domain stores, wiring each one to repositories taken from RepositoryProvider.
 * Every store property is a getter with no backing field, so each read constructs a new store,
 * calls its initialize() and returns it. Nothing is cached here, and two reads of the same
 * property never share state. The initialize function keeps the scheduler provider and passes the
 * context, scheduler provider and both renderers on to RepositoryProvider.initialize.
 */
package com.norvelio.domain.common

import android.content.Context

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.domain.auth.AuthStore
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.catalog.CatalogStore
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.checkout.CheckoutStore
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorStore
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.customerservice.CustomerServiceStore
import com.norvelio.domain.customerservice.CustomerServiceStoreInterface
import com.norvelio.domain.delivery.DeliveryStore
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.info.InfoStore
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.domain.media.MediaStore
import com.norvelio.domain.media.MediaStoreInterface
import com.norvelio.domain.myorders.OrderStoreInterface
import com.norvelio.domain.myorders.OrdersStore
import com.norvelio.domain.notification.NotificationsStore
import com.norvelio.domain.notification.NotificationsStoreInterface
import com.norvelio.domain.profile.ProfileStore
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.model.configurator.WidgetRendererInterface

object StoreProvider {

    /**
     * lateinit, so it holds a value only after initialize() has run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var schedulerProvider: SchedulerProviderInterface

    /**
     * Read this once and keep the result. A second read yields a distinct DeliveryStore that does
     * not see anything the first one loaded or changed.
     */
    val deliveryStore: DeliveryStoreInterface
        get() {
            val deliveryStore = DeliveryStore(RepositoryProvider.consumerAddressesRepository,
                    RepositoryProvider.shopsRepository,
                    RepositoryProvider.checkoutRepository,
                    RepositoryProvider.geographicsRepository,
                    RepositoryProvider.accountRepository)
            // The store's own initialize() runs before it is returned, so callers never receive a
            // store that has skipped that step.
            deliveryStore.initialize()
            return deliveryStore
        }

    /**
     * Wired to the auth and account repositories. Like every getter here, each access builds a new
     * instance.
     */
    val authStore: AuthStoreInterface
        get() {
            val authStore = AuthStore(RepositoryProvider.authRepository,
                    RepositoryProvider.accountRepository)
            authStore.initialize()
            return authStore
        }

    /**
     * The simplest wiring in this object: the catalog repository only.
     */
    val catalogStore: CatalogStoreInterface
        get() {
            val catalogStore = CatalogStore(RepositoryProvider.catalogRepository)
            catalogStore.initialize()
            return catalogStore
        }

    /**
     * The catalog, order and account repositories are shared with other stores through
     * RepositoryProvider, but the store object itself is new on each read.
     */
    val customerServiceStore: CustomerServiceStoreInterface
        get() {
            val customerServiceStore = CustomerServiceStore(RepositoryProvider.catalogRepository,
                    RepositoryProvider.orderRepository,
                    RepositoryProvider.accountRepository)
            customerServiceStore.initialize()
            return customerServiceStore
        }

    val checkoutStore: CheckoutStoreInterface
        get() {
            // Eleven positional arguments that must follow the order of the CheckoutStore
            // constructor's parameters. Keep that order when adding or removing a repository.
            val checkoutStore = CheckoutStore(RepositoryProvider.checkoutRepository,
                    RepositoryProvider.orderRepository,
                    RepositoryProvider.shopsRepository,
                    RepositoryProvider.applicationVariablesRepository,
                    RepositoryProvider.geographicsRepository,
                    RepositoryProvider.productConfiguratorRepository,
                    RepositoryProvider.mediaRepository,
                    RepositoryProvider.shopsRepository,
                    RepositoryProvider.consumerAddressesRepository,
                    RepositoryProvider.accountRepository,
                    RepositoryProvider.catalogRepository)
            checkoutStore.initialize()
            return checkoutStore
        }

    /**
     * Wired to the product configurator and media repositories; it is rebuilt and reinitialized on
     * every access.
     */
    val productConfiguratorStore: ProductConfiguratorStoreInterface
        get() {
            val productConfiguratorStore = ProductConfiguratorStore(RepositoryProvider.productConfiguratorRepository
                    , RepositoryProvider.mediaRepository)
            productConfiguratorStore.initialize()
            return productConfiguratorStore
        }

    val infoStore: InfoStoreInterface
        get() {
            val infoStore = InfoStore(RepositoryProvider.catalogRepository,
                    RepositoryProvider.applicationVariablesRepository,
                    RepositoryProvider.infoRepository)
            infoStore.initialize()
            return infoStore
        }

    /**
     * Combines the media repository with application variables.
     */
    val mediaStore: MediaStoreInterface
        get() {
            val mediaStore = MediaStore(RepositoryProvider.mediaRepository,
                    RepositoryProvider.applicationVariablesRepository)
            mediaStore.initialize()
            return mediaStore
        }

    /**
     * Returns an OrdersStore typed as OrderStoreInterface, so callers reach only the interface's
     * members.
     */
    val orderStore: OrderStoreInterface
        get() {
            val orderStore = OrdersStore(RepositoryProvider.orderRepository,
                    RepositoryProvider.catalogRepository,
                    RepositoryProvider.geographicsRepository,
                    RepositoryProvider.applicationVariablesRepository)
            orderStore.initialize()
            return orderStore
        }

    /**
     * Pulls in the auth repository alongside account data, as AuthStore also does.
     */
    val profileStore: ProfileStoreInterface
        get() {
            val profileStore = ProfileStore(RepositoryProvider.accountRepository,
                    RepositoryProvider.applicationVariablesRepository,
                    RepositoryProvider.catalogRepository,
                    RepositoryProvider.authRepository)
            profileStore.initialize()
            return profileStore
        }

    /**
     * Depends on the account repository alone.
     */
    val notificationsStore: NotificationsStoreInterface
        get() {
            val notificationsStore = NotificationsStore(RepositoryProvider.accountRepository)
            notificationsStore.initialize()
            return notificationsStore
        }

    /**
     * Call this before reading schedulerProvider, since that property is lateinit. The store
     * getters do not check whether this has run.
     */
    fun initialize(context: Context, schedulerProvider: SchedulerProviderInterface,
                   mediaRenderer: MediaRendererInterface,
                   widgetRenderer: WidgetRendererInterface) {
        // The this. prefix targets the property, not the parameter of the same name.
        this.schedulerProvider = schedulerProvider
        // The context and both renderers are forwarded here and are not kept by this object.
        RepositoryProvider.initialize(context, schedulerProvider, mediaRenderer, widgetRenderer)
    }
}
