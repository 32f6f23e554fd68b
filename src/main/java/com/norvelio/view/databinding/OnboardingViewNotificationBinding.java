/*
 * Wraps one inflated copy of the onboarding_view_notification layout, whose ConstraintLayout root
 * also serves as the container field. The inflate overloads inflate the layout and hand the root
 * to bind. bind finds two buttons, four flag images, one more image and three text views by id,
 * and builds the object only if all are present. The container is not looked up but taken from the
 * root by a cast, so container and getRoot always return the same object.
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

public final class OnboardingViewNotificationBinding implements ViewBinding {
    /**
     * Same object as container; the two fields are two names for one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnConfirmNotification;

    @NonNull
    public final MaterialButton btnRejectNotification;

    /**
     * Changes made through container, such as padding or visibility, act on the root returned by
     * getRoot, since both refer to one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView flag1;

    @NonNull
    public final ImageView flag2;

    @NonNull
    public final ImageView flag3;

    @NonNull
    public final ImageView flag4;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private; bind is the single entry point and passes only non-null views.
     */
    private OnboardingViewNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnConfirmNotification,
            @NonNull MaterialButton btnRejectNotification,
            @NonNull ConstraintLayout container, @NonNull ImageView flag1, @NonNull ImageView flag2,
            @NonNull ImageView flag3, @NonNull ImageView flag4, @NonNull ImageView imageView,
            @NonNull TextView textView1, @NonNull TextView textView3, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnConfirmNotification = btnConfirmNotification;
        this.btnRejectNotification = btnRejectNotification;
        this.container = container;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView3 = textView3;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingViewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are ignored and the caller
        // must attach the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingViewNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attaching off, then attaches through addView only when asked. That
        // path dereferences parent, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.onboarding_view_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingViewNotificationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Storing each id before its lookup lets a break carry the failed id out of the block.
            // Example: if flag3 is absent, the checks for both buttons, flag1 and flag2 pass, and
            // the message names flag3.
            id = R.id.btnConfirmNotification;
            MaterialButton btnConfirmNotification = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmNotification == null) {
                break missingId;
            }

            id = R.id.btnRejectNotification;
            MaterialButton btnRejectNotification = ViewBindings.findChildViewById(rootView, id);
            if (btnRejectNotification == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches only the root's children and their subtrees,
            // never the root itself, so the root is cast here instead. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, but only after both button
            // checks pass; if a button is missing, the missing-view exception comes first.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.flag1;
            ImageView flag1 = ViewBindings.findChildViewById(rootView, id);
            if (flag1 == null) {
                break missingId;
            }

            id = R.id.flag2;
            ImageView flag2 = ViewBindings.findChildViewById(rootView, id);
            if (flag2 == null) {
                break missingId;
            }

            id = R.id.flag3;
            ImageView flag3 = ViewBindings.findChildViewById(rootView, id);
            if (flag3 == null) {
                break missingId;
            }

            id = R.id.flag4;
            ImageView flag4 = ViewBindings.findChildViewById(rootView, id);
            if (flag4 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Casting the same root again cannot fail here, because the cast for container already
            // succeeded.
            return new OnboardingViewNotificationBinding((ConstraintLayout) rootView,
                    btnConfirmNotification, btnRejectNotification, container, flag1, flag2, flag3,
                    flag4, imageView, textView1, textView3, txtTitle);
        }
        // Builds the message from the resource name of the first missing view, then throws instead
        // of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
