/*
 * Renders the checkout cart screen as a recycler of cart rows, with a totals bar, coupon and promo
 * blocks, and an empty state, and turns user taps into CartEventModel events sent through
 * publishEvent. bind sets the screen-level widgets from a CartPresentationModel, updateView
 * appends footer items to the adapter, and bindRecyclerItemView wires each row's buttons. The
 * modeEdit flag is shared state: initModeEdit must set it before bind and row binding for edit
 * controls to appear. Proceed taps first pass through a forced-update check and are published only
 * when no update is required.
 */
package com.norvelio.view.checkout.cart

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.checkout.CartViewType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.presentation.checkout.cart.CartEventModel
import com.norvelio.presentation.checkout.cart.CartItemPresentationModel
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.presentation.checkout.cart.CartViewInterface
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.priceFormat
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.order.detail.RoundBadgeView
import com.norvelio.view.update.ForceUpdateChecker

import io.reactivex.Observable

/**
 * The rootView must contain every id looked up by the fields below, because each field is a
 * non-null type filled by findViewById at construction. viewMode picks between the full cart
 * layout (CART) and a reduced summary. fragmentManager is needed only to show the delete
 * confirmation dialog.
 */
class CartView(rootView: View, val viewMode: CartViewType, private val fragmentManager: FragmentManager?) :
    BaseRecyclerView<CartPresentationModel, CartItemPresentationModel, CartEventModel>(rootView),
    CartViewInterface {

    /**
     * Holds the forced-update dialog created in showUpdateAppDialog, which stays open until its
     * button is pressed.
     */
    private var updateDialog: AlertDialog? = null

    private val btnProceed: MaterialButton = rootView.findViewById(R.id.btnProceed)
    private val btnGoToHome: MaterialButton = rootView.findViewById(R.id.btnGoToHome)
    private val emptyCartRlt: RelativeLayout = rootView.findViewById(R.id.emptyCartRlt)
    private val bottomBar: LinearLayout = rootView.findViewById(R.id.bottomBar)
    private val shipping: ConstraintLayout = rootView.findViewById(R.id.shipping)
    private val txtTotalFullPrice: TextView = rootView.findViewById(R.id.txtTotalFullPrice)
    private val txtTotalPrice: TextView = rootView.findViewById(R.id.txtTotalPrice)
    private val couponSection: ConstraintLayout = rootView.findViewById(R.id.couponSection)
    private val txtAmountCoupon: TextView = rootView.findViewById(R.id.txtAmountCoupon)
    private val infoPromo: MaterialCardView = rootView.findViewById(R.id.infoPromoCard)
    private val badgedIconInfo: FrameLayout = rootView.findViewById(R.id.badgedIconInfo)
    private val txtInfoDescription: TextView = rootView.findViewById(R.id.txtInfoDescription)
    private val btnStartShopping: MaterialButton = rootView.findViewById(R.id.btnStartShopping)
    /**
     * Stays false until initModeEdit runs. While false, bind never shows the bottom bar and each
     * row hides its quantity and command controls.
     */
    private var modeEdit: Boolean = false

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: CartItemPresentationModel): Int =
        R.layout.checkout_item_cart_cartitem

    /**
     * Puts a size_l gap between rows and size_s padding around them.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration =
        VerticalRecylerItemDecoration(
            itemDivider = context.resources.getDimensionPixelSize(R.dimen.size_l),
            padding = context.resources.getDimensionPixelSize(R.dimen.size_s)
        )

    /**
     * Media refresh failures are logged and then shown as a fixed missing-images message through
     * the String overload of error. Every other throwable goes to the base handling unchanged.
     */
    override fun error(throwable: Throwable) {
        when (throwable) {
            is InvalidRefreshedMediaThrowable -> {
                Logger.logError(throwable)
                error(getString(R.string.missing_images_message))
            }
            else -> super.error(throwable)
        }
    }

    override fun getPresentationModelItems(): List<CartItemPresentationModel> =
        presentationModel.items

    /**
     * This method shows or hides the empty state and bottom bar, but only ever turns the shipping
     * block GONE. It never reverts shipping, so its other state comes from the layout.
     */
    override fun bind(presentationModel: CartPresentationModel) {
        super.bind(presentationModel)
        // An empty cart shows the empty-state block and hides the bottom bar. A non-empty cart
        // shows the bar only in edit mode and otherwise leaves it as it was.
        if (this.presentationModel.items.isEmpty()) {
            emptyCartRlt.visibility = View.VISIBLE
            bottomBar.visibility = View.GONE
        } else {
            emptyCartRlt.visibility = View.GONE
            if (modeEdit) {
                bottomBar.visibility = View.VISIBLE
            }
        }
        if (this.presentationModel.shipping == null) {
            shipping.visibility = View.GONE
        }
        txtTotalPrice.text = presentationModel.formattedVatIncludedTotal
        // In CART mode with no applied coupon, the promo card replaces the coupon row and the
        // struck-through price. In any other mode, coupon details appear only when a coupon
        // exists, and the promo card is left untouched.
        if (viewMode == CartViewType.CART) {
            if (presentationModel.coupon == null) {
                infoPromo.visibility = View.VISIBLE
                presentationModel.pendingCoupon.let {
                    // A non-empty pending coupon code is put into the info text and drawn bold in
                    // the brand orange. A null or empty code gets the plain info string instead.
                    val infoDescription = if (it != null && it.isNotEmpty()) {
                        String.format(getString(R.string.checkout_cart_info_with_pending_coupon), it).let { message ->
                            Utility.Text.getDifferentColorAndBoldSpanned(
                                message,
                                listOf(it),
                                context.getColor(R.color.norvelioOrange)
                            )
                        }
                    } else {
                        getString(R.string.checkout_cart_info)
                    }
                    txtInfoDescription.text = infoDescription
                }
                RoundBadgeView(badgedIconInfo).bind(presentationModel.info.roundBadgePresentationModel)
                couponSection.visibility = View.GONE
                txtTotalFullPrice.visibility = View.GONE
            } else {
                showCouponSection()
                showFullPrice()
                infoPromo.visibility = View.GONE
            }
        } else {
            if (presentationModel.coupon != null) {
                showCouponSection()
                showFullPrice()
            } else {
                couponSection.visibility = View.GONE
                txtTotalFullPrice.visibility = View.GONE
            }
        }
    }

    /**
     * Setting the flag with OR keeps any paint flags already on the TextView. The full total shows
     * as crossed out next to the discounted total that bind has already set.
     */
    private fun showFullPrice() {
        txtTotalFullPrice.visibility = View.VISIBLE
        txtTotalFullPrice.paintFlags = (txtTotalFullPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        txtTotalFullPrice.text = presentationModel.formattedVatIncludedFullTotal
    }

    /**
     * Only reached from bind when coupon is non-null, so the safe call never yields null here.
     */
    private fun showCouponSection() {
        couponSection.visibility = View.VISIBLE
        txtAmountCoupon.text = priceFormat(presentationModel.coupon?.vatIncludedCouponValue)
    }

    override fun initModeEdit(edit: Boolean) {
        modeEdit = edit
    }

    /**
     * The delete action is the dialog's negative button and keep is its positive one. canBeEdited
     * picks the wording, using the saved-project message when the row can be edited.
     */
    override fun showConfirmDeleteItemDialog(
        guid: String,
        canBeEdited: Boolean
    ) {
        val message =
            if (canBeEdited) getString(R.string.confirm_remove_cart_row_saved_project_text) else getString(R.string.checkout_cart_confirm_delete)
        val dialog = ConfirmDeleteItemDialog()
        dialog.bind(
            ConfirmDeleteItemPresentationModel(
                title = getString(R.string.checkout_cart_confirm_delete_title),
                description = message,
                itemId = guid,
                imageUrl = null,
                canBeEdited = canBeEdited,
                negativeButtonText = getString(R.string.confirm_cta_delete),
                positiveButtonText = getString(R.string.confirm_cta_keep)
            )
        )
        dialog.show(fragmentManager!!, "confirmDelete")
        // Only a Delete event is forwarded to this view's event stream. Every event the dialog
        // emits, including a cancel, dismisses it.
        subscribeSuccess<CartEventModel>(dialog.eventsObservable) { eventModel ->
            when (eventModel) {
                is CartEventModel.Delete -> publishEvent(eventModel)
                is CartEventModel.CancelDelete -> {}
                else -> {}
            }
            dialog.dismiss()
        }
    }

    /**
     * Runs the base refresh first and then appends a shipping footer and, when a coupon is
     * present, a coupon item. The footer and coupon therefore follow the entries the base call
     * placed in groupAdapter.
     */
    override fun updateView(presentationModel: CartPresentationModel) {
        super.updateView(presentationModel)
        groupAdapter.apply {
            add(CartShippingListFooterItem(presentationModel.shipping!!))
            presentationModel.coupon?.run {
                add(CartCouponItem(this))
            }
        }
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: CartItemPresentationModel
    ) {
        val productFrame = pageRootView.findViewById<FrameLayout>(R.id.productFrame)
        val giftFrame = pageRootView.findViewById<FrameLayout>(R.id.giftFrame)
        val btnEdit = pageRootView.findViewById<MaterialButton>(R.id.btnEdit)
        val txtEditTitle = pageRootView.findViewById<TextView>(R.id.txtEditTitle)
        val btnBin = pageRootView.findViewById<MaterialButton>(R.id.btnBin)
        val txtBinTitle = pageRootView.findViewById<TextView>(R.id.txtBinTitle)
        val txtCounter = pageRootView.findViewById<TextView>(R.id.txtCounter)
        val llContainer = pageRootView.findViewById<ConstraintLayout>(R.id.btnContainer)
        val btnPlus = pageRootView.findViewById<MaterialButton>(R.id.btnPlus)
        val btnMinus = pageRootView.findViewById<MaterialButton>(R.id.btnMinus)
        // Recycled row views keep their last visibility, so the quantity controls are first reset
        // to INVISIBLE and only a quantity-selectable product turns them back on.
        txtCounter.visibility = View.INVISIBLE
        btnPlus.visibility = View.INVISIBLE
        btnMinus.visibility = View.INVISIBLE
        llContainer.visibility = View.INVISIBLE

        if (recyclerItemPresentationModel.product.canEdit) {
            btnEdit.visibility = View.VISIBLE
            txtEditTitle.visibility = View.VISIBLE
        } else {
            btnEdit.visibility = View.INVISIBLE
            txtEditTitle.visibility = View.INVISIBLE
        }

        if (recyclerItemPresentationModel.product.isQuantitySelectable) {
            txtCounter.visibility = View.VISIBLE
            btnPlus.visibility = View.VISIBLE
            btnMinus.visibility = View.VISIBLE
            llContainer.visibility = View.VISIBLE
            txtCounter.isEnabled = false
            btnPlus.isEnabled = true
            btnMinus.isEnabled = true
            // With a counter of 1 the minus button is disabled, so the quantity cannot be lowered
            // through this row. The plus button stays enabled with no upper bound.
            if (recyclerItemPresentationModel.counter == 1) {
                btnMinus.isEnabled = false
            }
        }
        Logger.logDebugMessage("Checkout mode edit $modeEdit")
        // Outside edit mode these controls switch to GONE so they take no space, and the whole
        // commands container is hidden. This overrides the buttons the quantity check above made
        // visible; the counter stays shown.
        if (!modeEdit) {
            Logger.logDebugMessage("Checkout mode edit, set visibility")
            btnPlus.visibility = View.GONE
            btnMinus.visibility = View.GONE
            llContainer.visibility = View.GONE
            pageRootView.findViewById<ConstraintLayout>(R.id.commands).visibility = View.GONE
        }

        // Clearing the frame before inflating stops product rows from piling up each time a
        // recycled view is bound again.
        productFrame.removeAllViews()
        val productView =
            ProductRowView(
                LayoutInflater.from(pageRootView.context).inflate(ProductRowView.layout, productFrame)
            )
        productView.bind(recyclerItemPresentationModel.product)

        txtCounter.text = recyclerItemPresentationModel.counter.toString()

        // The gift frame always receives one inflated row. A gift row is bound and shown, while a
        // row with no gift gets a GONE placeholder.
        giftFrame.removeAllViews()

        if (recyclerItemPresentationModel.gift != null) {
            val giftRoot: View =
                LayoutInflater.from(pageRootView.context).inflate(ProductRowView.layout, giftFrame)
            val giftView = ProductRowView(giftRoot)
            giftView.bind(recyclerItemPresentationModel.gift!!)
            giftRoot.visibility = View.VISIBLE
        } else {
            val child: View =
                LayoutInflater.from(pageRootView.context).inflate(ProductRowView.layout, giftFrame)
            child.visibility = View.GONE
        }

        // Taps on the bin icon and on its label are merged into one stream, so either one sends
        // the same CallDelete. A delete analytics event is logged only when the product has a
        // category code.
        val disposableBin = Observable.merge(
            btnBin.clicks(),
            txtBinTitle.clicks()
        )
            .map {
                recyclerItemPresentationModel.product.productCategoryCode?.let { productCategoryCode ->
                    EventLogger.logEvent(
                        LogEvent.CartDeleteProducts(
                            productCategoryCode
                        )
                    )
                }
                // The product's canEdit flag travels with the delete request, along with the row
                // guid.
                CartEventModel.CallDelete(recyclerItemPresentationModel.guid, recyclerItemPresentationModel.product.canEdit) }
            .subscribe({ publishEvent(it) }, { error(it) })
        addToDisposable(disposableBin)

        // The edit icon and its label are merged the same way, producing Edit with the row guid
        // and logging only when a category code exists.
        val disposableEdit = Observable.merge(
            btnEdit.clicks(),
            txtEditTitle.clicks()
        )
            .map {
                recyclerItemPresentationModel.product.productCategoryCode?.let { productCategoryCode ->
                    EventLogger.logEvent(
                        LogEvent.CartEditProducts(
                            productCategoryCode
                        )
                    )
                }
                CartEventModel.Edit(recyclerItemPresentationModel.guid) }
            .subscribe({ publishEvent(it) }, { error(it) })
        addToDisposable(disposableEdit)

        // The new quantity comes from the counter captured at bind time. For example, a counter of
        // 3 sends UpdateQuantity with 4 on every tap until the row is bound again with fresh data.
        val disposablePlusBtn = btnPlus.clicks()
            .map {
                CartEventModel.UpdateQuantity(
                    recyclerItemPresentationModel.guid,
                    recyclerItemPresentationModel.counter + 1
                )
            }
            .subscribe({ publishEvent(it) }, { error(it) })
        addToDisposable(disposablePlusBtn)

        val disposableMinusBtn = btnMinus.clicks()
            .map {
                // The requested quantity never goes below 1. A counter of 3 sends 2, while a
                // counter of 1 sends 1 again.
                if (recyclerItemPresentationModel.counter > 1) {
                    CartEventModel.UpdateQuantity(
                        recyclerItemPresentationModel.guid,
                        recyclerItemPresentationModel.counter - 1
                    )
                } else {
                    CartEventModel.UpdateQuantity(recyclerItemPresentationModel.guid, 1)
                }
            }
            .subscribe({ publishEvent(it) }, { error(it) })
        addToDisposable(disposableMinusBtn)
    }

    override fun getSkeletonLayoutId(): Int? = R.layout.skeleton_cart

    /**
     * Proceed is not published directly. checkAppVersion decides whether to publish it or block it
     * behind the update dialog.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()
        val disposable = btnProceed.clicks()
            .map { CartEventModel.Proceed }
            .subscribe({
                checkAppVersion(it)
            }, { this.error(it) })
        addToDisposable(disposable)

        // The go-to-home button and the start-shopping button behave the same way. Each logs the
        // current item count as a string and publishes AddProducts.
        val goToHomeDisposable = btnGoToHome.clicks()
            .subscribe({
                EventLogger.logEvent(
                    LogEvent.CartAddProducts(
                        presentationModel.items.size.toString()
                    )
                )
                publishEvent(CartEventModel.AddProducts)
            }, { this.error(it) })
        addToDisposable(goToHomeDisposable)

        val startShoppingDisposable = btnStartShopping.clicks()
            .subscribe({
                EventLogger.logEvent(
                    LogEvent.CartAddProducts(
                        presentationModel.items.size.toString()
                    )
                )
                publishEvent(CartEventModel.AddProducts)
            }, { this.error(it) })
        addToDisposable(startShoppingDisposable)
    }

    override fun showOperationDeniedToast() {
        Toast.makeText(context, R.string.operation_denied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Passes the installed version name to ForceUpdateChecker. If an update is required, the
     * dialog is shown and the given event is dropped. Otherwise the event is published, and any
     * failure in the check goes to error.
     */
    fun checkAppVersion(cartEventModel: CartEventModel) {
        val versionCode = getAppVersion()
        ForceUpdateChecker(
            currentAppVersion = versionCode!!,
        )
            .checkUpdateInfo()
            .subscribe({
                if (it.needUpdate) {
                    Logger.logDebugMessage("updateChecker need update ${it.needUpdate}")
                    showUpdateAppDialog(it.updateUrl!!, it.updateMessage)
                } else {
                    Logger.logDebugMessage("updateChecker need update ${it.needUpdate}")
                    publishEvent(cartEventModel)
                }
            }, { this.error(it) }).let {
                addToDisposable(it)
            }
    }


    /**
     * Reads versionName for this app's own package. When the package lookup fails, the exception
     * message is logged and the initial value is returned.
     */
    private fun getAppVersion(): String? {
        var appVersion = ""
        try {
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            val message = e.message
            if (message != null) {
                Log.e("", message)
            }
        }
        return appVersion
    }

    /**
     * Neither the back button nor an outside tap can close the dialog. Its only button opens the
     * update URL, so a user who needs an update cannot continue checking out.
     */
    fun showUpdateAppDialog(updateUrl: String, updateMessage: String?) {
        val alertDialogBuilder = MaterialAlertDialogBuilder(context, R.style.DialogUpdaterTheme)
        updateDialog =
            alertDialogBuilder.setTitle(getString(R.string.force_app_update_title))
                .setMessage(updateMessage)
                .setPositiveButton(getString(R.string.force_app_update_ok)) { _, _ ->
                    redirectStore(updateUrl)
                }
                .create()
        updateDialog?.setCancelable(false)
        updateDialog?.setCanceledOnTouchOutside(false)
        updateDialog?.show()
    }

    private fun redirectStore(updateUrl: String) {
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(marketIntent)
    }


    companion object {
        /**
         * This is the screen layout a host inflates to get the rootView passed to the constructor.
         */
        fun getLayout(): Int {
            return R.layout.checkout_view_cart
        }
    }
}
