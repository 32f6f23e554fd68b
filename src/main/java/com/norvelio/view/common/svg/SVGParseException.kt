package com.norvelio.view.common.svg

/**
 * Thrown when an SVG template cannot be read.
 */
class SVGParseException(message: String?, cause: Throwable? = null) : Exception(message, cause)
