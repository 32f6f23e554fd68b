/*
 * Holds the state the menu view binds: sign-in status, picture, name and the badge counts.
 */
package com.norvelio.presentation.home

import android.graphics.drawable.Drawable

data class MenuPresentationModel(
    val isAuthenticated: Boolean,
    val picture: Drawable?,
    val name: String,
    val freePrintsCount: Int,
    val ordersCount: Int,
    val notificationsCount: Int,
    val promoCount: Int
)
