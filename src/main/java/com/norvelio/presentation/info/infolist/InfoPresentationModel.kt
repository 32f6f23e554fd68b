/*
 * One list row; its item id is the InfoType name, for example "FAQ".
 */
package com.norvelio.presentation.info.infolist

import com.norvelio.core.common.BaseItemModel

data class InfoPresentationModel(
    val infoType: InfoType
): BaseItemModel(itemId = infoType.toString())
