/*
 * Tells an address selector whether it lists countries, areas or phone prefixes.
 */
package com.norvelio.presentation.checkout.delivery

enum class AddressSelectorArgument { COUNTRY, AREA, PREFIX }
