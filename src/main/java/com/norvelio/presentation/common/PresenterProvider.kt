/*
 * Builds each screen's presenter on demand by combining a view and router supplied by the caller
 * with stores read from StoreProvider and one shared scheduler provider. initialize must run
 * before any getter: it keeps the scheduler provider in a lateinit field and hands that same
 * object, along with the context and both renderers, to StoreProvider.initialize. Every getter
 * then calls a presenter constructor directly, so each call yields a new instance and nothing is
 * cached here. Constructors differ in argument order: some put the router before the scheduler
 * provider and some after, and a few take an extra leading value such as a segment or selection
 * type.
 */
package com.norvelio.presentation.common

import android.content.Context

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.common.StoreProvider
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.presentation.auth.providers.LoginProviderViewInterface
import com.norvelio.presentation.auth.providers.LoginProvidersPresenter
import com.norvelio.presentation.auth.registration.RegistrationPresenter
import com.norvelio.presentation.auth.registration.RegistrationViewInterface
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresenter
import com.norvelio.presentation.catalog.homepage.CatalogHomepageViewInterface
import com.norvelio.presentation.catalog.product.CatalogProductPresenter
import com.norvelio.presentation.catalog.product.CatalogProductViewInterface
import com.norvelio.presentation.checkout.CheckoutPresenter
import com.norvelio.presentation.checkout.CheckoutViewInterface
import com.norvelio.presentation.checkout.cart.CartPresenter
import com.norvelio.presentation.checkout.cart.CartViewInterface
import com.norvelio.presentation.checkout.payment.web.WebPaymentPresenter
import com.norvelio.presentation.checkout.payment.web.WebPaymentViewInterface
import com.norvelio.presentation.common.deeplink.DeeplinkPresenter
import com.norvelio.presentation.common.deeplink.DeeplinkViewInterface
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.common.editimage.EditImagePresenter
import com.norvelio.presentation.configurator.common.editimage.EditImageViewInterface
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetPresenter
import com.norvelio.presentation.configurator.common.editwidget.EditWidgetViewInterface
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerPresenter
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerViewInterface
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerPresenter
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerViewInterface
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersPresenter
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersViewInterface
import com.norvelio.presentation.configurator.common.projects.ProjectsPresenter
import com.norvelio.presentation.configurator.common.projects.ProjectsViewInterface
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorPresenter
import com.norvelio.presentation.configurator.common.review.ReviewProductConfiguratorViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresenter
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListViewInterface
import com.norvelio.presentation.developerOptions.DeveloperOptionsPresenter
import com.norvelio.presentation.developerOptions.DeveloperOptionsViewInterface
import com.norvelio.presentation.home.MenuPresenter
import com.norvelio.presentation.home.MenuViewInterface
import com.norvelio.presentation.info.contacts.ContactListPresenter
import com.norvelio.presentation.info.contacts.ContactListViewInterface
import com.norvelio.presentation.info.customerservice.CustomerServicePresenter
import com.norvelio.presentation.info.customerservice.CustomerServiceViewInterface
import com.norvelio.presentation.info.delivery.DeliveryInfoPresenter
import com.norvelio.presentation.info.delivery.DeliveryInfoViewInterface
import com.norvelio.presentation.info.infolist.InfoListPresenter
import com.norvelio.presentation.info.infolist.InfoListViewInterface
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpPresenter
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpViewInterface
import com.norvelio.presentation.info.shippingcosts.ShippingCostsPresenter
import com.norvelio.presentation.info.shippingcosts.ShippingCostsViewInterface
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListPresenter
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListViewInterface
import com.norvelio.presentation.info.webviewonly.WebPageOnlyPresenter
import com.norvelio.presentation.info.webviewonly.WebPageOnlyViewInterface
import com.norvelio.presentation.myorders.orderdetail.OrderDetailPresenter
import com.norvelio.presentation.myorders.orderdetail.OrderDetailViewInterface
import com.norvelio.presentation.myorders.orderlist.MyOrdersPresenter
import com.norvelio.presentation.myorders.orderlist.MyOrdersViewInterface
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsPresenter
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsViewInterface
import com.norvelio.presentation.onboarding_old.gdpr.GdprPresenter
import com.norvelio.presentation.onboarding_old.gdpr.GdprViewInterface
import com.norvelio.presentation.onboarding_old.promo.CongratsPresenter
import com.norvelio.presentation.onboarding_old.promo.CongratsViewInterface
import com.norvelio.presentation.onboarding_old.promo.FreePrintsPresenter
import com.norvelio.presentation.onboarding_old.promo.FreePrintsViewInterface
import com.norvelio.presentation.onboarding_old.promo.LoginGiftPresenter
import com.norvelio.presentation.onboarding_old.promo.LoginGiftViewInterface
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsPresenter
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsViewInterface
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouPresenter
import com.norvelio.presentation.onboarding_old.thankyou.ThankYouViewInterface
import com.norvelio.presentation.profile.myprofile.MyProfilePresenter
import com.norvelio.presentation.profile.myprofile.MyProfileViewInterface
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditPresenter
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditViewInterface
import com.norvelio.presentation.profile.notifications.NotificationsPresenter
import com.norvelio.presentation.profile.notifications.NotificationsViewInterface
import com.norvelio.presentation.profile.preferences.PreferencesPresenter
import com.norvelio.presentation.profile.preferences.PreferencesViewInterface
import com.norvelio.presentation.splash.SplashPresenter
import com.norvelio.presentation.splash.SplashViewInterface

/**
 * As a Kotlin object there is a single instance, so the scheduler provider stored below is shared
 * by every caller of every getter.
 */
object PresenterProvider {

    /**
     * Every getter passes this field to its presenter, so a getter that reaches that read before
     * initialize has run throws UninitializedPropertyAccessException instead of building a
     * presenter.
     */
    private lateinit var schedulerProvider: SchedulerProviderInterface

    /**
     * Calling this again replaces the stored scheduler provider; presenters built earlier were
     * given the earlier object, and only later getters pass the new one.
     */
    fun initialize(context: Context,
                   schedulerProvider: SchedulerProviderInterface,
                   mediaRenderer: MediaRendererInterface,
                   widgetRenderer: WidgetRendererInterface) {
        // The field is assigned before the StoreProvider call, so it already holds the new value
        // even if StoreProvider.initialize throws.
        this.schedulerProvider = schedulerProvider
        // The scheduler provider passed here is the same object the getters hand to presenters, so
        // stores and presenters created through this class are given one scheduler provider
        // instance.
        StoreProvider.initialize(context, schedulerProvider, mediaRenderer, widgetRenderer)
    }

    /**
     * Despite the shorter name, this returns a LoginProvidersPresenter wired with the auth,
     * profile and checkout stores, with the view first and the scheduler provider last.
     */
    fun getProvidersPresenter(loginProviderViewInterface: LoginProviderViewInterface, router: RouterInterface): LoginProvidersPresenter {
        return LoginProvidersPresenter(
                loginProviderViewInterface,
                StoreProvider.authStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Registration is given only the profile and delivery stores; as in most getters here, the
     * router comes before the scheduler provider in the constructor call.
     */
    fun getRegistrationPresenter(registrationView: RegistrationViewInterface, router: RouterInterface): RegistrationPresenter {
        return RegistrationPresenter(
                registrationView,
                StoreProvider.profileStore,
                StoreProvider.deliveryStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The catalog homepage is given four stores after its view, in the order catalog, profile,
     * checkout and product configurator, matching its constructor's parameter list.
     */
    fun getCatalogHomePresenter(catalogHomepageView: CatalogHomepageViewInterface,
                                router: RouterInterface): CatalogHomepagePresenter {
        return CatalogHomepagePresenter(
                catalogHomepageView,
                StoreProvider.catalogStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.productConfiguratorStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Besides the view and router, this getter takes a RouteProviderInterface from the caller and
     * passes it on unchanged, between the router and the scheduler provider.
     */
    fun getCatalogProductPresenter(catalogProductView: CatalogProductViewInterface,
                                   router: RouterInterface,
                                   routeProvider: RouteProviderInterface): CatalogProductPresenter {
        // Five stores are passed, with the product configurator store ahead of the catalog store
        // here, which is a different position from the one it takes in the homepage presenter.
        return CatalogProductPresenter(
                catalogProductView,
                StoreProvider.productConfiguratorStore,
                StoreProvider.catalogStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.authStore,
                router,
                routeProvider,
                schedulerProvider
        )
    }

    /**
     * The cart is given the checkout store before the profile store, then the router and the
     * scheduler provider.
     */
    fun getCartPresenter(cartView: CartViewInterface, router: RouterInterface): CartPresenter {
        return CartPresenter(
                cartView,
                StoreProvider.checkoutStore,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Passes the catalog, profile and checkout stores; getDeepLinkPresenter at the end of this
     * object builds the same presenter type with the same arguments in the same order.
     */
    fun getDeeplinkPresenter(deepLinkView: DeeplinkViewInterface, router: RouterInterface): DeeplinkPresenter {
        return DeeplinkPresenter(
                deepLinkView,
                StoreProvider.catalogStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Beyond profile and checkout, the thank-you screen is also given the order store, placed just
     * before the router.
     */
    fun getThankYouPresenter(thankYouView: ThankYouViewInterface, router: RouterInterface): ThankYouPresenter {
        return ThankYouPresenter(
                thankYouView,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.orderStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The web payment presenter takes the order store before the checkout store, with no profile
     * or auth store.
     */
    fun getWebPaymentPresenter(webPaymentView: WebPaymentViewInterface, router: RouterInterface): WebPaymentPresenter {
        return WebPaymentPresenter(
                webPaymentView,
                StoreProvider.orderStore,
                StoreProvider.checkoutStore,
                router,
                schedulerProvider
        )
    }

    /**
     * lookupSegment is forwarded unchanged; this getter applies no check to it, so an empty string
     * reaches the presenter as it is.
     */
    fun getLookupPickerPresenter(lookupPickerView: LookupPickerViewInterface,
                                 router: RouterInterface,
                                 routeProvider: RouteProviderInterface,
                                 lookupSegment: String): LookupPickerPresenter {
        // The segment goes first, ahead of the view, unlike the view-first order most other
        // constructors here use.
        return LookupPickerPresenter(
                lookupSegment,
                lookupPickerView,
                StoreProvider.productConfiguratorStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.authStore,
                router,
                routeProvider,
                schedulerProvider
        )
    }

    /**
     * selectionType is passed through unchanged and, like the lookup segment above, precedes the
     * view in the constructor call.
     */
    fun getMediaProvidersPresenter(mediaProvidersView: MediaProvidersViewInterface,
                                   router: RouterInterface,
                                   routeProvider: RouteProviderInterface,
                                   selectionType: MediaSelectionType): MediaProvidersPresenter {
        // Along with the configurator, profile, checkout and auth stores, this presenter also gets
        // the media store, placed second among the stores.
        return MediaProvidersPresenter(
                selectionType,
                mediaProvidersView,
                StoreProvider.productConfiguratorStore,
                StoreProvider.mediaStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.authStore,
                router,
                routeProvider,
                schedulerProvider
        )
    }

    /**
     * Takes the same parameters and passes the same stores in the same order as
     * getMediaProvidersPresenter, but the two calls are written out separately, so a change to one
     * does not affect the other.
     */
    fun getImagePickerPresenter(imagePickerView: ImagePickerViewInterface,
                                router: RouterInterface,
                                routeProvider: RouteProviderInterface,
                                selectionType: MediaSelectionType): ImagePickerPresenter {
        return ImagePickerPresenter(
                selectionType,
                imagePickerView,
                StoreProvider.productConfiguratorStore,
                StoreProvider.mediaStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.authStore,
                router,
                routeProvider,
                schedulerProvider
        )
    }

    /**
     * The menu is given the auth, checkout, product configurator and profile stores in that order,
     * then the router and scheduler provider.
     */
    fun getMenuPresenter(menuView: MenuViewInterface, router: RouterInterface): MenuPresenter {
        return MenuPresenter(
                menuView,
                StoreProvider.authStore,
                StoreProvider.checkoutStore,
                StoreProvider.productConfiguratorStore,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Here the scheduler provider comes before the router; since RouterInterface and
     * SchedulerProviderInterface are different declared types, swapping the two would fail to
     * compile.
     */
    fun getInfoListPresenter(infoListView: InfoListViewInterface, router: RouterInterface): InfoListPresenter {
        return InfoListPresenter(
                infoListView,
                StoreProvider.infoStore,
                StoreProvider.authStore,
                StoreProvider.customerServiceStore,
                schedulerProvider,
                router
        )
    }

    /**
     * Help for orders uses the info and auth stores and, like the info list, passes the scheduler
     * provider ahead of the router.
     */
    fun getMyOrdersHelpPresenter(myOrdersHelpView: MyOrdersHelpViewInterface, router: RouterInterface): MyOrdersHelpPresenter {
        return MyOrdersHelpPresenter(
                myOrdersHelpView,
                StoreProvider.infoStore,
                StoreProvider.authStore,
                schedulerProvider,
                router
        )
    }

    /**
     * Only the info store is passed to the developer options presenter, followed by the scheduler
     * provider and then the router.
     */
    fun getDeveloperPresenterPresenter(developerOptionView: DeveloperOptionsViewInterface, router: RouterInterface): DeveloperOptionsPresenter {
        return DeveloperOptionsPresenter(
                developerOptionView,
                StoreProvider.infoStore,
                schedulerProvider,
                router
        )
    }

    /**
     * The customer service presenter takes four stores, starting with the customer service store,
     * and places the scheduler provider before the router.
     */
    fun getCustomerServicePresenter(customerServiceView: CustomerServiceViewInterface, router: RouterInterface): CustomerServicePresenter {
        return CustomerServicePresenter(
                customerServiceView,
                StoreProvider.customerServiceStore,
                StoreProvider.infoStore,
                StoreProvider.authStore,
                StoreProvider.catalogStore,
                schedulerProvider,
                router
        )
    }

    /**
     * The contact list has the same shape as the developer options wiring: view, info store,
     * scheduler provider, router.
     */
    fun getContactsPresenter(contactListView: ContactListViewInterface, router: RouterInterface): ContactListPresenter {
        return ContactListPresenter(
                contactListView,
                StoreProvider.infoStore,
                schedulerProvider,
                router
        )
    }

    /**
     * The view is passed first, followed by the info, profile, auth and media stores, and then the
     * scheduler provider before the router.
     */
    fun getSocialPhotosSourceListPresenter(socialPhotosSourceListView: SocialPhotosSourceListViewInterface, router: RouterInterface): SocialPhotosSourceListPresenter {
        // The media store is passed last among the stores, right before the scheduler provider.
        return SocialPhotosSourceListPresenter(
                socialPhotosSourceListView,
                StoreProvider.infoStore,
                StoreProvider.profileStore,
                StoreProvider.authStore,
                StoreProvider.mediaStore,
                schedulerProvider,
                router
        )
    }

    /**
     * Delivery information is built from the info store alone, with the scheduler provider ahead
     * of the router.
     */
    fun getDeliveryInfoPresenter(deliveryInfoView: DeliveryInfoViewInterface, router: RouterInterface): DeliveryInfoPresenter {
        return DeliveryInfoPresenter(
                deliveryInfoView,
                StoreProvider.infoStore,
                schedulerProvider,
                router
        )
    }

    /**
     * Unlike the delivery info getter, the shipping costs presenter also gets the delivery store
     * and puts the router before the scheduler provider.
     */
    fun getShippingCostsInfoPresenter(shippingCostsView: ShippingCostsViewInterface, router: RouterInterface): ShippingCostsPresenter {
        return ShippingCostsPresenter(
                shippingCostsView,
                StoreProvider.infoStore,
                StoreProvider.deliveryStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Order detail receives the order, profile, info and delivery stores, so it is one of the
     * getters passing four stores.
     */
    fun getOrderDetailPresenter(orderDetailView: OrderDetailViewInterface, router: RouterInterface): OrderDetailPresenter {
        return OrderDetailPresenter(
                orderDetailView,
                StoreProvider.orderStore,
                StoreProvider.profileStore,
                StoreProvider.infoStore,
                StoreProvider.deliveryStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The order list takes the same four stores as order detail but starts with the profile store
     * rather than the order store.
     */
    fun getMyOrdersPresenter(myOrdersView: MyOrdersViewInterface, router: RouterInterface): MyOrdersPresenter {
        return MyOrdersPresenter(
                myOrdersView,
                StoreProvider.profileStore,
                StoreProvider.orderStore,
                StoreProvider.deliveryStore,
                StoreProvider.infoStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Despite its name, this getter returns a WidgetListPresenter and takes a route provider,
     * which it places between the router and the scheduler provider.
     */
    fun getProductPreviewPresenter(widgetListView: WidgetListViewInterface,
                                   router: RouterInterface,
                                   routeProvider: RouteProviderInterface): WidgetListPresenter {
        // The four stores passed here are the same ones, in the same order, as those given to the
        // review presenter below.
        return WidgetListPresenter(
                widgetListView,
                StoreProvider.productConfiguratorStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.authStore,
                router,
                routeProvider,
                schedulerProvider
        )
    }

    /**
     * The widget editor needs only the product configurator store, with the router ahead of the
     * scheduler provider.
     */
    fun getEditWidgetPresenter(editWidgetView: EditWidgetViewInterface, router: RouterInterface): EditWidgetPresenter {
        return EditWidgetPresenter(
                editWidgetView,
                StoreProvider.productConfiguratorStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The image editor is wired like the widget editor: view, product configurator store, router,
     * scheduler provider.
     */
    fun getEditImagePresenter(editImageView: EditImageViewInterface, router: RouterInterface): EditImagePresenter {
        return EditImagePresenter(
                editImageView,
                StoreProvider.productConfiguratorStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Review is the fourth getter that also takes a route provider; it forwards it unchanged after
     * the router.
     */
    fun getReviewProductConfiguratorPresenter(reviewView: ReviewProductConfiguratorViewInterface,
                                              router: RouterInterface,
                                              routeProvider: RouteProviderInterface): ReviewProductConfiguratorPresenter {
        return ReviewProductConfiguratorPresenter(
                reviewView,
                StoreProvider.productConfiguratorStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                StoreProvider.authStore,
                router,
                routeProvider,
                schedulerProvider
        )
    }

    /**
     * Editing profile information uses the profile store alone, with the router before the
     * scheduler provider.
     */
    fun getMyProfileEditPresenter(myProfileInfoEditView: MyProfileInfoEditViewInterface, router: RouterInterface): MyProfileInfoEditPresenter {
        return MyProfileInfoEditPresenter(
                myProfileInfoEditView,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The profile screen adds the delivery store after the profile store.
     */
    fun getMyProfilePresenter(myProfileView: MyProfileViewInterface, router: RouterInterface): MyProfilePresenter {
        return MyProfilePresenter(
                myProfileView,
                StoreProvider.profileStore,
                StoreProvider.deliveryStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The preferences screen is given only the profile store.
     */
    fun getPreferencesPresenter(preferencesView: PreferencesViewInterface, router: RouterInterface): PreferencesPresenter {
        return PreferencesPresenter(
                preferencesView,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The notifications presenter pairs the profile store with the notifications store, which this
     * getter is the only one to pass.
     */
    fun getNotificationsPresenter(notificationsView: NotificationsViewInterface, router: RouterInterface): NotificationsPresenter {
        return NotificationsPresenter(
                notificationsView,
                StoreProvider.profileStore,
                StoreProvider.notificationsStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The free prints screen is given only the profile store.
     */
    fun getFreePrintsPresenter(freePrintsView: FreePrintsViewInterface, router: RouterInterface): FreePrintsPresenter {
        return FreePrintsPresenter(
                freePrintsView,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The GDPR screen is wired the same way as free prints, with the profile store as its only
     * store.
     */
    fun getGdprPresenter(gdprView: GdprViewInterface, router: RouterInterface): GdprPresenter {
        return GdprPresenter(
                gdprView,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The splash screen is given the profile, catalog, product configurator and checkout stores in
     * that order.
     */
    fun getSplashPresenter(splashView: SplashViewInterface, router: RouterInterface): SplashPresenter {
        return SplashPresenter(
                splashView,
                StoreProvider.profileStore,
                StoreProvider.catalogStore,
                StoreProvider.productConfiguratorStore,
                StoreProvider.checkoutStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The push notifications screen is given only the profile store, then the router and scheduler
     * provider.
     */
    fun getPushNotificationsPresenter(pushNotificationsView: PushNotificationsViewInterface, router: RouterInterface): PushNotificationsPresenter {
        return PushNotificationsPresenter(
                pushNotificationsView,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * No store is passed here; the presenter gets only its view, the router and the scheduler
     * provider.
     */
    fun getEnableNotificationsPresenter(enableNotificationsView: EnableNotificationsViewInterface, router: RouterInterface): EnableNotificationsPresenter {
        return EnableNotificationsPresenter(
                enableNotificationsView,
                router,
                schedulerProvider
        )
    }

    /**
     * Like enable notifications, the congrats presenter is built without any store.
     */
    fun getCongratsPresenter(congratsView: CongratsViewInterface, router: RouterInterface): CongratsPresenter {
        return CongratsPresenter(
                congratsView,
                router,
                schedulerProvider
        )
    }

    /**
     * The login gift presenter receives the auth store before the profile store.
     */
    fun getLoginGiftPresenter(loginGiftView: LoginGiftViewInterface, router: RouterInterface): LoginGiftPresenter {
        return LoginGiftPresenter(
                loginGiftView,
                StoreProvider.authStore,
                StoreProvider.profileStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Checkout is given the delivery, profile, order and checkout stores, with the delivery store
     * first.
     */
    fun getCheckoutPresenter(checkoutMainView: CheckoutViewInterface, router: RouterInterface): CheckoutPresenter {
        return CheckoutPresenter(
                checkoutMainView,
                StoreProvider.deliveryStore,
                StoreProvider.profileStore,
                StoreProvider.orderStore,
                StoreProvider.checkoutStore,
                router,
                schedulerProvider
        )
    }

    /**
     * Projects uses the profile store and then the product configurator store.
     */
    fun getProjectsPresenter(projectsView: ProjectsViewInterface, router: RouterInterface): ProjectsPresenter {
        return ProjectsPresenter(
                projectsView,
                StoreProvider.profileStore,
                StoreProvider.productConfiguratorStore,
                router,
                schedulerProvider
        )
    }

    /**
     * The web page presenter takes the info store and puts the scheduler provider before the
     * router.
     */
    fun getWebPageOnlyPresenter(view: WebPageOnlyViewInterface, router: RouterInterface): WebPageOnlyPresenter {
        return WebPageOnlyPresenter(
                view,
                StoreProvider.infoStore,
                schedulerProvider,
                router
        )
    }

    /**
     * Builds a DeeplinkPresenter with the same three stores, router and scheduler provider, in the
     * same order, as getDeeplinkPresenter, so both names yield a presenter wired identically.
     */
    fun getDeepLinkPresenter(deepLinkView: DeeplinkViewInterface, router: RouterInterface): DeeplinkPresenter {
        return DeeplinkPresenter(
                deepLinkView,
                StoreProvider.catalogStore,
                StoreProvider.profileStore,
                StoreProvider.checkoutStore,
                router,
                schedulerProvider
        )
    }
}
