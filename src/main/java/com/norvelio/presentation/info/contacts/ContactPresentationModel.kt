/*
 * Display data for one contact entry; its base item id is its ContactType's name, e.g. "MAIL".
 */
package com.norvelio.presentation.info.contacts

import android.graphics.drawable.Drawable

import com.norvelio.core.common.BaseItemModel

data class ContactPresentationModel(
    val icon: Drawable?,
    val title: String,
    val additionalInfo: String,
    val actionLabel: String,
    val contactType: ContactType
): BaseItemModel(contactType.toString())
