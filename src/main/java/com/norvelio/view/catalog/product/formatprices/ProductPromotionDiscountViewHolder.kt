/*
 * Binds one discount promotion row with an image, a heading, two descriptions and an optional
 * call-to-action button. On tap, DeepLinkResolver parses the button's deep link. A link without an
 * action key or parameters opens through an ACTION_VIEW intent. Any other link goes to onEvent as
 * ManageAction, or as ManageActionWitSegment when its segment info has a name.
 */
package com.norvelio.view.catalog.product.formatprices

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.ActionData
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.DeepLinkResolver
import com.norvelio.view.hide
import com.norvelio.view.show

class ProductPromotionDiscountViewHolder(
    itemView: View,
    val onEvent: ((event: CatalogProductEventModel) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val imvPrimary: ImageView = itemView.findViewById(R.id.imvPrimary)
    private val txtHeading: TextView = itemView.findViewById(R.id.txtHeading)
    private val txtDescription1: TextView = itemView.findViewById(R.id.txtDescription1)
    private val txtDescription2: TextView = itemView.findViewById(R.id.txtDescription2)
    private val btnApplyCTA: MaterialButton = itemView.findViewById(R.id.btnApplyCTA)

    fun bind(productPromotion: CatalogProductItemPresentationModel.ProductPromotion.Discount) {
        Glide.with(itemView).load(productPromotion.imageUrl).into(imvPrimary)
        txtHeading.text = productPromotion.title
        txtDescription1.text = productPromotion.description1
        txtDescription2.text = productPromotion.description2

        // An empty label hides the button and sets no new listener.
        if (productPromotion.ctaLabel.isEmpty()) {
            btnApplyCTA.hide()
        } else {
            btnApplyCTA.text = productPromotion.ctaLabel

            // The listener captures this promotion, so rebinding a recycled holder replaces it
            // with a listener for the new entry.
            btnApplyCTA.setOnClickListener {
                if (productPromotion.deeplink.isNotEmpty()) {

                    val deeplinkUri = Uri.parse(productPromotion.deeplink)
                    val deeplinkResponse = DeepLinkResolver.parseDeepLinkBasic(
                        deeplinkUri
                    )
                    val actionData = deeplinkResponse.actionData

                    // A missing action key or null params means the link is treated as a plain URI
                    // and handed to whatever activity can view it.
                    if (actionData.actionKey.isNullOrEmpty() || actionData.actionParams == null) {
                        //invio intent web
                        val intent = Intent().setAction(Intent.ACTION_VIEW).setData(
                            Uri.parse(productPromotion.deeplink)
                        )

                        //check if request intent can be resolved
                        if (intent.resolveActivity(itemView.context.packageManager) != null) {
                            // startActivity is reached only after resolveActivity finds a handler,
                            // which avoids ActivityNotFoundException for links no installed app
                            // accepts.
                            itemView.context.startActivity(intent)
                        } else {
                            // When no handler exists, nothing opens, and the raw link is logged as
                            // a warning attribute.
                            Logger.logWarningMessage(message = "Non ci sono intent che soddisfano l' azione richiesta",
                                emptyMap(),
                                mapOf("deeplinkUrl" to productPromotion.deeplink))
                        }

                    } else {
                        // A null segmentInfo, or one with an empty name, takes the plain
                        // ManageAction path, so the non-null assertion below runs only when
                        // segmentInfo is non-null.
                        if (deeplinkResponse.segmentInfo?.name.isNullOrEmpty())
                            onEvent?.invoke(
                                CatalogProductEventModel.ManageAction(
                                    actionData,
                                    context = itemView.context
                                )
                            )
                        else onEvent?.invoke(
                            CatalogProductEventModel.ManageActionWitSegment(
                                actionData,
                                deeplinkResponse.routeData, deeplinkResponse.segmentInfo!!,
                                context = itemView.context
                            )
                        )
                    }

                    // Sent after either branch, including the intent path, so every tap on a
                    // non-empty link ends with HidePricesDetails carrying the action and
                    // promotion.
                    onEvent?.invoke(
                        CatalogProductEventModel.HidePricesDetails(actionData, productPromotion)
                    )
                }
                else onEvent?.invoke(
                    CatalogProductEventModel.HidePricesDetails()
                )
            }

            // Shown explicitly because a recycled holder may still be hidden from an earlier entry
            // with no label.
            btnApplyCTA.show()
        }
    }

    private fun getCouponValue(actionData: ActionData): String? {
        var couponValue: String? = null
        if (actionData.actionKey == "applycoupon") {
            actionData.actionParams!!.forEach {
                Logger.logDebugMessage(
                    message = "DLR ${it.key} ${it.value}"
                )
                if (it.key == "couponcode") couponValue = it.value.toString()
            }
        }
        return couponValue
    }
}
