/*
 * A single shared configurator step instance that adds no members of its own.
 */
package com.norvelio.core.configurator

object ReviewProductConfiguratorStepModel : ProductConfiguratorStep()
