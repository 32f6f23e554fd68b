/*
 * Sealed base for configurator steps, so a when over them can be exhaustive.
 */
package com.norvelio.core.configurator

sealed class ProductConfiguratorStep
