/*
 * Declares a renderer that draws a widget's SVG with its images, texts and options into a byte
 * array at a given output size, and it also exposes a face-centering helper. Callers must handle
 * SVG parse errors as well as the interruption and execution exceptions declared on the upload
 * render.
 */
package com.norvelio.model.configurator

import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.view.common.svg.SVGParseException
import java.util.concurrent.ExecutionException

interface WidgetRendererInterface {

    val faceCentering: FaceCenteringInterface

    @Throws(SVGParseException::class, InterruptedException::class, ExecutionException::class)
    fun renderWidgetAsByteArrayForUpload(
        svgRawData: String,
        outputWidth: Int,
        outputHeight: Int,
        widgetViewBoxWidth: Int,
        widgetViewBoxHeight: Int,
        widgetMustBeRotated: Boolean,
        widgetImages: List<com.norvelio.core.configurator.WidgetImageModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>,
        productId: String,
        dataSheetId: String,
        svgUrl: String,
        isFaceCenteringForUploadEnabled: Boolean
    ) : ByteArray
}
