/*
 * Holds one displayable customer service page: id, title, page type and its mapped items.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.core.common.BaseItemModel

data class CustomerServicePagePresentationModel(
    val id: String,
    val title: String,
    val pageType: String,
    val items: List<CustomerServiceItemPresentationModel>
) : BaseItemModel(id)
