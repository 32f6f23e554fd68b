/*
 * Creates, shows and keeps handles to the checkout flow's dialogs and bottom sheets through one
 * FragmentManager, and reads their texts from the Context. The address form, order-address change,
 * address list, shop chooser and promo code sheets are stored in fields. Later calls, such as area
 * or country lists, shop lists, activity results and dismissals, reach the instance stored last.
 * Those calls do nothing when no instance is stored, so the matching open method must run first.
 * The notification dialogs are built, shown and not kept.
 */
package com.norvelio.view.checkout.flow

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.norvelio.core.checkout.AddressType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ChooseShopPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.presentation.checkout.delivery.KnownAddressPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.OrderAddressFormPresentationModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.checkout.promocode.PromoCodePresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.checkout.delivery.ChooseShopBottomSheet
import com.norvelio.view.checkout.delivery.addresslist.AddressListDialog
import com.norvelio.view.checkout.delivery.deleteaddress.ConfirmDeleteAddressDialog
import com.norvelio.view.checkout.delivery.editaddress.AddressFormDialog
import com.norvelio.view.checkout.promocode.PromoCodeBottomSheet
import com.norvelio.view.checkout.promocode.PromoCodeChoiceBottomSheet
import com.norvelio.view.common.priceFormat
import com.norvelio.view.common.dialogs.NotificationDialog
import com.norvelio.view.order.addresschange.ChangeOrderAddress

class CheckoutDialogsManager(
    private val fragmentManager: FragmentManager,
    private val context: Context
) {

    /**
     * Address form opened last by openAddNewAddressView or openEditAddressView, and cleared by
     * hideAddressForm. It receives onActivityResult and the area, country, prefix and autocomplete
     * setters.
     */
    private var addressFormDialog: AddressFormDialog? = null
    /**
     * Stores the AddressType next to the dialog, so a later call for another type opens a new list
     * instead of rebinding this one.
     */
    private var addressListDialog: Pair<AddressType, AddressListDialog>? = null
    /**
     * Order-address dialog kept apart from addressFormDialog, so the order setters and
     * hideOrderAddressForm reach only it.
     */
    private var changeAddressDialog: ChangeOrderAddress? = null
    /**
     * Set only by openChooseShopDialog and never reset here; setShopList binds into whichever
     * sheet was opened last.
     */
    private var chooseShopDialog: ChooseShopBottomSheet? = null
    /**
     * Kept only so closeCouponView can dismiss it; it is never reset to null in this class.
     */
    private var promoCodeBottomSheet: PromoCodeBottomSheet? = null
    /**
     * Kept only so closeCouponChoiceView can dismiss it; it is never reset to null in this class.
     */
    private var promoCodeChoiceBottomSheet: PromoCodeChoiceBottomSheet? = null

    // Reuses the visible list dialog of the same type; when a new address was added it is
    // selected and the dialog is closed. Otherwise a new list dialog is opened.
    fun showOrUpdateAddressListDialog(
        addressType: AddressType,
        model: List<KnownAddressPresentationModel>,
        newAddressId: String?,
        onEvent: (InsertAddressEventModel) -> Unit
    ) = addressListDialog
        ?.takeIf { (it.second.isVisible && it.first == addressType) }
        ?.second
        ?.apply { bind(model) }
        ?.apply { newAddressId?.let { onEvent(selectAddressEvent(addressType, it)) } }
        ?.apply { newAddressId?.let { dismiss() } }
        ?: AddressListDialog(addressType)
            .also { it.show(fragmentManager, "address-list") }
            .also { it.bind(model) }
            .also {
                // This branch runs only when no dialog is stored, the stored one is hidden, or its
                // type differs. The apply steps return the non-null dialog, so the reuse path
                // never falls through to here. Events from the new dialog go to onEvent, and
                // stream errors are only logged, not passed on.
                it.eventsObservable.subscribe(
                    { onEvent(it) },
                    { error ->
                        Logger.logErrorMessage("Error in address form dialog event: ${error.message}")
                    }
                )
            }
            .also { addressListDialog = Pair(addressType, it) }

    /**
     * Forwarded only to the address form. It is a no-op when none was opened or after
     * hideAddressForm cleared the handle.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        addressFormDialog?.onActivityResultTrigger(requestCode, resultCode, data)
    }

    /**
     * Binds a confirmation whose itemId is the address id, with the delete label on the negative
     * button and the keep label on the positive one. The dialog is returned but not stored, so
     * this class cannot dismiss it later.
     */
    fun showDeleteShippingAddressDialog(addressPresentationModel: AddressPresentationModel) = ConfirmDeleteAddressDialog()
        .also {
            it.bind(
                ConfirmDeleteItemPresentationModel(
                    title = context.getString(R.string.checkout_cart_confirm_delete_title),
                    description = context.getString(R.string.address_delete_confirm),
                    itemId = addressPresentationModel.id,
                    imageUrl = null,
                    canBeEdited = true,
                    negativeButtonText = context.getString(R.string.confirm_cta_delete),
                    positiveButtonText = context.getString(R.string.confirm_cta_keep)
                )
            )
        }
        .also { it.show(fragmentManager, "confirm-delete-address-dialg") }

    /**
     * Shows a fresh form, then binds a NEW_ADDRESS model carrying the user's country and the
     * autocomplete flag, then stores it. A previously stored form is replaced without being
     * dismissed.
     */
    fun openAddNewAddressView(
        userCountry: AddressFormPresentationModel.Country?,
        enableAutocomplete: Boolean
    ) = AddressFormDialog()
        .also { it.show(fragmentManager, "edit-adress") }
        .also {
            AddressFormPresentationModel(
                editMode = AddressFormPresentationModel.EditMode.NEW_ADDRESS,
                userCountry = userCountry,
                enableAutocomplete = enableAutocomplete
            ).let { model -> it.bind(model) }
        }
        .also { addressFormDialog = it }

    /**
     * Same show, bind and store order as openAddNewAddressView, but with UPDATE_ADDRESS and the
     * existing address. No userCountry is passed, so the model's default applies.
     */
    fun openEditAddressView(
        addressPresentationModel: AddressPresentationModel,
        enableAutocomplete: Boolean
    ) = AddressFormDialog()
        .also { it.show(fragmentManager, "edit-adress") }
        .also {
            AddressFormPresentationModel(
                editMode = AddressFormPresentationModel.EditMode.UPDATE_ADDRESS,
                address = addressPresentationModel,
                enableAutocomplete = enableAutocomplete
            ).let { model -> it.bind(model) }
        }
        .also { addressFormDialog = it }

    /**
     * Autocomplete is always off for order-address changes. The order number travels in the model,
     * and the dialog goes into changeAddressDialog, not addressFormDialog.
     */
    fun openChangeOrderAddress(
        addressPresentationModel: AddressPresentationModel,
        orderNumber: String
    ) = ChangeOrderAddress()
        .also { it.show(fragmentManager, "edit-address") }
        .also {
            OrderAddressFormPresentationModel(
                editMode = OrderAddressFormPresentationModel.EditMode.UPDATE_ORDER_ADDRESS,
                address = addressPresentationModel,
                isAutocomplete = false,
                orderNumber = orderNumber
            ).let { model -> it.bind(model) }
        }
        .also { changeAddressDialog = it }

    /**
     * The trailing ?: Unit gives the expression type Unit when there is no form or no innerView.
     * In that case the list is dropped silently.
     */
    fun setAreaList(areas: List<AddressFormPresentationModel.Area>) =
        addressFormDialog?.innerView?.setAreaList(areas) ?: Unit

    /**
     * Reaches only the order-address dialog; the list is dropped if openChangeOrderAddress has not
     * run.
     */
    fun setOrdersAreaList(areas: List<OrderAddressFormPresentationModel.Area>) =
        changeAddressDialog?.innerView?.setAreaList(areas) ?: Unit

    fun setCountryList(countries: List<AddressFormPresentationModel.Country>) =
        addressFormDialog?.innerView?.setCountryList(countries) ?: Unit

    /**
     * Prefix countries go to the same stored address form as setCountryList, and are dropped when
     * none is open.
     */
    fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>) =
        addressFormDialog?.innerView?.setPrefixCountryList(countries) ?: Unit

    fun setOrdersPrefixCountryList(countries: List<OrderAddressFormPresentationModel.Country>) =
        changeAddressDialog?.innerView?.setPrefixCountryList(countries) ?: Unit

    /**
     * Wraps the address in an UPDATE_ADDRESS model with isAutocomplete true. The model is built
     * even when no form is open, then discarded.
     */
    fun setAddressAutocomplete(address: AddressPresentationModel) =
        AddressFormPresentationModel(
            editMode = AddressFormPresentationModel.EditMode.UPDATE_ADDRESS,
            address = address,
            isAutocomplete = true
        ).let { model -> addressFormDialog?.innerView?.setAddressAutocomplete(model) ?: Unit }

    /**
     * Clearing the handle after dismiss makes later setters and onActivityResult calls no-ops
     * until a form is opened again.
     */
    fun hideAddressForm() {
        addressFormDialog?.dismiss()
        addressFormDialog = null
    }

    /**
     * After this, setOrdersAreaList and setOrdersPrefixCountryList do nothing until
     * openChangeOrderAddress runs again.
     */
    fun hideOrderAddressForm() {
        changeAddressDialog?.dismiss()
        changeAddressDialog = null
    }

    /**
     * Opens the sheet with no data bound; the shop list arrives later through setShopList.
     */
    fun openChooseShopDialog() = ChooseShopBottomSheet()
        .also { it.show(fragmentManager, "shops") }
        .also { chooseShopDialog = it }

    /**
     * Does nothing and returns Unit if openChooseShopDialog has not been called.
     */
    fun setShopList(model: ChooseShopPresentationModel) =
        chooseShopDialog?.bind(model) ?: Unit

    /**
     * Logs the PromoCodeView event first, with an empty code when couponCode is null, then shows,
     * binds and stores the sheet. The let returns the sheet.
     */
    fun showCouponView(model: PromoCodePresentationModel) =
        EventLogger.logEvent(LogEvent.PromoCodeView(model.couponCode ?: "")).let {
            PromoCodeBottomSheet()
                .also { it.show(fragmentManager, "code") }
                .also { it.bind(model) }
                .also { promoCodeBottomSheet = it }
        }

    /**
     * Uses the same "code" tag as showCouponView, and stores the sheet for closeCouponChoiceView.
     */
    fun showCouponChoiceView(model: PromoCodePresentationModel) = PromoCodeChoiceBottomSheet()
        .also { it.show(fragmentManager, "code") }
        .also { it.bind(model) }
        .also { promoCodeChoiceBottomSheet = it }

    /**
     * Dismisses the choice sheet opened last but keeps the field set.
     */
    fun closeCouponChoiceView() {
        promoCodeChoiceBottomSheet?.dismiss()
    }

    fun closeCouponView() {
        promoCodeBottomSheet?.dismiss()
    }

    /**
     * The description is chosen by discount. With a discount, the with-discount text is filled
     * with the bold code, the bold discount and priceFormat(newTotal). With a null discount, only
     * the bold code fills the without-discount text, and newTotal is unused.
     */
    fun showCouponAppliedDialog(couponCode: String, discount: String?, newTotal: String?) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.img_coupon_applied),
            title = context.getString(R.string.checkout_insert_coupon_success_notification_title),
            description = discount?.let {
                context.getString(R.string.checkout_insert_coupon_success_notification_description_w_discount)
                    .format(Utility.Text.getBoldify(couponCode), Utility.Text.getBoldify(it), priceFormat(newTotal))
            } ?: context.getString(R.string.checkout_insert_coupon_success_notification_description_wo_discount)
                .format(Utility.Text.getBoldify(couponCode))
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "coupon_success")
    }

    /**
     * The format call binds only to the fallback text. A non-null errorMessage is shown as given,
     * while a null one gives the default text filled with the bold wrong coupon.
     */
    fun showCouponApplicationFailedDialog(wrongCoupon: String, errorMessage: String?) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.img_coupon_failed),
            title = context.getString(R.string.checkout_insert_coupon_failed_notification_title),
            description = errorMessage ?: context.getString(R.string.checkout_insert_coupon_failed_notification_description)
                .format(Utility.Text.getBoldify(wrongCoupon))
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "coupon_failed")
    }

    /**
     * The description always comes from the template, filled with the bold wrong coupon, the bold
     * default coupon and its plain description. The button runs action.
     */
    fun showCouponApplicationFailedWithDefaultDialog(
        wrongCoupon: String,
        errorMessage: String?,
        defaultCoupon: String,
        descriptionDefaultCoupon: String,
        action: () -> Unit
    ) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.img_coupon_failed),
            title = context.getString(R.string.checkout_insert_coupon_failed_notification_title),
            description = context.getString(R.string.checkout_insert_coupon_failed_withdefaultcoupon_description)
                .format(
                    Utility.Text.getBoldify(wrongCoupon),
                    Utility.Text.getBoldify(defaultCoupon),
                    descriptionDefaultCoupon
                ),
            btnText = context.getString(R.string.checkout_insert_coupon_failed_withdefaultcoupon_actiontitle),
            btnAction = action
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "coupon_failed")
    }

    /**
     * The button, labelled for inserting a promo code again, runs the caller's action.
     */
    fun showCouponRemovedAutomaticallyDialog(
        action: () -> Unit
    ) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.img_coupon_removed_auto),
            title = context.getString(R.string.checkout_coupon_removed_automatically_notification_title),
            description = context.getString(R.string.checkout_coupon_removed_automatically_notification_description),
            btnText = context.getString(R.string.checkout_coupon_insert_promo_code_after_removal),
            btnAction = action
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "coupon_removed")
    }

    /**
     * Has a button label but no button action, and reuses the "coupon_failed" tag.
     */
    fun showAddressShippingmissingDialog() {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.img_pencil),
            title = context.getString(R.string.checkout_address_shipping_missing_notification_title),
            description = context.getString(R.string.checkout_address_shipping_missing_notification_description),
            btnText = context.getString(R.string.checkout_address_shipping_missing_ok)
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "coupon_failed")
    }

    /**
     * The button runs action; the dialog is shown under its own tag.
     */
    fun showLoginAutomaticallyDialog(action: () -> Unit) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.existing_user_image),
            title = context.getString(R.string.auth_dialog_already_register_title),
            description = context.getString(R.string.auth_dialog_already_register_description),
            btnText = context.getString(R.string.auth_dialog_already_register_button),
            btnAction = action
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "login_email_already_registered")
    }

    /**
     * Has no image. A null or empty error is replaced by a fixed literal message, and any other
     * error text is shown as given.
     */
    fun showLoginErrorDialog(error: String?) {
        NotificationDialogPresentationModel(
            image = null,
            title = context.getString(R.string.login_wrong_credentials_error_title),
            description = if (error.isNullOrEmpty()) "Si è verificato un errore durante il login" else error,
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "login_general_error")
    }

    /**
     * The OK button runs action.
     */
    fun showRegistrationActivationDialog(action: () -> Unit) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.image_confirm),
            title = context.getString(R.string.register_success_title_dialog),
            description = context.getString(R.string.register_success_description_dialog),
            btnText = context.getString(R.string.ok_response),
            btnAction = action
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "login_registration_activation")
    }

    /**
     * A non-null errorMessage replaces the default description; the button runs action.
     */
    fun showPaymentFailedDialog(errorMessage: String?, action: () -> Unit) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.payment_negative),
            title = context.getString(R.string.payment_failed_dialog_title),
            description = errorMessage ?: context.getString(R.string.payment_failed_dialog_description),
            btnText = context.getString(R.string.payment_failed_dialog_button),
            btnAction = action
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "payment_failed_dialog")
    }

    /**
     * Same pattern: fixed texts and image, with action on the button.
     */
    fun showMissingExpressShippingDialog(action: () -> Unit) {
        NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.img_shuttle_stop),
            title = context.getString(R.string.missing_express_shipping_dialog_title),
            description = context.getString(R.string.missing_express_shipping_dialog_description),
            btnText = context.getString(R.string.missing_express_shipping_button),
            btnAction = action
        )
            .let { NotificationDialog(it) }
            .show(fragmentManager, "missing_express")
    }

    /**
     * The dialog is declared as a nullable var before it is built, so the button lambda can refer
     * to the dialog that contains it.
     */
    fun showGenericErrorDialog() {
        var dialog: NotificationDialog? = null
        // The model is built with positional arguments, and the trailing lambda fills its last
        // constructor parameter. The lambda reads dialog only when run, after the assignment, so
        // it dismisses this same instance.
        dialog = NotificationDialog(
            NotificationDialogPresentationModel(
                ImageType.Locale(R.drawable.payment_negative),
                context.getString(R.string.checkout_generic_error_title),
                context.getString(R.string.checkout_generic_error_message),
                context.getString(R.string.checkout_generic_error_action)
            ) {
                dialog?.dismiss()
            }
        )
        // Runs after the assignment, so dialog is non-null here and the lambda's dismiss has a
        // target.
        dialog.show(fragmentManager, "checkout_generic_error_dialog")
    }
}
