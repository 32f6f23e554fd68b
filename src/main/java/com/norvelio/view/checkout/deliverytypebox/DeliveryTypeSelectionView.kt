/*
 * Lays out up to three delivery option cards, one each for home, express and shop, and wires them
 * to a selection callback. setup takes the first entry of each type from the list and hides the
 * card for any type missing from it. It passes each found entry to setupInitializeBox, which
 * configures that card and its clicks. The list size decides the mode: one entry gives a
 * full-width card with no selection and no clicks, while two or more give compact, selectable
 * cards.
 */
package com.norvelio.view.checkout.deliverytypebox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.hide
import com.norvelio.view.show

class DeliveryTypeSelectionView constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_delivery_type_selection, this, true)
    }

    fun setup(
        deliveryTypeList: List<DeliveryDateAndCost>,
        selectedDeliveryType: DeliveryType,
        newSelectedDeliveryType: (DeliveryDateAndCost) -> Unit
    ) {
        val deliveryTypeHome: DeliveryTypeBoxView = findViewById(R.id.deliveryTypeHome)
        val deliveryTypeExpress: DeliveryTypeBoxView = findViewById(R.id.deliveryTypeExpress)
        val deliveryTypeShop: DeliveryTypeBoxView = findViewById(R.id.deliveryTypeShop)

        // firstOrNull means that any later entries of the same type are ignored.
        val deliveryHome = deliveryTypeList.firstOrNull { it.type == DeliveryType.HOME }
        if (deliveryHome == null) {
            deliveryTypeHome.hide()
        } else {
            deliveryTypeHome.show()
            setupInitializeBox(
                deliveryTypeList,
                selectedDeliveryType,
                newSelectedDeliveryType,
                deliveryHome,
                deliveryTypeHome
            )
        }

        val deliveryExpress = deliveryTypeList.firstOrNull { it.type == DeliveryType.EXPRESS }
        if (deliveryExpress == null) {
            deliveryTypeExpress.hide()
        } else {
            deliveryTypeExpress.show()
            setupInitializeBox(
                deliveryTypeList,
                selectedDeliveryType,
                newSelectedDeliveryType,
                deliveryExpress,
                deliveryTypeExpress
            )
        }

        val deliveryShop = deliveryTypeList.firstOrNull { it.type == DeliveryType.SHOP }
        if (deliveryShop == null) {
            deliveryTypeShop.hide()
        } else {
            deliveryTypeShop.show()
            setupInitializeBox(
                deliveryTypeList,
                selectedDeliveryType,
                newSelectedDeliveryType,
                deliveryShop,
                deliveryTypeShop
            )
        }
    }

    /**
     * Called once for each of the three cards, not only home. The whole list is passed in only so
     * that its size can pick the mode.
     */
    private fun setupInitializeBox(
        deliveryTypeList: List<DeliveryDateAndCost>,
        selectedDeliveryType: DeliveryType,
        newSelectedDeliveryType: (DeliveryDateAndCost) -> Unit,
        deliveryHome: DeliveryDateAndCost,
        deliveryTypeHome: DeliveryTypeBoxView
    ) {
        // Example: for [HOME, SHOP] with SHOP selected, both cards are compact and only the shop
        // card shows the border and check. For [HOME], the single card is full width with no
        // selection shown. The size counts every entry, duplicates included.
        deliveryTypeHome.setup(
            deliveryHome,
            deliveryTypeList.size == 1,
            deliveryTypeList.size > 1 && deliveryHome.type == selectedDeliveryType
        )
        // Only selectable when there is more than one option to choose from
        if (deliveryTypeList.size > 1) {
            // Taps pass through a 1500 ms debounce before the callback receives this card's own
            // entry.
            Utility.Click.clickWithDebounce(deliveryTypeHome, 1500L) {
                newSelectedDeliveryType(deliveryHome)
            }
        }
    }
}
