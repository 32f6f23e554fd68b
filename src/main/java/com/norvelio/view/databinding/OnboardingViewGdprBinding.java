/*
 * Wraps one inflated copy of the onboarding_view_gdpr layout: a ConstraintLayout root holding two
 * SwitchCompat toggles with their labels, a title, a description, two images, a ScrollView and a
 * next button. Both inflate overloads inflate the layout and pass its root to bind. bind finds the
 * ten views by id in a fixed order and builds the object only if all of them exist; otherwise it
 * throws. The fields are final and set once, so an instance keeps pointing at the hierarchy it was
 * bound to.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OnboardingViewGdprBinding implements ViewBinding {
    /**
     * Private; getRoot hands it out typed as ConstraintLayout, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final ImageView imvTop;

    @NonNull
    public final ImageView logoGdpr;

    @NonNull
    public final SwitchCompat switchComunications;

    /**
     * Only stored here; nothing in this class reads or changes the checked state of either switch,
     * so that is left to whoever holds the binding.
     */
    @NonNull
    public final SwitchCompat switchProfiling;

    @NonNull
    public final TextView txtComunications;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtProfiling;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final ScrollView upperLayout;

    /**
     * Private, so the only way to get an instance is through bind, which has null-checked each
     * view first.
     */
    private OnboardingViewGdprBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnNext, @NonNull ImageView imvTop, @NonNull ImageView logoGdpr,
            @NonNull SwitchCompat switchComunications, @NonNull SwitchCompat switchProfiling,
            @NonNull TextView txtComunications, @NonNull TextView txtDescription,
            @NonNull TextView txtProfiling, @NonNull TextView txtTitle,
            @NonNull ScrollView upperLayout) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.imvTop = imvTop;
        this.logoGdpr = logoGdpr;
        this.switchComunications = switchComunications;
        this.switchProfiling = switchProfiling;
        this.txtComunications = txtComunications;
        this.txtDescription = txtDescription;
        this.txtProfiling = txtProfiling;
        this.txtTitle = txtTitle;
        this.upperLayout = upperLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingViewGdprBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are ignored by the inflater, and the
        // returned view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingViewGdprBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets a non-null parent shape the layout parameters without attaching.
        // Attaching is done only by the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_view_gdpr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingViewGdprBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it naming the failed view.
            // Example: if only txtTitle is absent, nine checks pass and the block exits with id
            // equal to R.id.txtTitle.
            id = R.id.btnNext;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.imvTop;
            ImageView imvTop = ViewBindings.findChildViewById(rootView, id);
            if (imvTop == null) {
                break missingId;
            }

            // The resource id is logo_gdpr while the field is logoGdpr, so searching the layout
            // for the field name alone will not find this view.
            id = R.id.logo_gdpr;
            ImageView logoGdpr = ViewBindings.findChildViewById(rootView, id);
            if (logoGdpr == null) {
                break missingId;
            }

            id = R.id.switchComunications;
            SwitchCompat switchComunications = ViewBindings.findChildViewById(rootView, id);
            if (switchComunications == null) {
                break missingId;
            }

            id = R.id.switchProfiling;
            SwitchCompat switchProfiling = ViewBindings.findChildViewById(rootView, id);
            if (switchProfiling == null) {
                break missingId;
            }

            id = R.id.txtComunications;
            TextView txtComunications = ViewBindings.findChildViewById(rootView, id);
            if (txtComunications == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtProfiling;
            TextView txtProfiling = ViewBindings.findChildViewById(rootView, id);
            if (txtProfiling == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Checked last, so a layout missing both this ScrollView and any earlier view reports
            // only the earlier one.
            id = R.id.upperLayout;
            ScrollView upperLayout = ViewBindings.findChildViewById(rootView, id);
            if (upperLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all lookups have passed.
            return new OnboardingViewGdprBinding((ConstraintLayout) rootView, btnNext, imvTop,
                    logoGdpr, switchComunications, switchProfiling, txtComunications, txtDescription,
                    txtProfiling, txtTitle, upperLayout);
        }
        // The resource name makes the exception text name the view, for example the id of btnNext
        // when that button is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
