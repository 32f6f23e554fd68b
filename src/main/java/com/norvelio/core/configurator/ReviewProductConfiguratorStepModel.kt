package com.norvelio.core.configurator

/**
 * Single shared instance that passes null as the only ProductConfiguratorStep argument.
 */
object ReviewProductConfiguratorStepModel : ProductConfiguratorStep(
    null
)
