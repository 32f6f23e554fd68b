/*
 * Wraps the inflated coupon-entry checkout layout, exposing the root as a ConstraintLayout and
 * typed, non-null references to eight children, among them the code field, clear icon and apply
 * button. Inflating hands the tree to bind, which checks each child id in turn and builds the
 * instance only when all are present; otherwise it throws with the first missing id. The
 * references are final and hold no other state.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Instances exist only through bind, because the constructor is private.
 */
public final class CheckoutViewPromoCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnApplyCoupon;

    @NonNull
    public final CardView cardInfo;

    @NonNull
    public final FrameLayout checkoutCardIcon;

    /**
     * A child with the id container, distinct from rootView, which getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final EditText editCoupon;

    @NonNull
    public final ImageView iconClear;

    @NonNull
    public final TextView txvDescription;

    @NonNull
    public final TextView txvTitle;

    private CheckoutViewPromoCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnApplyCoupon, @NonNull CardView cardInfo,
            @NonNull FrameLayout checkoutCardIcon, @NonNull ConstraintLayout container,
            @NonNull EditText editCoupon, @NonNull ImageView iconClear,
            @NonNull TextView txvDescription, @NonNull TextView txvTitle) {
        this.rootView = rootView;
        this.btnApplyCoupon = btnApplyCoupon;
        this.cardInfo = cardInfo;
        this.checkoutCardIcon = checkoutCardIcon;
        this.container = container;
        this.editCoupon = editCoupon;
        this.iconClear = iconClear;
        this.txvDescription = txvDescription;
        this.txvTitle = txvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckoutViewPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout params; the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckoutViewPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the new root itself; attachment is done below
        // only on request.
        View root = inflater.inflate(R.layout.checkout_view_promo_code, parent, false);
        // With attachToParent true and parent null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckoutViewPromoCodeBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id for the error below.
        int id;
        // On the first null lookup the block is left with id naming that view, and later lookups
        // are skipped; if only editCoupon is missing, the error names R.id.editCoupon after four
        // successful lookups.
        missingId:
        {
            id = R.id.btnApplyCoupon;
            MaterialButton btnApplyCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyCoupon == null) {
                break missingId;
            }

            id = R.id.cardInfo;
            CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
            if (cardInfo == null) {
                break missingId;
            }

            id = R.id.checkoutCardIcon;
            FrameLayout checkoutCardIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkoutCardIcon == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.editCoupon;
            EditText editCoupon = ViewBindings.findChildViewById(rootView, id);
            if (editCoupon == null) {
                break missingId;
            }

            id = R.id.iconClear;
            ImageView iconClear = ViewBindings.findChildViewById(rootView, id);
            if (iconClear == null) {
                break missingId;
            }

            id = R.id.txvDescription;
            TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
            if (txvDescription == null) {
                break missingId;
            }

            id = R.id.txvTitle;
            TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvTitle == null) {
                break missingId;
            }

            // Casting fails with ClassCastException when the root is not a ConstraintLayout, even
            // though every child was found.
            return new CheckoutViewPromoCodeBinding((ConstraintLayout) rootView, btnApplyCoupon,
                    cardInfo, checkoutCardIcon, container, editCoupon, iconClear, txvDescription,
                    txvTitle);
        }
        // Only reached via break; the numeric id becomes its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
