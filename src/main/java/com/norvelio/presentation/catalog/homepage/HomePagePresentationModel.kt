/*
 * Holds a homepage title and its ordered rows for the view to bind.
 */
package com.norvelio.presentation.catalog.homepage

data class HomePagePresentationModel(
    val title: String,

    val rows: List<CatalogHomepagePresentationRowModel>
)
