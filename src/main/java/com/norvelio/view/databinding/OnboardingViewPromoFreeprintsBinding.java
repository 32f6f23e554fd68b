/*
 * Wraps one inflated copy of the onboarding_view_promo_freeprints layout, a RelativeLayout root
 * with accept and decline buttons, a top image and three text views. The inflate overloads inflate
 * the layout and forward its root to bind. bind looks up the six views by id in a fixed order and
 * returns an object with every field non-null, or throws naming the first absent view.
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

public final class OnboardingViewPromoFreeprintsBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnAccept;

    @NonNull
    public final MaterialButton btnDecline;

    @NonNull
    public final ImageView imvTop;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtSubtitle;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private, so bind and its null checks are the only way to create an instance.
     */
    private OnboardingViewPromoFreeprintsBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDecline,
            @NonNull ImageView imvTop, @NonNull TextView txtDescription,
            @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.imvTop = imvTop;
        this.txtDescription = txtDescription;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingViewPromoFreeprintsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied and the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingViewPromoFreeprintsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the explicit addView does, so attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.onboarding_view_promo_freeprints, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingViewPromoFreeprintsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is recorded before its lookup so a break carries it out. Example: with
            // txtSubtitle absent, the accept, decline, image and description checks pass, and the
            // message names txtSubtitle.
            id = R.id.btnAccept;
            MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnDecline;
            MaterialButton btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }

            id = R.id.imvTop;
            ImageView imvTop = ViewBindings.findChildViewById(rootView, id);
            if (imvTop == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtSubtitle;
            TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; a root of another type throws
            // ClassCastException even though all six views were found.
            return new OnboardingViewPromoFreeprintsBinding((RelativeLayout) rootView, btnAccept,
                    btnDecline, imvTop, txtDescription, txtSubtitle, txtTitle);
        }
        // The resource name, not the raw integer id, goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
