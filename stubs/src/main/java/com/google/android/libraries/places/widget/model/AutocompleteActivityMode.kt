// Stand-in for the Places library (not served): how the autocomplete screen is shown.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { OVERLAY }
