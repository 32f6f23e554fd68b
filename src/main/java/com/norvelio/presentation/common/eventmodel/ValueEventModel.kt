package com.norvelio.presentation.common.eventmodel

/**
 * Convenience class to send or receive a single value/event.
 */
class ValueEventModel<T>(val value: T) : BaseEventModel()
