/*
 * Carries what the edit screen binds: field type, current text, length limit, optional caption and
 * two drawable IDs that default to -1.
 */
package com.norvelio.presentation.profile.myprofileinfoedit

import com.norvelio.core.accounts.ProfileInfoType

data class MyProfileInfoEditPresentationModel(
    val type : ProfileInfoType,
    val fieldValue : String,
    val fieldMaxLength : Int,
    val caption : String?,
    val drawableResMaleID: Int = -1,
    val drawableResFEmaleID: Int = -1
)
