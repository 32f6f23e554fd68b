/*
 * Names each backend service the remote layer calls and holds its partial URI path; some paths
 * carry a second segment, such as "orders/consumer". The private constants only feed the enum
 * entries, and callers read the path through partialUriPath alone.
 */
package com.norvelio.remote.common

private const val APISERVICE_SHOPS_MANAGER = "shops-manager"
private const val APISERVICE_CONFIGURATOR = "configurators/consumer"
private const val APISERVICE_ORDERS = "orders/consumer"
private const val APISERVICE_SOCIAL_DATA = "social-data"
private const val APISERVICE_CART = "carts/consumer"
private const val APISERVICE_GEOGRAPHICS = "geographics"
private const val APISERVICE_CONSUMER_ADDRESSES = "consumer-addresses"
private const val APISERVICE_ACCOUNT = "accounts"

enum class ApiRemoteService(val partialUriPath: String) {
    ACCOUNT(APISERVICE_ACCOUNT),
    CONSUMER_ADDRESSES(APISERVICE_CONSUMER_ADDRESSES),
    SHOPS_MANAGER(APISERVICE_SHOPS_MANAGER),
    CONFIGURATOR(APISERVICE_CONFIGURATOR),
    SOCIAL_DATA(APISERVICE_SOCIAL_DATA),
    ORDERS(APISERVICE_ORDERS),
    CART(APISERVICE_CART),
    GEOGRAPHICS(APISERVICE_GEOGRAPHICS)
}
