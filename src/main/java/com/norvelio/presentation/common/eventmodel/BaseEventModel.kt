package com.norvelio.presentation.common.eventmodel

/**
 * Base class for events.
 */
abstract class BaseEventModel
