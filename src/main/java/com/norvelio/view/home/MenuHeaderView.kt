/*
 * Custom drawer header that inflates home_menu_drawer_header into itself and exposes its greeting
 * text, picture and free-prints label so the menu view can fill them in.
 */
package com.norvelio.view.home

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.norvelio.view.R

internal class MenuHeaderView(context: Context) : FrameLayout(context) {

    val txtHello: TextView
    val imvPicture: ImageView
    val txtFreePrints: TextView

    init {
        View.inflate(this.context, R.layout.home_menu_drawer_header, this)

        txtHello = findViewById(R.id.txtHello)
        imvPicture = findViewById(R.id.imvPicture)
        txtFreePrints = findViewById(R.id.txtFreePrints)
    }
}
