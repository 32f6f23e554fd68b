/*
 * Carries minimum and maximum image counts as one immutable value.
 */
package com.norvelio.domain.configurator.common.domainmodel

data class MediaSelectionConstraints(
    val minImages: Int,
    val maxImages: Int,
)
