/*
 * Reads an SVG template as text into a DOM and works in two directions. parseSVG pulls user image
 * areas (with their clip-path masks), user text areas and their placeholders, background colour
 * options and the viewBox into a ProductSvgModel, and logs a warning when ids repeat.
 * parseSVGAndReplaceData writes user images, texts and colour choices back into matching elements
 * and serializes the document to a string. Both strip every character outside printable ASCII,
 * parse through the same factory helper, and recognise elements by case-insensitive substrings of
 * their id ("userimagearea", "text", "placeholder", "userbkcolor").
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserImageDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserOptionDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserTextDataModel
import com.norvelio.model.configurator.ProductPlaceHolderTextAreaModel
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.ProductUserImageAreaModel
import com.norvelio.model.configurator.ProductUserImageEditMaskModel
import com.norvelio.model.configurator.ProductUserOptionModel
import com.norvelio.model.configurator.ProductUserTextAreaModel
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

object SVGParser {
    /**
     * Set to true by shouldSkipImageNode when parseSVGAndReplaceData finds no image node for a
     * user image; nothing in this object sets it back to false, so it stays true for later calls
     * on this singleton.
     */
    var shouldSkipUserImage: Boolean = false
    /**
     * Set to true by shouldSkipTextNode when a user text has no matching text node; like the other
     * flags it is only ever set, never cleared, here.
     */
    var shouldSkipUserText: Boolean = false
    /**
     * Set to true by shouldSkipOptionNode when a user option has no matching rect; shared across
     * all calls because it lives on the object.
     */
    var shouldSkipOption: Boolean = false

    /**
     * Depth-first, pre-order walk of the whole subtree; every node whose id contains "userbkcolor"
     * in any case adds a "color" option with its original id and its fill. Any element type
     * counts, not only rect. A matching node must carry a fill attribute.
     */
    private fun resolveOptions(
        nodes: NodeList,
        options: ArrayList<ProductUserOptionModel>,
    ) {
        for (i in 0 until nodes.length) {
            val element = nodes.item(i)
            // Text and comment nodes have null attributes, so they skip the id check but still
            // recurse (their child list is empty).
            val attribute = element.attributes
            if (attribute != null &&
                attribute.getNamedItem("id") != null
            ) {
                val elementId = attribute.getNamedItem("id").nodeValue.lowercase()
                if (elementId.contains("userbkcolor")) {
                    options.add(
                        ProductUserOptionModel(
                            attribute.getNamedItem("id").nodeValue.toString(),
                            "color".toString(),
                            attribute.getNamedItem("fill").nodeValue.toString(),
                        ),
                    )
                }
            }
            // Recursion runs for matched and unmatched nodes alike, so options nested inside a
            // matched element are collected too.
            resolveOptions(element.childNodes, options)
        }
    }

    /**
     * Shared by both public methods so the template is parsed the same way on read and on replace.
     */
    private fun newDocumentBuilderFactory(): DocumentBuilderFactory {
        val factory = DocumentBuilderFactory.newInstance()
        // Refuse external entities and DTDs; parsers that don't know a feature keep their defaults
        runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        runCatching { factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
        return factory
    }

    /**
     * Fills the given model in place and returns that same instance. The root svg element must
     * have a viewBox, and every selected image needs x, y, width and height, or parsing stops with
     * an exception.
     */
    fun parseSVG(
        svgRawData: String,
        productSvgModel: ProductSvgModel,
        svgUrl: String,
    ): ProductSvgModel {

        // Removes every character outside 0x20–0x7E, including tabs, newlines and non-ASCII
        // letters; text content such as "Café" is read as "Caf", and "a" and "b" separated by a
        // newline join into "ab".
        val cleanedXml = svgRawData
            .replace(Regex("[^\\x20-\\x7E]"), "")

        val doc: Document = newDocumentBuilderFactory()
            .newDocumentBuilder()
            .parse(InputSource(StringReader(cleanedXml)))

        val productUserImageEditMasks = arrayListOf<ProductUserImageEditMaskModel>()
        // First we have to find all paths on svg and save them on a list
        val clipPaths = doc.getElementsByTagName("path")
        // Every path with an id becomes a candidate mask keyed by that id; such a path must also
        // have a d attribute.
        for (j in 0 until clipPaths.length) {
            val clipPath = clipPaths.item(j)
            if (clipPath.attributes.getNamedItem("id") != null) {
                productUserImageEditMasks.add(
                    ProductUserImageEditMaskModel(
                        clipPath.attributes.getNamedItem("id").nodeValue.toString(),
                        clipPath.attributes.getNamedItem("d").nodeValue.toString(),
                    ),
                )
            }
        }

        val productUserImageAreas = arrayListOf<ProductUserImageAreaModel>()

        val images = doc.getElementsByTagName("image")
        for (i in 0 until images.length) {
            val element = images.item(i)
            if (element.attributes.getNamedItem("id") != null) {
                val elementId = element.attributes.getNamedItem("id").nodeValue
                if (elementId.lowercase().contains("userimagearea")) {
                    var userImageEditMask: ProductUserImageEditMaskModel? = null
                    // Search masks
                    if (element.attributes.getNamedItem("clip-path") != null &&
                        element.attributes.getNamedItem("clip-path").nodeValue != null
                    ) {
                        // The clip-path value is matched with contains, so a clipPath id anywhere
                        // inside it matches, e.g. "url(#clip1)" contains "clip1". Each matching
                        // clipPath is processed and a later match overwrites the mask found by an
                        // earlier one.
                        val parentClipElementId = element.attributes.getNamedItem("clip-path").nodeValue
                        // third iter to look for clip path tag
                        for (j in 0 until doc.getElementsByTagName("clipPath").length) {
                            val clipPathNode = doc.getElementsByTagName("clipPath").item(j)
                            if (clipPathNode.attributes.getNamedItem("id") != null) {
                                val clipPathNodeId = clipPathNode.attributes.getNamedItem("id").nodeValue
                                if (parentClipElementId.contains(clipPathNodeId)) {
                                    val childNodes = clipPathNode.childNodes
                                    // fourth iter to look for use tag
                                    for (k in 0 until childNodes.length) {
                                        val childNode = childNodes.item(k)
                                        if (childNode.attributes != null &&
                                            childNode.attributes.getNamedItem("xlink:href") != null &&
                                            childNode.attributes.getNamedItem("xlink:href").nodeValue != null
                                        ) {
                                            val maskId = childNode.attributes.getNamedItem("xlink:href").nodeValue
                                            // Among paths whose id appears inside the href, the
                                            // longest id wins: href "#path12" with paths "path1"
                                            // and "path12" gives "path12". With no match
                                            // maxByOrNull yields null, which replaces any mask set
                                            // by an earlier use element.
                                            userImageEditMask = productUserImageEditMasks.filter { maskId.contains(it.id) }.maxByOrNull { it.id.length }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Add Photo Area
                    val areaId = element.attributes.getNamedItem("id").nodeValue.toString()
                    // Attributes are read without null checks and parsed with toFloat, so a
                    // missing or non-numeric value aborts the whole parse.
                    val x = element.attributes.getNamedItem("x").nodeValue.toFloat()
                    val y = element.attributes.getNamedItem("y").nodeValue.toFloat()
                    val width = element.attributes.getNamedItem("width").nodeValue.toFloat()
                    val height = element.attributes.getNamedItem("height").nodeValue.toFloat()
                    // Arguments go in the order height, width, x, y, not the order they were read.
                    val productUserImageArea = ProductUserImageAreaModel(
                        areaId,
                        height,
                        width,
                        x,
                        y,
                        userImageEditMask,
                    )
                    productUserImageAreas.add(productUserImageArea)
                }
            }
        }
        // Image areas are stored before text parsing, so a failure later still leaves them on the
        // model.
        productSvgModel.userImageAreas = productUserImageAreas

        val productUserTextAreas = arrayListOf<ProductUserTextAreaModel>()

        val texts = doc.getElementsByTagName("text")
        for (i in 0 until texts.length) {
            val element = texts.item(i)
            if (element.attributes.getNamedItem("id") != null) {
                val elementId = element.attributes.getNamedItem("id").nodeValue
                // Ids must contain "text" and not "placeholder"; placeholders are handled in the
                // second pass below.
                if (elementId.lowercase().contains("text") &&
                    !elementId.lowercase().contains("placeholder")
                ) {
                    // Fill defaults to an empty string; font-family loses single quotes, so "'Open
                    // Sans'" becomes "Open Sans". The placeholder slot starts null and is filled
                    // by the next loop.
                    val productUserTextArea = ProductUserTextAreaModel(
                        element.attributes.getNamedItem("id").nodeValue.toString(),
                        element.textContent ?: "",
                        element.attributes.getNamedItem("fill")?.nodeValue?.toString() ?: "",
                        element.attributes.getNamedItem("font-family")?.nodeValue?.replace("'", ""),
                        null,
                    )
                    productUserTextAreas.add(productUserTextArea)
                }
            }
        }

        productSvgModel.userTextAreas = productUserTextAreas

        // Runs after userTextAreas is assigned because each placeholder is attached to a text area
        // already in that list.
        for (i in 0 until texts.length) {
            val element = texts.item(i)
            if (element.attributes.getNamedItem("id") != null) {
                val elementId = element.attributes.getNamedItem("id").nodeValue
                if (elementId.lowercase().contains("placeholder")) {
                    // The piece after the first underscore names the target text area:
                    // "Placeholder_Text1" gives "text1", matched against "Text1" ignoring case. An
                    // id without an underscore, or with no matching text area, makes split or
                    // first throw.
                    val elementIdClean = elementId.lowercase().split("_")[1]
                    productSvgModel.userTextAreas.first {
                            productUserText ->
                        productUserText.id.lowercase() == elementIdClean.lowercase()
                    }.placeHolder = ProductPlaceHolderTextAreaModel(
                        element.attributes.getNamedItem("id").nodeValue.toString(),
                        element.textContent ?: "",
                        element.attributes.getNamedItem("fill")?.nodeValue?.toString() ?: "",
                        element.attributes.getNamedItem("font-family")?.nodeValue?.replace("'", ""),
                    )
                }
            }
        }

        val productUserOptionsList = arrayListOf<ProductUserOptionModel>()
        // Starts from the document's own children, so the walk covers the entire tree.
        resolveOptions(doc.childNodes, productUserOptionsList)
        productSvgModel.userOptions = productUserOptionsList

        // Only the first svg element's viewBox is read, split on single spaces: "0 0 500 300"
        // gives origin (0,0) and size 500 by 300. Commas or repeated spaces break the float
        // parsing.
        val viewBox = doc.getElementsByTagName("svg").item(0).attributes.getNamedItem("viewBox")
        productSvgModel.viewBoxOriginX = viewBox.nodeValue.toString().split(" ")[0].toFloat()
        productSvgModel.viewBoxOriginY = viewBox.nodeValue.toString().split(" ")[1].toFloat()
        productSvgModel.viewBoxWidth = viewBox.nodeValue.toString().split(" ")[2].toFloat()
        productSvgModel.viewBoxHeight = viewBox.nodeValue.toString().split(" ")[3].toFloat()

        // Triage duplicated items in case of problems with SVG

        val duplicatedIds = productUserTextAreas
            .map { it.id }
            .groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }

        // Same count as for text areas: each image id seen more than once is kept with its count.
        val duplicatedImgsIds = productUserImageAreas
            .map { it.id }
            .groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }

        val duplicatedOptionsIds = productUserOptionsList
            .map { it.id }
            .groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }

        // Keys are joined with ", " and each prefixed with a space, so ids "a" and "b" give " a,
        // b". The warning is only logged, the model is still returned.
        val additionalInfo = mutableMapOf<String, String>()
        if (duplicatedIds.isNotEmpty()) {
            additionalInfo["duplicatedTextAreas"] = duplicatedIds.keys.joinToString { " $it" }
        }
        if (duplicatedImgsIds.isNotEmpty()) {
            additionalInfo["duplicatedImageAreas"] = duplicatedImgsIds.keys.joinToString { " $it" }
        }

        if (duplicatedOptionsIds.isNotEmpty()) {
            additionalInfo["duplicatedOptionAreas"] = duplicatedOptionsIds.keys.joinToString { " $it" }
        }

        if (additionalInfo.isNotEmpty()) {
            // The source URL is added only when at least one duplicate was found.
            additionalInfo["svgUrl"] = svgUrl
            val message = "Duplicated element on svg ${productSvgModel.id}"
            Logger.logWarningMessage(message, null, additionalInfo)
        }

        return productSvgModel
    }

    /**
     * Returns a new serialized SVG; the input lists are only read. Entries whose target node is
     * missing are skipped and raise the matching skip flag instead of failing.
     */
    fun parseSVGAndReplaceData(
        svgRawData: String,
        productUserTextList: List<ProductUserTextDataModel>,
        productUserImageList: List<ProductUserImageDataModel>,
        productUserOptionList: List<ProductUserOptionDataModel>,
        productUploadDataList: List<ProductUploadDataModel>,
    ): String {
        val cleanedXml = svgRawData
            .replace(Regex("[^\\x20-\\x7E]"), "")

        val doc: Document = newDocumentBuilderFactory()
            .newDocumentBuilder()
            .parse(InputSource(StringReader(cleanedXml)))

        // Same image selection as parseSVG, kept as nodes so attributes can be edited in place.
        val xmlImgList = arrayListOf<Node>()
        val images = doc.getElementsByTagName("image")
        for (i in 0 until images.length) {
            val element = images.item(i)
            if (element.attributes.getNamedItem("id") != null) {
                val elementId = element.attributes.getNamedItem("id").nodeValue
                if (elementId.lowercase().contains("userimagearea")) {
                    xmlImgList.add(element)
                }
            }
        }

        val textImgList = arrayListOf<Node>()
        val placeHolderImgList = arrayListOf<Node>()
        val texts = doc.getElementsByTagName("text")
        for (i in 0 until texts.length) {
            val element = texts.item(i)
            if (element.attributes.getNamedItem("id") != null) {
                val elementId = element.attributes.getNamedItem("id").nodeValue
                // Here a placeholder is hidden only if its id also contains "text"; a plain
                // "placeholder_x" id is neither replaced nor hidden.
                if (elementId.lowercase().contains("text")) {
                    if (!elementId.lowercase().contains("placeholder")) {
                        textImgList.add(element)
                    } else {
                        placeHolderImgList.add(element)
                    }
                }
            }
        }

        // Only rect elements are candidates here, while resolveOptions accepts any element with a
        // matching id.
        val userBkColorOptions = arrayListOf<Node>()
        val rects = doc.getElementsByTagName("rect")
        for (i in 0 until rects.length) {
            val element = rects.item(i)
            if (element.attributes.getNamedItem("id") != null) {
                val elementId = element.attributes.getNamedItem("id").nodeValue
                if (elementId.lowercase().contains("userbkcolor")) {
                    userBkColorOptions.add(element)
                }
            }
        }

        // The upload is picked as the first whose type contains "Image" and whose first user image
        // has the same media id; this lookup runs before the node check, so a missing upload
        // throws NoSuchElementException even when no node would be edited.
        productUserImageList.map { currentProductUserImage ->
            val uploadData = productUploadDataList.first { it.productFile.type.contains("Image") && it.productFile.widgetUserData.productUserImageList.first().mediaImage.id == currentProductUserImage.mediaImage.id }
            // Ids are compared exactly, ignoring case, unlike the substring checks used to select
            // the nodes.
            val imgNode = xmlImgList.firstOrNull { it.attributes.getNamedItem("id").nodeValue.lowercase() == currentProductUserImage.productUserImageAreaId.lowercase() }

            // The image link is replaced with the uploaded file URL, written as an xlink:href
            // attribute.
            if (!shouldSkipImageNode(imgNode)) {
                (imgNode as Element).setAttribute("xlink:href", uploadData.productFile.url)
            }
        }

        productUserTextList.map { currentProductUserText ->
            val imgNode = textImgList.firstOrNull { it.attributes.getNamedItem("id").nodeValue.lowercase() == currentProductUserText.productUserTextAreaId.lowercase() }

            // Content, fill and, when a font is given, font-family are overwritten; fill is always
            // set, even to an empty colour string.
            if (!shouldSkipTextNode(imgNode)) {
                imgNode?.textContent = currentProductUserText.content

                (imgNode as Element).setAttribute("fill", currentProductUserText.color)
                currentProductUserText.font?.let { font ->
                    imgNode.setAttribute("font-family", font.fontName)
                }
            }
        }

        // Hide text area placeholders
        placeHolderImgList.map { placeHolderNode ->
            (placeHolderNode as Element).setAttribute("visibility", "hidden")
        }

        // Check if Options have data to apply those
        productUserOptionList.map { userOptionsNode ->
            val rectNode = userBkColorOptions.firstOrNull { it.attributes.getNamedItem("id").nodeValue.lowercase() == userOptionsNode.elementId.lowercase() }

            // The option value replaces the rect's fill; unmatched options only raise
            // shouldSkipOption.
            if (!shouldSkipOptionNode(rectNode)) {
                (rectNode as Element).setAttribute("fill", userOptionsNode.optionValue)
            }
        }

        val writer = StringWriter()
        // The document is written back without an XML declaration and with indentation ("indent"
        // is the same key as OutputKeys.INDENT).
        val transformer = TransformerFactory.newInstance().newTransformer()

        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
        transformer.setOutputProperty("indent", "yes")

        transformer.transform(DOMSource(doc), StreamResult(writer))

        return writer.toString()
    }

    /**
     * Returns true for a null node and, as a side effect, sets shouldSkipUserText; a non-null node
     * leaves the flag as it was.
     */
    private fun shouldSkipTextNode(node: Node?): Boolean {
        if (node == null) shouldSkipUserText = true
        return node == null
    }

    /**
     * Same pattern for images: null means skip and raises shouldSkipUserImage.
     */
    private fun shouldSkipImageNode(node: Node?): Boolean {
        if (node == null) shouldSkipUserImage = true
        return node == null
    }

    /**
     * Same pattern for options: null means skip and raises shouldSkipOption.
     */
    private fun shouldSkipOptionNode(node: Node?): Boolean {
        if (node == null) shouldSkipOption = true
        return node == null
    }
}
