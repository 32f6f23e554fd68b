/*
 * Carries the profile values the screen binds, copied from the domain profile by the mapper; email
 * editability defaults to false.
 */
package com.norvelio.presentation.profile.myprofile

import android.graphics.drawable.Drawable

data class MyProfilePresentationModel(
    val image: Drawable?,
    val name: String? = null,
    val surname: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val gender: String? = null,
    val country: String? = null,
    val hashedPassword: String? = null,
    val canEditMail: Boolean? = false
)
