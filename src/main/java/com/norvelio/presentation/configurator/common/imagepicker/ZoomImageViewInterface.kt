/*
 * Declares an empty interface for the zoomed image view.
 */
package com.norvelio.presentation.configurator.common.imagepicker

interface ZoomImageViewInterface {

}
