/*
 * Lists the actions the profile-field edit screen sends its presenter: save a value for one field
 * type, or cancel.
 */
package com.norvelio.presentation.profile.myprofileinfoedit

import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class MyProfileInfoEditEventModel : BaseEventModel(){
    data class Save(val value : String, val type: ProfileInfoType) : MyProfileInfoEditEventModel()
    object Cancel : MyProfileInfoEditEventModel()
}
