/*
 * Converts data for the profile screens. One function copies a domain profile field by field into
 * the screen model. The other builds the starting edit model for one field, with a length limit
 * chosen by field type.
 */
package com.norvelio.presentation.profile.myprofile

import android.content.Context
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.domain.profile.domainmodel.ProfileDomainModel
import com.norvelio.presentation.R
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditPresentationModel

object MyProfilePresentationModelMapper {
    fun mapMyProfilePresentationModel(
        model: ProfileDomainModel,
        context: Context
    ): MyProfilePresentationModel {
        return MyProfilePresentationModel(
            image = context.getDrawable(R.drawable.bg_round_calendar),
            name = model.name,
            surname = model.surname,
            email = model.email,
            phone = model.phone,
            gender = model.gender,
            country = model.country,
            hashedPassword = model.hashedPassword,
            canEditMail = model.canEditEmail
        )
    }

    fun mapMyProfileInfoEditPresentationModel(
        editType: ProfileInfoType,
        caption: String
    ): MyProfileInfoEditPresentationModel {
        // Maximum input length allowed for each editable field
        val maxLength = when (editType) {
            // This when has no else branch, so it compiles only while every ProfileInfoType value
            // has a branch; a new field type needs its own limit here. For example, COUNTRY allows
            // 3 characters.
            ProfileInfoType.NAME ->
                50
            ProfileInfoType.SURNAME ->
                50
            ProfileInfoType.PHONE ->
                15
            ProfileInfoType.COUNTRY ->
                3
            ProfileInfoType.EMAIL ->
                50
            ProfileInfoType.PASSWORD ->
                16
            ProfileInfoType.GENDER ->
                6
        }
        return MyProfileInfoEditPresentationModel(
            editType,
            "",
            maxLength,
            caption
        )
    }
}
