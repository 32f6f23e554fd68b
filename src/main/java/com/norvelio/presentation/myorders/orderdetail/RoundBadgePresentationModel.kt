/*
 * Builds the round badge for the order detail: a count paired with a background and an icon
 * drawable, both loaded from resources through a Context. Three companion factories each map a
 * different kind of code (a product category, a product code or a type code) through two parallel
 * when tables. One table picks the background and the other picks the icon, and unknown codes fall
 * to bg_round_default and ic_generic_icon. Each factory calls loadDrawable on every call and keeps
 * nothing between calls.
 */
package com.norvelio.presentation.myorders.orderdetail

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.norvelio.presentation.R

import java.util.Locale

/**
 * Holds the values a badge view needs; count is -1 when built by createType. As a data class, its
 * equals and hashCode include both drawables, so whether two models are equal depends on how
 * Drawable compares its instances.
 */
data class RoundBadgePresentationModel(
    val count: Int,
    val background: Drawable,
    val icon: Drawable
){
    /**
     * The constructor stays public, but only these factories load the drawables and assert they
     * are non-null before building a model.
     */
    companion object{
        /**
         * ALTRI is a key in none of the tables below, so passing it to any factory yields the
         * default background with the generic icon.
         */
        const val CATEGORY_CODE_AGGREGATE = "ALTRI"

        /**
         * These values mirror keys in the create and createType tables, but those tables match on
         * string literals, so changing a value here does not change matching. ADDRESS,
         * SHIPPINGADDRESS, DISCLAIMERFACES and SCAN are keys only in createType; passed to create
         * they fall to the defaults.
         */
        const val CATEGORY_CODE_INFO = "INFO"
        const val CATEGORY_CODE_SHIPPING_TYPE = "SHIPPINGTYPE"
        const val CATEGORY_CODE_ADDRESS = "ADDRESS"
        const val CATEGORY_CODE_SHIPPINGADDRESS = "SHIPPINGADDRESS"
        const val CATEGORY_CODE_PROMO = "PROMO"
        const val CATEGORY_CODE_DISCLAIMER_FACES = "DISCLAIMERFACES"
        const val CATEGORY_CODE_WARNINGCOUPON = "WARNINGCOUPON"
        const val CATEGORY_CODE_PENDINGPROMO = "PENDINGPROMO"
        const val CATEGORY_CODE_STRIPE_SCAN = "SCAN"
        const val CATEGORY_CODE_COUPON = "COUPON"
        /**
         * In create this code takes the same background as PENDINGPROMO, bg_round_pendingpromo,
         * but its own ic_coupon_2 icon.
         */
        const val COUPON_2 = "COUPON_2"

        /**
         * Returns whatever ContextCompat.getDrawable gives for the id, which may be null. Each
         * factory asserts the result with !! when building the model, so a null here surfaces
         * there as a NullPointerException rather than as a badge without art.
         */
        private fun loadDrawable(context: Context, @DrawableRes id: Int): Drawable? {
            return ContextCompat.getDrawable(context, id)
        }
        // The background is matched on the upper-cased code, the icon on the code as given.
        fun create(context: Context, productCategoryCode: String?, count: Int): RoundBadgePresentationModel {
            // A null code skips upper-casing and falls to the default background, and the icon
            // lookup below gives the generic icon. Dotted codes
            // match only as a whole string: "CUSCINI.CUORE" has its own entry, while any other
            // "CUSCINI." suffix gets the default.
            val background = when (productCategoryCode?.uppercase(Locale.ROOT)) {
                "PENDINGPROMO" -> loadDrawable(context, R.drawable.bg_round_pendingpromo)
                "COUPON" -> loadDrawable(context, R.drawable.bg_round_coupon)
                "COUPON_2" -> loadDrawable(context, R.drawable.bg_round_pendingpromo)
                "PROMO" -> loadDrawable(context, R.drawable.bg_round_promo)
                "WARNINGCOUPON" -> loadDrawable(context, R.drawable.bg_round_warning)
                "FOTOLIBRI" -> loadDrawable(context, R.drawable.bg_round_photobook)
                "FOTOCALENDARI" -> loadDrawable(context, R.drawable.bg_round_calendar)
                "STAMPA_FOTO_DIGITALI" -> loadDrawable(context, R.drawable.bg_round_photografic_print)
                "MAGNET" -> loadDrawable(context, R.drawable.bg_round_magnet)
                "PER_LA_CASA.MAGNETE" -> loadDrawable(context, R.drawable.bg_round_magnet)
                "CORNICI" -> loadDrawable(context, R.drawable.bg_round_tele)
                "TELE" -> loadDrawable(context, R.drawable.bg_round_tele)
                "CUSCINI" -> loadDrawable(context, R.drawable.bg_round_cushion)
                "CUSCINI.CUORE" -> loadDrawable(context, R.drawable.bg_round_cushion)
                "PER_LA_CASA.TAZZA" -> loadDrawable(context, R.drawable.bg_round_mug)
                "COVER" -> loadDrawable(context, R.drawable.bg_round_cover)
                "ABBIGLIAMENTO" -> loadDrawable(context, R.drawable.bg_round_abbigliamento)
                "ACCESSORI.ALBUMINO" -> loadDrawable(context, R.drawable.bg_round_albumino)
                "FOTOKIT" -> loadDrawable(context, R.drawable.bg_round_fotokit)
                "PUZZLE" -> loadDrawable(context, R.drawable.bg_round_puzzle)
                "PLEXI" -> loadDrawable(context, R.drawable.bg_round_tele)
                "PIUMA" -> loadDrawable(context, R.drawable.bg_round_tele)
                "STAMPA_FOTO_DIGITALI.VINTAGE" -> loadDrawable(context, R.drawable.bg_round_vintage_print)
                "BOX" -> loadDrawable(context, R.drawable.bg_round_box_happycase)
                "INFO" -> loadDrawable(context, R.drawable.bg_round_co_info_type)
                "SHIPPINGTYPE" -> loadDrawable(context, R.drawable.bg_round_co_shipping_type)
                else -> loadDrawable(context, R.drawable.bg_round_default)
            }

            // Case-sensitive, unlike the background table: "promo" gets bg_round_promo above but
            // the generic icon here. Several codes share art: CORNICI, TELE, PLEXI and PIUMA all
            // take bg_round_tele and ic_frames_icon. PROMO and PENDINGPROMO share ic_round_promo
            // while their backgrounds differ.
            val icon = when (productCategoryCode) {
                "PROMO" -> loadDrawable(context, R.drawable.ic_round_promo)
                "PENDINGPROMO" -> loadDrawable(context, R.drawable.ic_round_promo)
                "COUPON" -> loadDrawable(context, R.drawable.ic_coupon_code_icon)
                "COUPON_2" -> loadDrawable(context, R.drawable.ic_coupon_2)
                "WARNINGCOUPON" -> loadDrawable(context, R.drawable.ic_warning_24_px)
                "FOTOLIBRI" -> loadDrawable(context, R.drawable.ic_photobooks_icon)
                "FOTOCALENDARI" -> loadDrawable(context, R.drawable.ic_round_calendar)
                "STAMPA_FOTO_DIGITALI" -> loadDrawable(context, R.drawable.ic_round_photografic_print)
                "MAGNET" -> loadDrawable(context, R.drawable.ic_round_magnet)
                "PER_LA_CASA.MAGNETE" -> loadDrawable(context, R.drawable.ic_round_magnet)
                "CORNICI" -> loadDrawable(context, R.drawable.ic_frames_icon)
                "TELE" -> loadDrawable(context, R.drawable.ic_frames_icon)
                "CUSCINI" -> loadDrawable(context, R.drawable.ic_cushion_icon)
                "CUSCINI.CUORE" -> loadDrawable(context, R.drawable.ic_cushion_heart_icon)
                "PER_LA_CASA.TAZZA" -> loadDrawable(context, R.drawable.ic_cup_icon)
                "COVER" -> loadDrawable(context, R.drawable.ic_cover_icon)
                "ABBIGLIAMENTO" -> loadDrawable(context, R.drawable.ic_t_shirt_icon)
                "ACCESSORI.ALBUMINO" -> loadDrawable(context, R.drawable.ic_portafoto_icon)
                "FOTOKIT" -> loadDrawable(context, R.drawable.ic_foto_kit_icon)
                "PUZZLE" -> loadDrawable(context, R.drawable.ic_round_puzzle)
                "PLEXI" -> loadDrawable(context, R.drawable.ic_frames_icon)
                "PIUMA" -> loadDrawable(context, R.drawable.ic_frames_icon)
                "STAMPA_FOTO_DIGITALI.VINTAGE" -> loadDrawable(context, R.drawable.ic_round_vintage_print)
                "BOX" -> loadDrawable(context, R.drawable.ic_happy_case_icon)
                "INFO" -> loadDrawable(context, R.drawable.ic_icon_info)
                "SHIPPINGTYPE" -> loadDrawable(context, R.drawable.ic_icon_shipping)
                else -> loadDrawable(context, R.drawable.ic_generic_icon)
            }


            // count is passed through unchanged with no range check, so zero or negative values
            // reach the model as given.
            return RoundBadgePresentationModel(
                count = count,
                background = background!!,
                icon = icon!!
            )
        }
        /**
         * Maps product codes, a vocabulary separate from create's category codes: shipping is
         * "SHIP" and frames are "FRAME" here. Only MAGNET, PER_LA_CASA.MAGNETE, PER_LA_CASA.TAZZA,
         * COVER, PROMO and INFO are also keys in create, and even shared keys can take different
         * icons, such as ic_round_cover here against ic_cover_icon there. productCode is non-null,
         * so unlike in create a null code cannot be passed.
         */
        fun createByCode(context: Context, productCode: String, count: Int): RoundBadgePresentationModel {
            // Upper-casing with Locale.ROOT keeps matching independent of the device locale; for
            // example "mug" still reaches bg_round_mug.
            val background = when (productCode.uppercase(Locale.ROOT)) {
                "MUG" -> loadDrawable(context, R.drawable.bg_round_mug)
                "GADGET" -> loadDrawable(context, R.drawable.bg_round_puzzle)
                "PHOTOBOOK" -> loadDrawable(context, R.drawable.bg_round_photobook)
                "CALENDAR" -> loadDrawable(context, R.drawable.bg_round_calendar)
                "PRINT" -> loadDrawable(context, R.drawable.bg_round_photografic_print)
                "VINTAGE_PRINT" -> loadDrawable(context, R.drawable.bg_round_vintage_print)
                "MAGNET" -> loadDrawable(context, R.drawable.bg_round_magnet)
                "CUSHION" -> loadDrawable(context, R.drawable.bg_round_cushion)
                "FRAME" -> loadDrawable(context, R.drawable.bg_round_frame)
                "PER_LA_CASA.MAGNETE" -> loadDrawable(context, R.drawable.bg_round_magnet)
                "PER_LA_CASA.TAZZA" -> loadDrawable(context, R.drawable.bg_round_mug)
                "COVER" -> loadDrawable(context, R.drawable.bg_round_cover)
                "HOMEDECOR" -> loadDrawable(context, R.drawable.bg_round_painting)
                "PROMO" -> loadDrawable(context, R.drawable.bg_round_promo)
                "SHIP" -> loadDrawable(context, R.drawable.bg_round_co_shipping_type)
                "INFO" -> loadDrawable(context, R.drawable.bg_round_co_info_type)
                else -> loadDrawable(context, R.drawable.bg_round_default)
            }

            // Exact-case match, so the "mug" example above ends with bg_round_mug and
            // ic_generic_icon; only codes already in upper case get both the matching background
            // and the matching icon.
            val icon = when (productCode) {
                "MUG" -> loadDrawable(context, R.drawable.ic_round_mug)
                "GADGET" -> loadDrawable(context, R.drawable.ic_round_puzzle)
                "PHOTOBOOK" -> loadDrawable(context, R.drawable.ic_round_photobook)
                "CALENDAR" -> loadDrawable(context, R.drawable.ic_round_calendar)
                "PRINT" -> loadDrawable(context, R.drawable.ic_round_photografic_print)
                "VINTAGE_PRINT" -> loadDrawable(context, R.drawable.ic_round_vintage_print)
                "MAGNET" -> loadDrawable(context, R.drawable.ic_round_magnet)
                "CUSHION" -> loadDrawable(context, R.drawable.ic_round_cushion)
                "FRAME" -> loadDrawable(context, R.drawable.ic_round_frame)
                "PER_LA_CASA.MAGNETE" -> loadDrawable(context, R.drawable.ic_round_magnet)
                "PER_LA_CASA.TAZZA" -> loadDrawable(context, R.drawable.ic_cup_icon)
                "COVER" -> loadDrawable(context, R.drawable.ic_round_cover)
                "HOMEDECOR" -> loadDrawable(context, R.drawable.ic_round_painting)
                "PROMO" -> loadDrawable(context, R.drawable.ic_round_promo)
                "SHIP" -> loadDrawable(context, R.drawable.ic_icon_shipping)
                "INFO" -> loadDrawable(context, R.drawable.ic_icon_info)
                else -> loadDrawable(context, R.drawable.ic_generic_icon)
            }


            // Same non-null assertions as create: a null drawable throws here instead of returning
            // a partial model.
            return RoundBadgePresentationModel(
                count = count,
                background = background!!,
                icon = icon!!
            )
        }
        /**
         * Maps type codes to badges that carry no count. PROMO here gives bg_round_co_promocode
         * with ic_promo_code_icon, not the bg_round_promo and ic_round_promo that create gives for
         * the same string, so the factory chosen decides the art.
         */
        fun createType(context: Context, typeCode: String): RoundBadgePresentationModel {
            // There are no INFO, COUPON or COUPON_2 entries, so those strings, which create
            // accepts, fall to bg_round_default here.
            val background = when (typeCode.uppercase(Locale.ROOT)) {
                "SHIPPINGADDRESS" -> loadDrawable(context, R.drawable.bg_round_co_shipping_address)
                "ADDRESS" -> loadDrawable(context, R.drawable.bg_round_co_address)
                "SHIPPINGTYPE" -> loadDrawable(context, R.drawable.bg_round_co_shipping_type)
                "PROMO" -> loadDrawable(context, R.drawable.bg_round_co_promocode)
                "DISCLAIMERFACES" -> loadDrawable(context, R.drawable.bg_round_disclaimer_faces)
                "SCAN" -> loadDrawable(context, R.drawable.bg_round_stripe_scan)
                "WARNINGCOUPON" -> loadDrawable(context, R.drawable.bg_round_warning)
                "PENDINGPROMO" -> loadDrawable(context, R.drawable.bg_round_pendingpromo)
                else -> loadDrawable(context, R.drawable.bg_round_default)
            }

            // Case-sensitive again. PENDINGPROMO reuses ic_promo_code_icon, the same icon as
            // PROMO, while keeping its own bg_round_pendingpromo background.
            val icon = when (typeCode) {
                "SHIPPINGADDRESS" -> loadDrawable(context, R.drawable.ic_consegna)
                "ADDRESS" -> loadDrawable(context, R.drawable.ic_icon_house)
                "PROMO" -> loadDrawable(context, R.drawable.ic_promo_code_icon)
                "DISCLAIMERFACES" -> loadDrawable(context, R.drawable.ic_face_centering_icon)
                "SHIPPINGTYPE" -> loadDrawable(context, R.drawable.ic_icon_shipping)
                "SCAN" -> loadDrawable(context, R.drawable.ic_scan_icon)
                "WARNINGCOUPON" -> loadDrawable(context, R.drawable.ic_warning_24_px)
                "PENDINGPROMO" -> loadDrawable(context, R.drawable.ic_promo_code_icon)
                else -> loadDrawable(context, R.drawable.ic_generic_icon)
            }


            // Every type badge carries count -1, a value the other two factories produce only when
            // a caller passes it.
            return RoundBadgePresentationModel(
                count = -1,
                background = background!!,
                icon = icon!!
            )
        }
    }

}
