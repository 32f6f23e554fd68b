/*
 * View contract for the delivery screen, typed on its presentation and event models, with no extra
 * methods.
 */
package com.norvelio.presentation.info.delivery

import com.norvelio.presentation.common.ViewInterface

interface DeliveryInfoViewInterface: ViewInterface<DeliveryInfoPresentationModel, DeliveryInfoEventModel>
