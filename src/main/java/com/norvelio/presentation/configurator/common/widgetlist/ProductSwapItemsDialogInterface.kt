/*
 * Declares an empty interface with no members, usable only as a type.
 */
package com.norvelio.presentation.configurator.common.widgetlist

interface ProductSwapItemsDialogInterface
