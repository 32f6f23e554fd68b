/*
 * Converts CSS colour text into SVG.Colour ARGB values for SVG.parsePaint, which falls back to
 * plain paint text when this throws.
 */
package com.norvelio.view.common.svg;

import android.graphics.Color;

import java.util.Locale;

/**
 * Reads SVG attribute values.
 */
public final class SVGParser {

    private SVGParser() {
    }

    /**
     * A CSS colour: #rgb, #rgba, #rrggbb, #rrggbbaa, rgb(r,g,b), rgba(r,g,b,a) (numbers or
     * percentages) or a colour name Android knows.
     */
    public static SVG.Colour parseColour(String text) throws SVGParseException {
        // Trimmed and lower-cased, so #FFF and #fff read alike; null reads as empty and ends in
        // the error.
        String value = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        try {
            if (value.startsWith("#")) {
                String hex = value.substring(1);
                if (hex.length() == 3 || hex.length() == 4) {
                    StringBuilder full = new StringBuilder();
                    // Short forms double each digit, e.g. #f80 becomes ff8800.
                    for (char c : hex.toCharArray()) full.append(c).append(c);
                    hex = full.toString();
                }
                if (hex.length() == 6) return new SVG.Colour(0xff000000 | Integer.parseInt(hex, 16));
                if (hex.length() == 8) {
                    long rgba = Long.parseLong(hex, 16);
                    // Eight digits are rrggbbaa; the low byte moves to the top, e.g. #11223380
                    // gives 0x80112233.
                    return new SVG.Colour((int) ((rgba & 0xff) << 24 | rgba >>> 8));
                }
            } else if (value.matches("rgba?\\(.*\\)")) {
                // Parts split on commas, spaces or a slash, e.g. rgb(255 0 0 / 50%) gives four.
                String[] parts = value.substring(value.indexOf('(') + 1, value.length() - 1).split("[\\s,/]+");
                if (parts.length == 3 || parts.length == 4) {
                    int colour = 0;
                    for (int i = 0; i < 3; i++) colour = colour << 8 | channel(parts[i], 255f);
                    // Alpha uses a 0..1 scale and defaults to opaque; 50% or 0.5 give 128.
                    int alpha = parts.length == 4 ? channel(parts[3], 1f) : 255;
                    return new SVG.Colour(alpha << 24 | colour);
                }
            } else if (!value.isEmpty()) {
                // Unknown names and bad hex digits both throw IllegalArgumentException kinds,
                // caught below.
                return new SVG.Colour(Color.parseColor(value));
            }
        } catch (IllegalArgumentException e) {
            // falls through to the error below
        }
        throw new SVGParseException("Bad colour value: " + text, null);
    }

    /** A channel as 0..255: a percentage, or a number on a scale whose top is max. */
    private static int channel(String part, float max) {
        float fraction = part.endsWith("%")
                ? Float.parseFloat(part.substring(0, part.length() - 1)) / 100f
                : Float.parseFloat(part) / max;
        // Clamped to 0..1, scaled and rounded, e.g. 300 on the 255 scale gives 255.
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * 255f);
    }
}
