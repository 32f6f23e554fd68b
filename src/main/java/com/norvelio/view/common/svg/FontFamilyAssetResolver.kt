/*
 * Loads an app font for a font family named in SVG content. The family name is matched against the
 * TextFont entries, ignoring case, and the match is mapped to a font resource id, which
 * ResourcesCompat then loads.
 */
package com.norvelio.view.common.svg

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.norvelio.core.configurator.TextFont
import com.norvelio.core.log.Logger
import com.norvelio.view.configurator.common.TextFontToResourceMapper

class FontFamilyAssetResolver (private val context: Context) : SVGExternalFileResolver() {

    private val TAG = "SimpleAssetResolver"

    override fun resolveFont(fontFamily: String, fontWeight: Int, fontStyle: String): Typeface? {

        return try {
            // Only the family name takes part in the match. An unknown name returns null straight
            // out of the function, so the resource lookup and loading are never reached.
            val fontCode = TextFont
                .values()
                .find { textFont ->
                    textFont.fontName.equals(fontFamily, true)
                } ?: return null

            val typefaceResId = TextFontToResourceMapper.getFontResource(fontCode) ?: return null

            ResourcesCompat.getFont(context, typefaceResId)
        } catch (e: Exception) {
            Logger.logDebugMessage("font name not correct or not supported: ${e.message}")
            null
        }
    }

}
