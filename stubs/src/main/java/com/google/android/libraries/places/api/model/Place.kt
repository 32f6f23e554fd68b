// Stand-in for the Places library (not served): a place with the address components the app asks for.
package com.google.android.libraries.places.api.model

import java.io.Serializable

class Place(val addressComponents: AddressComponents?) : Serializable {
    enum class Field { ADDRESS_COMPONENTS }
}

class AddressComponents(private val components: List<AddressComponent>) : Serializable {
    fun asList(): List<AddressComponent> = components
}

class AddressComponent(val name: String, val shortName: String?, val types: List<String>) : Serializable
