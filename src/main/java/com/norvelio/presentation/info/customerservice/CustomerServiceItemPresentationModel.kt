/*
 * Customer-service list item; its id doubles as the base item id, and value holds its target.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.core.common.BaseItemModel

data class CustomerServiceItemPresentationModel(
        val id: String,
        val title: String,
        val value: CustomerServiceTargetPresentationModel
) : BaseItemModel(id)
