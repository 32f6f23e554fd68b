/*
 * Holds display data for one profile row: optional title and hint, a hint icon, the field type and
 * editability.
 */
package com.norvelio.presentation.profile.myprofile

import android.graphics.drawable.Drawable
import com.norvelio.core.accounts.ProfileInfoType

data class MyProfileItemPresentationModel(
    val title: String? = null,
    val hint: String? = null,
    val hintLeftIcon: Drawable?,
    val type: ProfileInfoType,
    val isEditable: Boolean = true

)
