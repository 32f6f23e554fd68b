package com.norvelio.presentation.common.eventmodel

/**
 * Convenience object to signal a condition, without sending or specifying a value.
 */
object EmptyEventModel : BaseEventModel()
