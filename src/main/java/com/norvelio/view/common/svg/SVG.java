/*
 * Parses SVG text into a tree of typed objects over the DOM, lets callers edit ids, fills, fonts,
 * display, texts and image sources or bitmaps, and draws the result. getFromString builds the tree
 * with build, tying each object to its DOM node; renderToPicture runs write to copy the edits back
 * into those nodes, serializes the DOM and parses it again with com.caverock.androidsvg, which
 * draws it. Bitmaps reach that library through a static map read by the single resolver registered
 * in the static block, under keys that live only for one render. After that parse, bounds walks
 * the tree and stores each element's box in root user units.
 */
package com.norvelio.view.common.svg;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.core.graphics.PathParser;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * A parsed SVG template as a tree the configurator reads and edits (ids, images, texts, fills).
 * Drawing serializes the edited tree back to SVG text and hands it to com.caverock.androidsvg;
 * image bitmaps reach that library through its external file resolver, under one-off names.
 */
public class SVG {

    /**
     * The XLink namespace, declared on the root before serializing so that the prefixed xlink:href
     * names written for images are bound in the text the library parses.
     */
    private static final String XLINK_NS = "http://www.w3.org/1999/xlink";
    private static final String BITMAP_PREFIX = "norvelio-bitmap:";
    /**
     * Shared by every SVG instance and read from the library's resolver; a ConcurrentHashMap so
     * renders on different threads can add and remove their own keys at the same time.
     */
    private static final Map<String, Bitmap> BITMAPS = new ConcurrentHashMap<>();
    /**
     * Counter appended to BITMAP_PREFIX; it is atomic and never reset, so each key is unique
     * across all renders, e.g. the third bitmap registered gets the prefix followed by 3.
     */
    private static final AtomicLong BITMAP_KEYS = new AtomicLong();
    /**
     * Elements whose character data becomes TextSequence children; text nodes under other elements
     * are not kept in the tree, though they stay in the DOM.
     */
    private static final Set<String> TEXT_CONTENT = new HashSet<>(Arrays.asList("text", "tspan", "textPath"));
    /**
     * Elements that bounds treats as not drawn: they get a null box and their subtree is not
     * visited, so their children's boxes stay as they were.
     */
    private static final Set<String> NOT_RENDERED = new HashSet<>(Arrays.asList(
            "defs", "clipPath", "mask", "pattern", "symbol", "marker", "linearGradient",
            "radialGradient", "filter", "style", "title", "desc", "metadata"));
    /**
     * One number with optional sign, fraction and exponent, e.g. it finds -2, .5 and 1e3 in "-2 .5
     * 1e3"; used to split numeric lists and, with lookingAt, to read the leading number of a
     * length.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d*\\.\\d+|\\d+\\.?)(?:[eE][-+]?\\d+)?");
    /**
     * One transform function and its raw argument text; group 1 picks the case in transform and
     * group 2 is split by numbers.
     */
    private static final Pattern TRANSFORM = Pattern.compile("(matrix|translate|scale|rotate|skewX|skewY)\\s*\\(([^)]*)\\)");

    /**
     * Volatile because registerExternalFileResolver sets it while the library's resolver callbacks
     * read it, possibly on another thread.
     */
    private static volatile SVGExternalFileResolver externalFileResolver;
    /**
     * Read by getFromString for the DOM parse and pushed into the library's own static switch on
     * each render, so both parses follow the same choice.
     */
    private static volatile boolean internalEntitiesEnabled = true;

    static {
        // One resolver for the library: bitmaps of the document being drawn first, then the
        // project's registered resolver (fonts).
        com.caverock.androidsvg.SVG.registerExternalFileResolver(new com.caverock.androidsvg.SVGExternalFileResolver() {
            @Override
            public Bitmap resolveImage(String filename) {
                // ConcurrentHashMap rejects null keys, so a null name skips the map lookup instead
                // of throwing.
                Bitmap bitmap = filename == null ? null : BITMAPS.get(filename);
                SVGExternalFileResolver resolver = externalFileResolver;
                // A bitmap registered for the current render wins; otherwise the registered
                // resolver is asked, and with no resolver the result is null.
                return bitmap != null || resolver == null ? bitmap : resolver.resolveImage(filename);
            }

            @Override
            public Typeface resolveFont(String fontFamily, int fontWeight, String fontStyle) {
                SVGExternalFileResolver resolver = externalFileResolver;
                // Fonts never come from the bitmap map; without a registered resolver the library
                // gets null.
                return resolver == null ? null : resolver.resolveFont(fontFamily, fontWeight, fontStyle);
            }
        });
    }

    /**
     * The parsed DOM; tree objects hold its nodes, and renderToPicture serializes it after writing
     * the edits into them.
     */
    private final Document document;
    private final Svg rootElement;
    /**
     * Null until set; renderToPicture passes width, height and aspect ratio to the library only
     * when they are not null.
     */
    private Float documentWidth;
    private Float documentHeight;
    private PreserveAspectRatio documentPreserveAspectRatio;

    private SVG(Document document, Svg rootElement) {
        this.document = document;
        this.rootElement = rootElement;
    }

    public static void registerExternalFileResolver(SVGExternalFileResolver resolver) {
        // Takes effect for later renders, since the resolver in the static block reads this field
        // at each lookup.
        externalFileResolver = resolver;
    }

    /** With false, entity declarations in a document's DOCTYPE are not expanded. */
    public static void setInternalEntitiesEnabled(boolean enable) {
        internalEntitiesEnabled = enable;
    }

    public static SVG getFromString(String svg) throws SVGParseException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // These features are switched off so the parser does not fetch external entities or
            // DTDs; trySetFeature ignores a parser that does not support one.
            trySetFeature(factory, "http://xml.org/sax/features/external-general-entities");
            trySetFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
            trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
            // With expansion off, entity references stay as nodes and build removes them, so their
            // content is dropped from the tree and from the drawn output.
            factory.setExpandEntityReferences(internalEntitiesEnabled);
            document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(svg)));
        } catch (Exception e) {
            // Any failure of the factory or of parsing, malformed XML included, is reported as one
            // SVGParseException carrying the cause.
            throw new SVGParseException("SVG parse error: " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        // localName drops a prefix, so both a plain and a prefixed svg root are accepted.
        if (!"svg".equals(localName(root))) {
            throw new SVGParseException("Root element is not <svg>", null);
        }
        // The cast holds because build always makes an Svg for an element whose local name is svg.
        return new SVG(document, (Svg) build(root, null));
    }

    /** Parses SVG path data (the d attribute) into a Path. */
    public static Path parsePath(String pathData) {
        // PathParser throws a RuntimeException on unreadable data; bounds catches it, other
        // callers get it.
        return PathParser.createPathFromPathData(pathData);
    }

    public Svg getRootElement() {
        return rootElement;
    }

    public void setDocumentWidth(float width) {
        documentWidth = width;
    }

    public void setDocumentHeight(float height) {
        documentHeight = height;
    }

    public PreserveAspectRatio getDocumentPreserveAspectRatio() {
        return documentPreserveAspectRatio;
    }

    public void setDocumentPreserveAspectRatio(PreserveAspectRatio preserveAspectRatio) {
        documentPreserveAspectRatio = preserveAspectRatio;
    }

    /**
     * Draws the tree as it is now, at the document size, and fills in each element's boundingBox
     * (in the root's user units).
     */
    public Picture renderToPicture() throws SVGParseException {
        // Keys registered for this render's bitmaps, so the finally block removes exactly those.
        List<String> bitmapKeys = new ArrayList<>();
        try {
            // Edits must reach the DOM before serializing, otherwise the library would draw the
            // template as parsed.
            write(rootElement, bitmapKeys);
            if (!rootElement.element.hasAttribute("xmlns:xlink")) {
                rootElement.element.setAttribute("xmlns:xlink", XLINK_NS);
            }
            // An identity Transformer turns the whole DOM back into SVG text, without an XML
            // declaration.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter text = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(text));

            // The library's switch is static, so it is set just before its parse to match this
            // class's current setting.
            com.caverock.androidsvg.SVG.setInternalEntitiesEnabled(internalEntitiesEnabled);
            com.caverock.androidsvg.SVG drawn = com.caverock.androidsvg.SVG.getFromString(text.toString());
            // Each override is applied only when set, so a null field changes nothing on the
            // library's document.
            if (documentWidth != null) drawn.setDocumentWidth(documentWidth);
            if (documentHeight != null) drawn.setDocumentHeight(documentHeight);
            if (documentPreserveAspectRatio != null) {
                drawn.setDocumentPreserveAspectRatio(documentPreserveAspectRatio.value);
            }
            // Boxes are computed from this class's own tree starting at the identity matrix, not
            // read back from the library; one Paint is reused for all text measuring.
            bounds(rootElement, new Matrix(), new Paint());
            return drawn.renderToPicture();
        } catch (Exception e) {
            throw new SVGParseException("SVG render error: " + e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, so the shared map keeps no entries from this
            // render; a later render registers its bitmaps again under new keys.
            for (String key : bitmapKeys) BITMAPS.remove(key);
        }
    }

    // ---- the tree ----

    public static class SvgObject {
        /**
         * Null only for the root Svg; inherited and the tree walks follow this link upward.
         */
        SvgConditionalContainer parent;
    }

    public abstract static class SvgElementBase extends SvgObject {
        /**
         * The DOM node this object edits; write copies the fields below back into it.
         */
        Element element;
        public String id;
        /**
         * Only fill, font-family and display attributes are read into baseStyle; write rewrites
         * those three and leaves any other presentation attribute as parsed.
         */
        public Style baseStyle = new Style();
        /**
         * Parsed from the style attribute; write replaces that attribute with toCss, removing it
         * when the result is empty.
         */
        public Style style = new Style();
        /** Set on elements the user can pick an option for (e.g. a background colour). */
        public String optionId;
        public String optionType;
    }

    public static class SvgElement extends SvgElementBase {
        /**
         * Filled by renderToPicture in root user units after transforms; null when the element is
         * hidden, not rendered, or a group with no drawn children.
         */
        public Box boundingBox;
    }

    public static class SvgConditionalContainer extends SvgElement {
        /**
         * Element children and, under text content elements, TextSequence objects, in document
         * order.
         */
        public List<SvgObject> children = new ArrayList<>();
    }

    public static class Svg extends SvgConditionalContainer {
    }

    public static class Text extends SvgConditionalContainer {
    }

    public static class TextSequence extends SvgObject {
        /**
         * The DOM text node this sequence stands for; write puts text back into it, with null
         * written as empty text.
         */
        final CharacterData node;
        public String text;

        TextSequence(CharacterData node) {
            this.node = node;
            this.text = node.getData();
        }
    }

    public static class Image extends SvgElement {
        /**
         * xlink:href by default, plain href only when the element has href and no xlink:href;
         * write updates the same attribute.
         */
        String hrefAttribute = "xlink:href";
        public String href;
        /** When set, it is drawn in place of href. */
        public Bitmap bitmap;
        /**
         * Parsed at build time; null when an attribute is missing or does not start with a number.
         * bounds reads the DOM attributes again rather than these fields.
         */
        public Length x;
        public Length y;
        public Length width;
        public Length height;
    }

    public static class Length {
        public final float value;
        public final String unit;

        Length(float value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        static Length parse(String text) {
            // A null text reads as empty, so lookingAt fails and the result is null.
            Matcher m = NUMBER.matcher(text == null ? "" : text.trim());
            if (!m.lookingAt()) return null;
            // The unit is whatever follows the number, trimmed, e.g. "12.5 mm" gives 12.5 and
            // "mm"; an empty unit means user units.
            return new Length(Float.parseFloat(m.group()), text.trim().substring(m.end()).trim());
        }

        /** In user units (px); percentages are taken as plain numbers. */
        float toPixels() {
            // Fixed factors at 96 per inch, with em taken as 16; e.g. 12.5mm is 12.5 * 96 / 25.4,
            // about 47.24. Unknown and empty units return the value as is.
            switch (unit) {
                case "pt": return value * 96f / 72f;
                case "pc": return value * 16f;
                case "mm": return value * 96f / 25.4f;
                case "cm": return value * 96f / 2.54f;
                case "in": return value * 96f;
                case "em": return value * 16f;
                default: return value;
            }
        }
    }

    public static class Box {
        public float minX;
        public float minY;
        public float width;
        public float height;

        public Box(float minX, float minY, float width, float height) {
            this.minX = minX;
            this.minY = minY;
            this.width = width;
            this.height = height;
        }
    }

    public static class SvgPaint {
        /**
         * Kept verbatim for values that are not colours, such as none, currentColor or url(#id),
         * and written back unchanged.
         */
        private final String css;

        SvgPaint(String css) {
            this.css = css;
        }

        @Override
        public String toString() {
            return css;
        }
    }

    public static class Colour extends SvgPaint {
        /** ARGB */
        public final int colour;

        public Colour(int colour) {
            // Opaque colours become #rrggbb, others rgba with alpha as a fraction, e.g. 0x80112233
            // gives rgba(17,34,51,0.5020); Locale.ROOT keeps the decimal point a dot.
            super(((colour >>> 24) == 0xff)
                    ? String.format("#%06x", colour & 0xffffff)
                    : String.format(java.util.Locale.ROOT, "rgba(%d,%d,%d,%.4f)", (colour >> 16) & 0xff,
                    (colour >> 8) & 0xff, colour & 0xff, (colour >>> 24) / 255f));
            this.colour = colour;
        }
    }

    /**
     * The properties the configurator edits (fill, font-family, display) plus the others as text.
     * An element's baseStyle holds its presentation attributes, its style the style attribute,
     * which wins over them. display counts only once SPECIFIED_DISPLAY is set in specifiedFlags.
     */
    public static class Style {
        /**
         * A single bit in specifiedFlags; set marks it for display, and displayText ignores
         * display without it.
         */
        public static final long SPECIFIED_DISPLAY = 1L << 24;

        public SvgPaint fill;
        /**
         * Family names without quotes; fontFamilyText quotes names that contain a space.
         */
        public List<String> fontFamily;
        public Boolean display;
        public long specifiedFlags;
        /**
         * Every property other than the three typed ones, in first-seen order; a repeated name
         * keeps its first position but takes its last value.
         */
        final Map<String, String> other = new LinkedHashMap<>();

        public Style() {
        }

        void set(String name, String value) {
            switch (name) {
                case "fill":
                    // A colour becomes a Colour, anything else a plain SvgPaint holding the text.
                    fill = parsePaint(value);
                    break;
                case "font-family":
                    // Each call replaces the list, e.g. "'Open Sans', serif" gives [Open Sans,
                    // serif], and fontFamilyText turns it back into 'Open Sans', serif.
                    fontFamily = new ArrayList<>();
                    for (String family : value.split(",")) {
                        // Strips one quote at each end; empty entries, such as from a trailing
                        // comma, are skipped.
                        String f = family.trim().replaceAll("^['\"]|['\"]$", "");
                        if (!f.isEmpty()) fontFamily.add(f);
                    }
                    break;
                case "display":
                    // Any value but none, inline or block alike, is stored as true and written
                    // back as inline.
                    display = !"none".equals(value.trim());
                    specifiedFlags |= SPECIFIED_DISPLAY;
                    break;
                default:
                    other.put(name, value);
            }
        }

        String fontFamilyText() {
            if (fontFamily == null) return null;
            StringBuilder sb = new StringBuilder();
            for (String f : fontFamily) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(f.contains(" ") ? "'" + f + "'" : f);
            }
            return sb.toString();
        }

        String displayText() {
            // Null means no display is written: write removes the attribute and toCss leaves the
            // property out.
            if ((specifiedFlags & SPECIFIED_DISPLAY) == 0 || display == null) return null;
            return display ? "inline" : "none";
        }

        String toCss() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : other.entrySet()) {
                sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
            }
            // Other properties come first in insertion order, then the typed ones; an empty Style
            // gives an empty string.
            if (fill != null) sb.append("fill:").append(fill).append(';');
            if (fontFamily != null) sb.append("font-family:").append(fontFamilyText()).append(';');
            if (displayText() != null) sb.append("display:").append(displayText()).append(';');
            return sb.toString();
        }
    }

    // ---- parsing ----

    private static void trySetFeature(DocumentBuilderFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (Exception ignored) {
            // a parser that doesn't know the feature keeps its default
        }
    }

    private static String localName(Element element) {
        // The part after the first colon, e.g. svg:rect gives rect; with no colon indexOf is -1
        // and the whole tag is kept.
        String tag = element.getTagName();
        return tag.substring(tag.indexOf(':') + 1);
    }

    static SvgPaint parsePaint(String value) {
        try {
            // Colours of every form SVGParser reads become Colour objects the configurator can
            // compare by ARGB.
            return SVGParser.parseColour(value);
        } catch (SVGParseException e) {
            return new SvgPaint(value.trim()); // none, currentColor, url(#...) ...
        }
    }

    private static SvgElementBase build(Element element, SvgConditionalContainer parent) {
        String tag = localName(element);
        SvgElementBase object;
        // An element counts as a container if it has any element child, even one that is never
        // drawn.
        boolean hasElements = false;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            hasElements |= n.getNodeType() == Node.ELEMENT_NODE;
        }
        // svg, text and image get their own types; elements with element children or a text
        // content tag become containers; the rest are leaves, whose children are not visited.
        if (tag.equals("svg")) object = new Svg();
        else if (tag.equals("text")) object = new Text();
        else if (tag.equals("image")) object = new Image();
        else if (hasElements || TEXT_CONTENT.contains(tag)) object = new SvgConditionalContainer();
        else object = new SvgElement();

        object.element = element;
        object.parent = parent;
        // getAttribute gives an empty string for a missing attribute, hence the hasAttribute
        // checks before id and the typed attributes.
        object.id = element.hasAttribute("id") ? element.getAttribute("id") : null;
        for (String name : new String[]{"fill", "font-family", "display"}) {
            if (element.hasAttribute(name)) object.baseStyle.set(name, element.getAttribute(name));
        }
        // A missing style attribute reads as empty and splits into one empty declaration, which
        // the colon check skips; splitting at the first colon keeps values such as url(#a) intact.
        for (String declaration : element.getAttribute("style").split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0) {
                object.style.set(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
            }
        }
        if (object instanceof Image) {
            Image image = (Image) object;
            // Settled here so write later updates the same attribute the template used.
            if (!element.hasAttribute("xlink:href") && element.hasAttribute("href")) image.hrefAttribute = "href";
            image.href = element.hasAttribute(image.hrefAttribute) ? element.getAttribute(image.hrefAttribute) : null;
            image.x = Length.parse(element.getAttribute("x"));
            image.y = Length.parse(element.getAttribute("y"));
            image.width = Length.parse(element.getAttribute("width"));
            image.height = Length.parse(element.getAttribute("height"));
        }
        if (object instanceof SvgConditionalContainer) {
            SvgConditionalContainer container = (SvgConditionalContainer) object;
            // The child list is copied first because removing an entity reference during the
            // sibling walk would cut the getNextSibling chain.
            List<Node> nodes = new ArrayList<>();
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) nodes.add(n);
            for (Node n : nodes) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    container.children.add(build((Element) n, container));
                } else if (n.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
                    element.removeChild(n); // not expanded
                } else if (TEXT_CONTENT.contains(tag) && n instanceof CharacterData
                        && n.getNodeType() != Node.COMMENT_NODE) {
                    // Text and CDATA nodes implement CharacterData, as do comments, which the
                    // condition excludes; each kept node becomes one sequence, in order among the
                    // element children.
                    TextSequence sequence = new TextSequence((CharacterData) n);
                    sequence.parent = container;
                    container.children.add(sequence);
                }
            }
        }
        return object;
    }

    // ---- writing the edits back for the library ----

    private static void setOrRemove(Element element, String name, String value) {
        // Null and empty both remove the attribute, so clearing a field drops it from the output
        // instead of writing an empty value.
        if (value == null || value.isEmpty()) element.removeAttribute(name);
        else element.setAttribute(name, value);
    }

    private static void write(SvgObject object, List<String> bitmapKeys) {
        if (object instanceof TextSequence) {
            TextSequence sequence = (TextSequence) object;
            // Text sequences only change their node's data; they have no attributes or children.
            sequence.node.setData(sequence.text == null ? "" : sequence.text);
            return;
        }
        SvgElementBase base = (SvgElementBase) object;
        Element element = base.element;
        // Only the three typed presentation attributes are rewritten from baseStyle.
        setOrRemove(element, "fill", base.baseStyle.fill == null ? null : base.baseStyle.fill.toString());
        setOrRemove(element, "font-family", base.baseStyle.fontFamilyText());
        setOrRemove(element, "display", base.baseStyle.displayText());
        setOrRemove(element, "style", base.style == null ? null : base.style.toCss());
        if (object instanceof Image) {
            Image image = (Image) object;
            String href = image.href;
            if (image.bitmap != null) {
                // A fresh key on every render, so a key removed by an earlier render never points
                // at this bitmap; href keeps the template's link, which returns once bitmap is
                // null.
                href = BITMAP_PREFIX + BITMAP_KEYS.incrementAndGet();
                BITMAPS.put(href, image.bitmap);
                bitmapKeys.add(href);
            }
            setOrRemove(element, image.hrefAttribute, href);
        }
        if (object instanceof SvgConditionalContainer) {
            // Children are written depth-first, so every bitmap under the root is registered
            // before serialization.
            for (SvgObject child : ((SvgConditionalContainer) object).children) write(child, bitmapKeys);
        }
    }

    // ---- bounding boxes (root user units) ----

    private static float number(Element element, String name) {
        Length length = Length.parse(element.getAttribute(name));
        // Missing or non-numeric attributes count as 0 and percentages as plain numbers, e.g.
        // width="50%" gives 50.
        return length == null ? 0f : length.toPixels();
    }

    private static float[] numbers(String text) {
        // Picks every number and ignores separators, e.g. "10,20 30-5" gives 10, 20, 30, -5.
        Matcher m = NUMBER.matcher(text == null ? "" : text);
        List<Float> values = new ArrayList<>();
        while (m.find()) values.add(Float.parseFloat(m.group()));
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i);
        return result;
    }

    private static Matrix transform(String text) {
        Matrix result = new Matrix();
        Matcher m = TRANSFORM.matcher(text == null ? "" : text);
        // Each function is appended with preConcat, so in translate(10,0) scale(2) a point is
        // scaled first, then moved: (1,1) maps to (12,2).
        while (m.find()) {
            float[] v = numbers(m.group(2));
            Matrix t = new Matrix();
            float a = v.length > 0 ? v[0] : 0f;
            switch (m.group(1)) {
                case "matrix":
                    // SVG matrix(a,b,c,d,e,f) maps x to a*x+c*y+e and y to b*x+d*y+f, hence a, c,
                    // e, b, d, f in Android's row order; any other count leaves this step as
                    // identity.
                    if (v.length == 6) t.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f});
                    break;
                case "translate":
                    // A missing second value is 0 for translate and equals the first for scale.
                    t.setTranslate(a, v.length > 1 ? v[1] : 0f);
                    break;
                case "scale":
                    t.setScale(a, v.length > 1 ? v[1] : a);
                    break;
                case "rotate":
                    // With a centre, rotate(a, cx, cy) turns about that point, otherwise about the
                    // origin; angles are in degrees.
                    if (v.length > 2) t.setRotate(a, v[1], v[2]);
                    else t.setRotate(a);
                    break;
                case "skewX":
                    // skewX(a) puts tan(a) into the x skew, e.g. 45 degrees gives 1.
                    t.setSkew((float) Math.tan(Math.toRadians(a)), 0f);
                    break;
                default:
                    // Only skewY reaches the default, since the pattern admits no other function
                    // names.
                    t.setSkew(0f, (float) Math.tan(Math.toRadians(a)));
            }
            result.preConcat(t);
        }
        return result;
    }

    /** A property from the element's style or attributes, else from its ancestors. */
    private static String inherited(SvgElementBase element, String name) {
        // Walks self then parents; at each level the style attribute's other map is checked before
        // the plain attribute, and the nearest level with either wins.
        for (SvgObject o = element; o != null; o = o.parent) {
            SvgElementBase e = (SvgElementBase) o;
            String value = e.style.other.get(name);
            if (value == null && e.element.hasAttribute(name)) value = e.element.getAttribute(name);
            if (value != null) return value.trim();
        }
        return null;
    }

    private static Box bounds(SvgObject object, Matrix parentMatrix, Paint paint) {
        // TextSequence objects add nothing to a parent's union.
        if (!(object instanceof SvgElement)) return null;
        SvgElement e = (SvgElement) object;
        Element el = e.element;
        String tag = localName(el);
        // The style attribute's display wins over the display attribute; ancestors are not
        // consulted, but a hidden parent already stops the walk before its children.
        String display = e.style.displayText() != null ? e.style.displayText() : e.baseStyle.displayText();
        if (NOT_RENDERED.contains(tag) || "none".equals(display)) {
            e.boundingBox = null;
            return null;
        }
        // Each matrix is the parent's with the element's own transform appended, so boxes end up
        // in the root's user units.
        Matrix matrix = new Matrix(parentMatrix);
        matrix.preConcat(transform(el.getAttribute("transform")));
        Path path = new Path();
        RectF rect = new RectF();
        switch (tag) {
            case "rect":
            case "image":
                // x and y default to 0; for image this reads the DOM attributes, not Image's
                // parsed fields.
                float x = number(el, "x"), y = number(el, "y");
                path.addRect(x, y, x + number(el, "width"), y + number(el, "height"), Path.Direction.CW);
                break;
            case "circle":
                path.addCircle(number(el, "cx"), number(el, "cy"), number(el, "r"), Path.Direction.CW);
                break;
            case "ellipse":
                float cx = number(el, "cx"), cy = number(el, "cy"), rx = number(el, "rx"), ry = number(el, "ry");
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                break;
            case "line":
                path.moveTo(number(el, "x1"), number(el, "y1"));
                path.lineTo(number(el, "x2"), number(el, "y2"));
                break;
            case "polyline":
            case "polygon":
                float[] points = numbers(el.getAttribute("points"));
                // Points are taken in pairs; an odd last number is ignored, and fewer than two
                // numbers leave the path empty.
                for (int i = 0; i + 1 < points.length; i += 2) {
                    if (i == 0) path.moveTo(points[0], points[1]);
                    else path.lineTo(points[i], points[i + 1]);
                }
                break;
            case "path":
                try {
                    path = parsePath(el.getAttribute("d"));
                } catch (RuntimeException ignored) {
                    // unreadable path data gives no box
                }
                break;
            case "text":
                // font-size may come from an ancestor; with none found or no leading number, 16 is
                // used. E.g. anchor middle, x 100 and a measured width of 60 give a box from 70 to
                // 130.
                Length size = Length.parse(inherited(e, "font-size"));
                paint.setTextSize(size == null ? 16f : size.toPixels());
                // All text under the element, tspans included, is measured as one run with
                // whitespace collapsed; only the first x and y values are used.
                String content = el.getTextContent().replaceAll("\\s+", " ").trim();
                float width = paint.measureText(content);
                String anchor = inherited(e, "text-anchor");
                float[] xs = numbers(el.getAttribute("x")), ys = numbers(el.getAttribute("y"));
                float left = (xs.length > 0 ? xs[0] : 0f)
                        - ("middle".equals(anchor) ? width / 2 : "end".equals(anchor) ? width : 0f);
                float baseline = ys.length > 0 ? ys[0] : 0f;
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Ascent is negative, so the box spans from above the baseline to below it, by the
                // font's metrics.
                path.addRect(left, baseline + metrics.ascent, left + width, baseline + metrics.descent, Path.Direction.CW);
                break;
            default:
                // Leaf elements of any other tag get null here and their boundingBox is not
                // changed.
                if (!(e instanceof SvgConditionalContainer)) return null;
                RectF union = null;
                for (SvgObject child : ((SvgConditionalContainer) e).children) {
                    // Children get this element's matrix, so their boxes are already in root units
                    // and can be united directly.
                    Box box = bounds(child, matrix, paint);
                    if (box == null) continue;
                    RectF r = new RectF(box.minX, box.minY, box.minX + box.width, box.minY + box.height);
                    if (union == null) union = r;
                    else union.union(r);
                }
                // A group with no drawn children has a null box and adds nothing to its own
                // parent.
                e.boundingBox = union == null ? null : new Box(union.left, union.top, union.width(), union.height());
                return e.boundingBox;
        }
        // Transforming the path before measuring means a rotated shape yields the upright box
        // enclosing it, in root units.
        path.transform(matrix);
        path.computeBounds(rect, true);
        e.boundingBox = new Box(rect.left, rect.top, rect.width(), rect.height());
        return e.boundingBox;
    }
}
