/*
 * Parses a small 200x100 product template, edits its parsed tree the way personalize() does, and
 * checks the rendered pixels. The edits put a bitmap into the image area, change the text's
 * colour, font and content, hide the placeholder and recolour the background option. draw() turns
 * the document into a Picture and then a bitmap of the picture's intrinsic size, and count()
 * tallies pixels of one hue inside a box. Other tests cover the untouched template, stretching to
 * another aspect ratio, and parsing of colours, paths and malformed documents. The font resolver
 * is registered globally on SVG, so the test that sets it clears it at the end.
 */
package com.norvelio.view.common.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.PictureDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A product template edited the way WidgetRenderer edits it (user image into its area, text and
 * colour set, placeholder hidden, option recoloured), then drawn into a bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SvgTemplateRenderTest {

    /**
     * The image area sits inside a group, so it is reached only by recursion. The visible text is
     * centred at x 150 with its baseline at 45, and the placeholder is centred at x 150 with its
     * baseline at 90.
     */
    private val template = """
        <?xml version="1.0" encoding="UTF-8"?>
        <svg xmlns="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink"
             width="200" height="100" viewBox="0 0 200 100">
          <rect id="userBkColor1" x="0" y="0" width="200" height="100" fill="#ffffff"/>
          <g id="frame">
            <image id="userImageArea1" x="10" y="10" width="80" height="80" xlink:href="area.jpg"/>
          </g>
          <text id="userText1" x="150" y="45" font-size="30" text-anchor="middle" fill="#000000">Ab</text>
          <text id="placeholder_userText1" x="150" y="90" font-size="20" text-anchor="middle" fill="#0000ff">Type</text>
        </svg>
    """.trimIndent()

    private fun solid(color: Int) =
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** The edits recursiveResolveSvgChildren makes, on the parsed tree. */
    private fun personalize(children: List<SVG.SvgObject>, userImage: Bitmap) {
        // Recurses into conditional containers such as the "frame" group, so nested elements get
        // the same edits.
        children.forEach { child ->
            if (child is SVG.SvgConditionalContainer) personalize(child.children, userImage)
            // The id is matched case-insensitively as a substring, so every image whose id
            // contains "userImageArea" receives the user bitmap.
            if (child is SVG.Image && child.id.contains("userImageArea", true)) {
                child.href = "temp.jpg"
                child.bitmap = userImage
            }
            if (child is SVG.Text && child.id == "userText1") {
                child.baseStyle.fill = SVGParser.parseColour("#00ff00") as SVG.SvgPaint
                child.baseStyle.fontFamily = listOf("Amatic SC")
                (child.children[0] as SVG.TextSequence).text = "WW"
            }
            if (child is SVG.Text && child.id.contains("placeholder", true)) {
                // The placeholder gets a fresh Style with display switched off, which the drawing
                // tests expect to hide it.
                child.style = SVG.Style().also { it.display = false }
                child.style.specifiedFlags = child.style.specifiedFlags or 0x1000000L
            }
            // rgb(255, 255, 0) is yellow, which is what the assertions expect to see outside the
            // image area.
            if (child is SVG.SvgElementBase && child.id == "userBkColor1") {
                child.optionId = child.id
                child.optionType = "color"
                child.baseStyle.fill = SVGParser.parseColour("rgb(255, 255, 0)") as SVG.SvgPaint
            }
        }
    }

    /**
     * The bitmap takes the picture's intrinsic size, so its width follows the document width: 200
     * normally, 400 in the stretch test.
     */
    private fun draw(svg: SVG): Bitmap {
        val pictureDrawable = PictureDrawable(svg.renderToPicture())
        val bitmap = Bitmap.createBitmap(
            pictureDrawable.intrinsicWidth, pictureDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        pictureDrawable.setBounds(0, 0, canvas.width, canvas.height)
        pictureDrawable.draw(canvas)
        return bitmap
    }

    /**
     * The box is half-open, covering x in [left, right) and y in [top, bottom).
     */
    private fun count(bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int, test: (Int) -> Boolean): Int {
        var n = 0
        for (x in left until right) for (y in top until bottom) if (test(bitmap.getPixel(x, y))) n++
        return n
    }

    /**
     * The loose thresholds still count antialiased edge pixels of each colour and keep mixed
     * colours out.
     */
    private fun isGreen(p: Int) = Color.green(p) > 200 && Color.red(p) < 80 && Color.blue(p) < 80
    private fun isBlue(p: Int) = Color.blue(p) > 200 && Color.red(p) < 80 && Color.green(p) < 80
    private fun isBlack(p: Int) = Color.red(p) < 60 && Color.green(p) < 60 && Color.blue(p) < 60

    @Test
    fun userImageAndTextAreDrawnWhereTheTemplatePutsThem() {
        val fontsAsked = mutableListOf<String>()
        // The resolver records each font family requested while rendering and returns MONOSPACE
        // for all of them.
        SVG.registerExternalFileResolver(object : SVGExternalFileResolver() {
            override fun resolveFont(fontFamily: String, fontWeight: Int, fontStyle: String): Typeface? {
                fontsAsked += fontFamily
                return Typeface.MONOSPACE
            }
        })
        SVG.setInternalEntitiesEnabled(false)
        val svg = SVG.getFromString(template)
        svg.setDocumentWidth(200f)
        svg.setDocumentHeight(100f)
        personalize(svg.rootElement.children, solid(Color.RED))

        val bitmap = draw(svg)

        assertEquals(200, bitmap.width)
        // (50, 50) and (12, 88) both lie inside the image area, which spans 10 to 90 on each axis,
        // so they show the red user bitmap.
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
        assertEquals(Color.RED, bitmap.getPixel(12, 88))
        // outside the image area: the option's new background colour
        assertEquals(Color.YELLOW, bitmap.getPixel(5, 5))
        assertEquals(Color.YELLOW, bitmap.getPixel(95, 50))
        // the text in its new colour, none in the old one; the placeholder is hidden
        assertTrue(count(bitmap, 110, 15, 190, 52, ::isGreen) > 50)
        assertEquals(0, count(bitmap, 110, 15, 190, 52, ::isBlack))
        // The placeholder would draw blue around its baseline at 90, so an empty 100..200 by
        // 65..100 box shows it was not drawn.
        assertEquals(0, count(bitmap, 100, 65, 200, 100, ::isBlue))

        // hit-test boxes in viewBox units
        val image = (svg.rootElement.children[1] as SVG.SvgConditionalContainer).children[0] as SVG.Image
        assertEquals(listOf(10f, 10f, 80f, 80f), image.boundingBox.let { listOf(it.minX, it.minY, it.width, it.height) })
        assertEquals(80f, image.width.value)
        val text = svg.rootElement.children[2] as SVG.Text
        // With middle anchoring, the text's box spans the anchor x of 150 and reaches up past the
        // baseline region near 45.
        assertTrue(text.boundingBox.minX < 150f && text.boundingBox.minX + text.boundingBox.width > 150f)
        assertTrue(text.boundingBox.minY < 45f && text.boundingBox.minY + text.boundingBox.height > 40f)
        // The hidden placeholder has no bounding box after rendering.
        assertNull((svg.rootElement.children[3] as SVG.Text).boundingBox)
        // the text's font is asked of the registered resolver
        assertTrue("Amatic SC" in fontsAsked)
        // The resolver is static state on SVG, so it is cleared to keep it out of other tests.
        SVG.registerExternalFileResolver(null)
    }

    @Test
    fun untouchedTemplateKeepsItsOwnColoursAndPlaceholder() {
        // Unedited, the template keeps its white background, black text and blue placeholder.
        val bitmap = draw(SVG.getFromString(template))

        assertEquals(Color.WHITE, bitmap.getPixel(5, 5))
        assertTrue(count(bitmap, 110, 15, 190, 52, ::isBlack) > 50)
        assertTrue(count(bitmap, 100, 65, 200, 100, ::isBlue) > 20)
    }

    @Test
    fun stretchFillsAnOutputOfAnotherRatio() {
        val svg = SVG.getFromString(template)
        personalize(svg.rootElement.children, solid(Color.RED))
        svg.setDocumentWidth(400f)
        svg.setDocumentHeight(100f)
        // STRETCH scales the x axis by 2 (400 / 200) and the y axis by 1. So pixel 30 maps to
        // viewBox x 15, inside the image area, and pixel 15 maps to 7.5, outside it.
        svg.documentPreserveAspectRatio = PreserveAspectRatio.STRETCH

        val bitmap = draw(svg)

        assertEquals(400, bitmap.width)
        // the image area 10..90 becomes 20..180; letterboxed it would start at 110
        assertEquals(Color.RED, bitmap.getPixel(30, 50))
        assertEquals(Color.YELLOW, bitmap.getPixel(15, 50))
    }

    @Test
    fun coloursPathsAndBadDocuments() {
        // A three-digit hex colour doubles each digit, turning 3, 6 and 9 into 33, 66 and 99, with
        // an opaque alpha.
        assertEquals(0xff336699.toInt(), SVGParser.parseColour("#369").colour)
        assertEquals(0xffaba63d.toInt(), SVGParser.parseColour("#ABA63D").colour)
        // The eight-digit form is read as RRGGBBAA. Its final 80 becomes the alpha, giving
        // 0x80ff0000 in ARGB.
        assertEquals(0x80ff0000.toInt(), SVGParser.parseColour("#ff000080").colour)
        // Percentages scale to 0..255, so 100% green becomes 0xff.
        assertEquals(0xff00ff00.toInt(), SVGParser.parseColour("rgb(0%, 100%, 0%)").colour)
        assertEquals(Color.BLUE, SVGParser.parseColour("blue").colour)
        assertTrue(runCatching { SVGParser.parseColour("#12") }.exceptionOrNull() is SVGParseException)

        val bounds = android.graphics.RectF()
        // The relative moves trace a box from (10, 20): 30 wide and 40 tall, ending at (40, 60).
        SVG.parsePath("M10 20 h30 v40 h-30 z").computeBounds(bounds, true)
        assertEquals(android.graphics.RectF(10f, 20f, 40f, 60f), bounds)

        // An unclosed element and a non-svg root are both rejected with SVGParseException, while
        // an empty svg root parses.
        assertTrue(runCatching { SVG.getFromString("<svg><g></svg>") }.exceptionOrNull() is SVGParseException)
        assertTrue(runCatching { SVG.getFromString("<html/>") }.exceptionOrNull() is SVGParseException)
        assertNotNull(SVG.getFromString("<svg xmlns='http://www.w3.org/2000/svg'/>").rootElement)
    }
}
