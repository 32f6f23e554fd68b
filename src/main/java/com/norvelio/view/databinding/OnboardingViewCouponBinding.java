/*
 * Wraps one inflated copy of the onboarding_view_coupon layout and exposes eight of its descendant
 * views as typed, final fields. The inflate overloads inflate the layout and pass its root
 * straight to bind. A caller that already has a root can call bind directly. bind looks the views
 * up by id in a fixed order and builds the object only when every one is found; otherwise it
 * throws, so no instance ever holds a null field.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OnboardingViewCouponBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it already typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnInvite;

    @NonNull
    public final MaterialButton btnNotNow;

    @NonNull
    public final RelativeLayout couponLayout;

    @NonNull
    public final ImageView imvCoupon;

    @NonNull
    public final ImageView imvHead;

    @NonNull
    public final TextView txtBody;

    @NonNull
    public final TextView txtCouponCode;

    @NonNull
    public final TextView txtHead;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private OnboardingViewCouponBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnInvite,
            @NonNull MaterialButton btnNotNow, @NonNull RelativeLayout couponLayout,
            @NonNull ImageView imvCoupon, @NonNull ImageView imvHead, @NonNull TextView txtBody,
            @NonNull TextView txtCouponCode, @NonNull TextView txtHead) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
        this.btnNotNow = btnNotNow;
        this.couponLayout = couponLayout;
        this.imvCoupon = imvCoupon;
        this.imvHead = imvHead;
        this.txtBody = txtBody;
        this.txtCouponCode = txtCouponCode;
        this.txtHead = txtHead;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingViewCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout parameters from, so the
        // root's layout_ attributes are dropped and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingViewCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout
        // parameters and attaching happens in the explicit addView below. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.onboarding_view_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingViewCouponBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is stored before its lookup, so on a break id still holds the view that
            // failed. Example: with both btnInvite and txtHead absent, the block exits at this
            // first check holding R.id.btnInvite, and only that view is named.
            id = R.id.btnInvite;
            MaterialButton btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }

            id = R.id.btnNotNow;
            MaterialButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
            if (btnNotNow == null) {
                break missingId;
            }

            id = R.id.couponLayout;
            RelativeLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponLayout == null) {
                break missingId;
            }

            id = R.id.imvCoupon;
            ImageView imvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (imvCoupon == null) {
                break missingId;
            }

            id = R.id.imvHead;
            ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
            if (imvHead == null) {
                break missingId;
            }

            id = R.id.txtBody;
            TextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txtCouponCode;
            TextView txtCouponCode = ViewBindings.findChildViewById(rootView, id);
            if (txtCouponCode == null) {
                break missingId;
            }

            id = R.id.txtHead;
            TextView txtHead = ViewBindings.findChildViewById(rootView, id);
            if (txtHead == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException here, even after all eight lookups succeeded.
            return new OnboardingViewCouponBinding((RelativeLayout) rootView, btnInvite, btnNotNow,
                    couponLayout, imvCoupon, imvHead, txtBody, txtCouponCode, txtHead);
        }
        // Converts the numeric id into its full resource name for the message; a missing view is
        // always reported by throwing, never by returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
