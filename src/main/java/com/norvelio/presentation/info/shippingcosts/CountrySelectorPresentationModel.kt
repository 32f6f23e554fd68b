package com.norvelio.presentation.info.shippingcosts

/**
 * A row of the country selector: the country's ISO alpha-3 code and its name.
 */
data class CountrySelectorPresentationModel(val code: String, val name: String)
