/*
 * Event type for the delivery info screen, holding a single string value.
 */
package com.norvelio.presentation.info.delivery

import com.norvelio.presentation.common.eventmodel.BaseEventModel

data class DeliveryInfoEventModel(val x: String = ""): BaseEventModel()
