package com.norvelio.view.common.svg;

/**
 * Supplies fonts (and images) by name when an SVG is drawn; see SVG.registerExternalFileResolver.
 * The drawing library's own resolver does the work.
 */
public class SVGExternalFileResolver extends com.caverock.androidsvg.SVGExternalFileResolver {
}
