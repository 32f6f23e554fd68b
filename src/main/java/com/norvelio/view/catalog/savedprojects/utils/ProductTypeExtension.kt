/*
 * Maps each ProductType to the string resource used as its section title among saved projects;
 * because the when is the returned expression, it must cover every constant, so a new ProductType
 * will not compile until it is mapped here.
 */
package com.norvelio.view.catalog.savedprojects.utils

import androidx.annotation.StringRes
import com.norvelio.core.configurator.ProductType
import com.norvelio.view.R

@StringRes
@Suppress("MagicNumber")
fun ProductType.sectionNameStringId(): Int {
    return when (this) {
        ProductType.PRINTS -> R.string.saved_projects_section_title_prints
        ProductType.HOME_DECORS -> R.string.saved_projects_section_title_homedecors
        ProductType.GADGETS -> R.string.saved_projects_section_title_gadgets
        ProductType.CALENDARS -> R.string.saved_projects_section_title_calendars
        ProductType.PHOTO_BOOKS -> R.string.saved_projects_section_title_books
        // NONE has no section of its own and gets the empty string resource.
        ProductType.NONE -> R.string.empty
    }
}
