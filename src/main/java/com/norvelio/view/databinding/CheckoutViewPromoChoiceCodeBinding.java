/*
 * Wraps the inflated promo-choice checkout layout, giving callers the root as a ConstraintLayout
 * plus typed, non-null references to twenty child views. Control runs one way: either inflate
 * overload builds the view tree and hands it to bind, bind looks up each child by id in a fixed
 * order, and only when all are found does it call the private constructor. A missing child stops
 * the lookups and raises an exception naming that id. Instances hold nothing but final view
 * references, so no state is shared or changed after construction.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

/**
 * Fields are captured once at bind time and never re-queried, so a child view swapped out of the
 * tree later is not reflected here.
 */
public final class CheckoutViewPromoChoiceCodeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; the cast in bind guarantees it really is a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnApplyDefaultCoupon;

    @NonNull
    public final MaterialButton btnApplyPendingCoupon;

    @NonNull
    public final MaterialButton btnInsertCoupon;

    @NonNull
    public final ConstraintLayout containerDefaultCoupon;

    @NonNull
    public final CardView defaultCoupon;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final LinearLayout infoDefaultCouponLinear;

    @NonNull
    public final LinearLayout paymentMarkContainer;

    @NonNull
    public final CardView pendingCoupon;

    @NonNull
    public final View pendingCouponSeparator;

    @NonNull
    public final TextView separator;

    @NonNull
    public final ConstraintLayout separatorContainer;

    @NonNull
    public final View separatorLeft;

    @NonNull
    public final View separatorRight;

    @NonNull
    public final TextView txvDescriptionDefaultCoupon;

    @NonNull
    public final TextView txvDescriptionErrorPendingCoupon;

    @NonNull
    public final TextView txvDescriptionPendingCoupon;

    @NonNull
    public final TextView txvTitle;

    @NonNull
    public final TextView txvTitleDefaultCoupon;

    @NonNull
    public final TextView txvTitlePendingCoupon;

    private CheckoutViewPromoChoiceCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnApplyDefaultCoupon, @NonNull MaterialButton btnApplyPendingCoupon,
            @NonNull MaterialButton btnInsertCoupon, @NonNull ConstraintLayout containerDefaultCoupon,
            @NonNull CardView defaultCoupon, @NonNull ImageView imvClose,
            @NonNull LinearLayout infoDefaultCouponLinear, @NonNull LinearLayout paymentMarkContainer,
            @NonNull CardView pendingCoupon, @NonNull View pendingCouponSeparator, @NonNull TextView separator,
            @NonNull ConstraintLayout separatorContainer, @NonNull View separatorLeft, @NonNull View separatorRight,
            @NonNull TextView txvDescriptionDefaultCoupon, @NonNull TextView txvDescriptionErrorPendingCoupon,
            @NonNull TextView txvDescriptionPendingCoupon, @NonNull TextView txvTitle,
            @NonNull TextView txvTitleDefaultCoupon, @NonNull TextView txvTitlePendingCoupon) {
        this.rootView = rootView;
        this.btnApplyDefaultCoupon = btnApplyDefaultCoupon;
        this.btnApplyPendingCoupon = btnApplyPendingCoupon;
        this.btnInsertCoupon = btnInsertCoupon;
        this.containerDefaultCoupon = containerDefaultCoupon;
        this.defaultCoupon = defaultCoupon;
        this.imvClose = imvClose;
        this.infoDefaultCouponLinear = infoDefaultCouponLinear;
        this.paymentMarkContainer = paymentMarkContainer;
        this.pendingCoupon = pendingCoupon;
        this.pendingCouponSeparator = pendingCouponSeparator;
        this.separator = separator;
        this.separatorContainer = separatorContainer;
        this.separatorLeft = separatorLeft;
        this.separatorRight = separatorRight;
        this.txvDescriptionDefaultCoupon = txvDescriptionDefaultCoupon;
        this.txvDescriptionErrorPendingCoupon = txvDescriptionErrorPendingCoupon;
        this.txvDescriptionPendingCoupon = txvDescriptionPendingCoupon;
        this.txvTitle = txvTitle;
        this.txvTitleDefaultCoupon = txvTitleDefaultCoupon;
        this.txvTitlePendingCoupon = txvTitlePendingCoupon;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no layout params from a container, and the caller must add it
     * to a view hierarchy itself.
     */
    @NonNull
    public static CheckoutViewPromoChoiceCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckoutViewPromoChoiceCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attachToParent is true, so the inflater returns the new root
        // rather than the parent, while parent still supplies layout params.
        View root = inflater.inflate(R.layout.checkout_view_promo_choice_code, parent, false);
        // Passing attachToParent as true with a null parent throws a NullPointerException here,
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before binding, so if a lookup fails the view is already added to
        // parent.
        return bind(root);
    }

    /**
     * Accepts any already inflated view, not only one from inflate; the lookups search the
     * children below rootView, not rootView itself.
     */
    @NonNull
    public static CheckoutViewPromoChoiceCodeBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id for the error below.
        int id;
        // A break skips the constructor call and falls to the error path, where id still holds the
        // value set just before the failed lookup. For example, if both apply buttons are found
        // but btnInsertCoupon is not, id equals R.id.btnInsertCoupon at the break and the
        // remaining seventeen lookups never run.
        missingId:
        {
            // Each id is assigned before its lookup; reordering these would make the error name
            // the wrong view.
            id = R.id.btnApplyDefaultCoupon;
            MaterialButton btnApplyDefaultCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyDefaultCoupon == null) {
                break missingId;
            }

            id = R.id.btnApplyPendingCoupon;
            MaterialButton btnApplyPendingCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyPendingCoupon == null) {
                break missingId;
            }

            id = R.id.btnInsertCoupon;
            MaterialButton btnInsertCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnInsertCoupon == null) {
                break missingId;
            }

            id = R.id.containerDefaultCoupon;
            ConstraintLayout containerDefaultCoupon = ViewBindings.findChildViewById(rootView, id);
            if (containerDefaultCoupon == null) {
                break missingId;
            }

            id = R.id.defaultCoupon;
            CardView defaultCoupon = ViewBindings.findChildViewById(rootView, id);
            if (defaultCoupon == null) {
                break missingId;
            }

            id = R.id.imvClose;
            ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
            if (imvClose == null) {
                break missingId;
            }

            id = R.id.infoDefaultCouponLinear;
            LinearLayout infoDefaultCouponLinear = ViewBindings.findChildViewById(rootView, id);
            if (infoDefaultCouponLinear == null) {
                break missingId;
            }

            // The resource name uses underscores while the field is camelCase, so search the
            // layout for payment_mark_container, not the field name.
            id = R.id.payment_mark_container;
            LinearLayout paymentMarkContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentMarkContainer == null) {
                break missingId;
            }

            id = R.id.pendingCoupon;
            CardView pendingCoupon = ViewBindings.findChildViewById(rootView, id);
            if (pendingCoupon == null) {
                break missingId;
            }

            // Same naming split: the layout id is pending_coupon_separator, the field
            // pendingCouponSeparator.
            id = R.id.pending_coupon_separator;
            View pendingCouponSeparator = ViewBindings.findChildViewById(rootView, id);
            if (pendingCouponSeparator == null) {
                break missingId;
            }

            id = R.id.separator;
            TextView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.separatorContainer;
            ConstraintLayout separatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (separatorContainer == null) {
                break missingId;
            }

            id = R.id.separatorLeft;
            View separatorLeft = ViewBindings.findChildViewById(rootView, id);
            if (separatorLeft == null) {
                break missingId;
            }

            id = R.id.separatorRight;
            View separatorRight = ViewBindings.findChildViewById(rootView, id);
            if (separatorRight == null) {
                break missingId;
            }

            id = R.id.txvDescriptionDefaultCoupon;
            TextView txvDescriptionDefaultCoupon = ViewBindings.findChildViewById(rootView, id);
            if (txvDescriptionDefaultCoupon == null) {
                break missingId;
            }

            id = R.id.txvDescriptionErrorPendingCoupon;
            TextView txvDescriptionErrorPendingCoupon = ViewBindings.findChildViewById(rootView, id);
            if (txvDescriptionErrorPendingCoupon == null) {
                break missingId;
            }

            id = R.id.txvDescriptionPendingCoupon;
            TextView txvDescriptionPendingCoupon = ViewBindings.findChildViewById(rootView, id);
            if (txvDescriptionPendingCoupon == null) {
                break missingId;
            }

            id = R.id.txvTitle;
            TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvTitle == null) {
                break missingId;
            }

            id = R.id.txvTitleDefaultCoupon;
            TextView txvTitleDefaultCoupon = ViewBindings.findChildViewById(rootView, id);
            if (txvTitleDefaultCoupon == null) {
                break missingId;
            }

            id = R.id.txvTitlePendingCoupon;
            TextView txvTitlePendingCoupon = ViewBindings.findChildViewById(rootView, id);
            if (txvTitlePendingCoupon == null) {
                break missingId;
            }

            // The cast runs only after every child is found; a layout whose root is not a
            // ConstraintLayout fails here with a ClassCastException instead of the missing-view
            // message.
            return new CheckoutViewPromoChoiceCodeBinding((ConstraintLayout) rootView,
                    btnApplyDefaultCoupon, btnApplyPendingCoupon, btnInsertCoupon,
                    containerDefaultCoupon, defaultCoupon, imvClose, infoDefaultCouponLinear,
                    paymentMarkContainer, pendingCoupon, pendingCouponSeparator, separator,
                    separatorContainer, separatorLeft, separatorRight, txvDescriptionDefaultCoupon,
                    txvDescriptionErrorPendingCoupon, txvDescriptionPendingCoupon, txvTitle,
                    txvTitleDefaultCoupon, txvTitlePendingCoupon);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers are not forced to catch it, and the message ends with
        // the resolved resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
