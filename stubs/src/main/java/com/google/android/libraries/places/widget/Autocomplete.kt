// Stand-in for the Places library (not served): the autocomplete search service can't be had; the request intent
// names the wanted fields and a result intent hands back the chosen Place.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    private const val ACTION = "com.google.android.libraries.places.widget.AUTOCOMPLETE"
    private const val EXTRA_MODE = "mode"
    private const val EXTRA_FIELDS = "fields"
    private const val EXTRA_PLACE = "place"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent(ACTION).setPackage(context.packageName)
            .putExtra(EXTRA_MODE, mode.name)
            .putExtra(EXTRA_FIELDS, fields.map { it.name }.toTypedArray())
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        intent.getSerializableExtra(EXTRA_PLACE) as? Place ?: Place(null)
}
