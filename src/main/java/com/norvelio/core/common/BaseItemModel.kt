/*
 * Abstract base whose constructor argument supplies the Identifiable item id.
 */
package com.norvelio.core.common

abstract class BaseItemModel(override val itemId: String): Identifiable
