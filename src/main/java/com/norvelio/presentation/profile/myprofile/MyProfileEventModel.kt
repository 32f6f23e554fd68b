/*
 * Lists the view events the profile screen sends its presenter: a field edit request, a picture
 * change, and opening, picking from or closing the country selector.
 */
package com.norvelio.presentation.profile.myprofile

import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class MyProfileEventModel : BaseEventModel() {
    data class StartEditing(val type: ProfileInfoType, val value: String) : MyProfileEventModel()
    object ChangePicture : MyProfileEventModel()
    object OpenSelector : MyProfileEventModel()
    data class CountrySelected(val code: String) : MyProfileEventModel()
    object SelectorClosed : MyProfileEventModel()
}
