/*
 * Pairs page data with a PAGE or FORM type and optional form data, identified by the page data id.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.core.common.BaseItemModel

data class CustomerServiceTargetPresentationModel(
    val pageData: CustomerServicePageDataPresentationModel,
    val type: CustomerServiceTargetType,
    val formData: CustomerServiceFormDataPresentationModel?
): BaseItemModel(itemId = pageData.id)
