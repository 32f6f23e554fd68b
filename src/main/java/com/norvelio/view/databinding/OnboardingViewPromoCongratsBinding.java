/*
 * Wraps one inflated copy of the onboarding_view_promo_congrats layout and exposes six of its
 * views as typed, final fields. The inflate overloads inflate the layout and send the root to
 * bind. bind finds each view by id in turn and either returns a fully populated object or throws
 * naming the first view it could not find.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OnboardingViewPromoCongratsBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView despite its name, so only View and ImageView methods such as
     * setOnClickListener are available on it, not MaterialButton ones.
     */
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final MaterialButton btnProceed;

    @NonNull
    public final ImageView imv;

    @NonNull
    public final TextView txtCaption;

    @NonNull
    public final TextView txtChoices;

    @NonNull
    public final TextView txtMain;

    /**
     * Private, so every instance passes through the null checks in bind.
     */
    private OnboardingViewPromoCongratsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnClose, @NonNull MaterialButton btnProceed, @NonNull ImageView imv,
            @NonNull TextView txtCaption, @NonNull TextView txtChoices, @NonNull TextView txtMain) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnProceed = btnProceed;
        this.imv = imv;
        this.txtCaption = txtCaption;
        this.txtChoices = txtChoices;
        this.txtMain = txtMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingViewPromoCongratsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are ignored and the view is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingViewPromoCongratsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater; the addView below does it and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_view_promo_congrats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingViewPromoCongratsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup, so a break keeps the failing id. Example: if imv and
            // txtMain are both absent, the block exits at the imv check and only imv is reported.
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnProceed;
            MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.imv;
            ImageView imv = ViewBindings.findChildViewById(rootView, id);
            if (imv == null) {
                break missingId;
            }

            id = R.id.txtCaption;
            TextView txtCaption = ViewBindings.findChildViewById(rootView, id);
            if (txtCaption == null) {
                break missingId;
            }

            id = R.id.txtChoices;
            TextView txtChoices = ViewBindings.findChildViewById(rootView, id);
            if (txtChoices == null) {
                break missingId;
            }

            id = R.id.txtMain;
            TextView txtMain = ViewBindings.findChildViewById(rootView, id);
            if (txtMain == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; another root type throws ClassCastException here.
            return new OnboardingViewPromoCongratsBinding((ConstraintLayout) rootView, btnClose,
                    btnProceed, imv, txtCaption, txtChoices, txtMain);
        }
        // A missing view always ends in this exception; no partially filled binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
