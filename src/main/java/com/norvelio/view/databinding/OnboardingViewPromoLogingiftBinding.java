/*
 * Wraps one inflated copy of the onboarding_view_promo_logingift layout, whose root is a
 * ScrollView, and exposes ten of its descendants as typed, final fields. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds a background view, a close image, a
 * login button, two images and five text views by id, one after another. It builds the object only
 * if all are present and otherwise throws with the first missing view's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OnboardingViewPromoLogingiftBinding implements ViewBinding {
    /**
     * A ScrollView can host only one direct child, so every lookup in bind searches within that
     * single child's subtree.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Typed as plain View, so callers get only View methods whatever concrete class the layout
     * gives it.
     */
    @NonNull
    public final View background;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final ImageView curve;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView txtCaption1;

    @NonNull
    public final TextView txtCaption2;

    @NonNull
    public final TextView txtQuestion1;

    @NonNull
    public final TextView txtQuestion2;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private; instances come only from bind after each view was found.
     */
    private OnboardingViewPromoLogingiftBinding(@NonNull ScrollView rootView,
            @NonNull View background, @NonNull ImageView btnClose, @NonNull MaterialButton btnLogin,
            @NonNull ImageView curve, @NonNull ImageView img, @NonNull TextView txtCaption1,
            @NonNull TextView txtCaption2, @NonNull TextView txtQuestion1,
            @NonNull TextView txtQuestion2, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.background = background;
        this.btnClose = btnClose;
        this.btnLogin = btnLogin;
        this.curve = curve;
        this.img = img;
        this.txtCaption1 = txtCaption1;
        this.txtCaption2 = txtCaption2;
        this.txtQuestion1 = txtQuestion1;
        this.txtQuestion2 = txtQuestion2;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingViewPromoLogingiftBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are ignored and the ScrollView comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingViewPromoLogingiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below instead of the inflater, and that call needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_view_promo_logingift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingViewPromoLogingiftBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup, so a break leaves it naming the failed view.
            // Example: if curve and txtTitle are both absent, the checks for background, btnClose
            // and btnLogin pass and the block exits at curve, which alone is reported.
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.curve;
            ImageView curve = ViewBindings.findChildViewById(rootView, id);
            if (curve == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.txtCaption1;
            TextView txtCaption1 = ViewBindings.findChildViewById(rootView, id);
            if (txtCaption1 == null) {
                break missingId;
            }

            id = R.id.txtCaption2;
            TextView txtCaption2 = ViewBindings.findChildViewById(rootView, id);
            if (txtCaption2 == null) {
                break missingId;
            }

            id = R.id.txtQuestion1;
            TextView txtQuestion1 = ViewBindings.findChildViewById(rootView, id);
            if (txtQuestion1 == null) {
                break missingId;
            }

            id = R.id.txtQuestion2;
            TextView txtQuestion2 = ViewBindings.findChildViewById(rootView, id);
            if (txtQuestion2 == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Requires a ScrollView root; any other root type throws ClassCastException here after
            // every lookup succeeded.
            return new OnboardingViewPromoLogingiftBinding((ScrollView) rootView, background,
                    btnClose, btnLogin, curve, img, txtCaption1, txtCaption2, txtQuestion1,
                    txtQuestion2, txtTitle);
        }
        // Builds the message from the full resource name of the view that stopped the block, then
        // throws rather than returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
