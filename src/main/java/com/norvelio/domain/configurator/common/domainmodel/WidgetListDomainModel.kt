/*
 * Describes a widget list with its add and remove permissions, edit state, page count and display
 * mode.
 */
package com.norvelio.domain.configurator.common.domainmodel

import com.norvelio.model.configurator.WidgetListDisplayMode

/**
 * The three nullable flags default to null, so callers may leave them out, and numberOfPages is
 * held as a nullable String.
 */
data class WidgetListDomainModel(
    val canAddImages: Boolean,
    val canRemoveImages: Boolean,
    val widgets: List<WidgetDomainModel>,
    val addDatePlaceTextSelected: Boolean? = null,
    val choiceWidgetListChecked: Boolean? = null,
    val allWidgetChecked: Boolean? = null,
    val isInEditMode: Boolean,
    val numberOfPages: String?,
    val displayMode: WidgetListDisplayMode
)
