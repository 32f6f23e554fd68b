/*
 * Wraps the inflated checkout recap layout, exposing the root as a ConstraintLayout plus five
 * children: the proceed button, the scroll view, the recap list and two total text views.
 * Inflating passes the tree to bind, which requires every child id to be present before
 * constructing the instance and otherwise throws naming the first absent id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

/**
 * Holds final view references only; bind is the sole path to an instance.
 */
public final class CheckoutViewRecapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnProceed;

    @NonNull
    public final LinearLayout recapList;

    @NonNull
    public final ScrollView scrollable;

    @NonNull
    public final TextView txtTotal;

    @NonNull
    public final TextView txtTotalLabel;

    private CheckoutViewRecapBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnProceed, @NonNull LinearLayout recapList,
            @NonNull ScrollView scrollable, @NonNull TextView txtTotal,
            @NonNull TextView txtTotalLabel) {
        this.rootView = rootView;
        this.btnProceed = btnProceed;
        this.recapList = recapList;
        this.scrollable = scrollable;
        this.txtTotal = txtTotal;
        this.txtTotalLabel = txtTotalLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckoutViewRecapBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckoutViewRecapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next step, so this returns the new root and parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.checkout_view_recap, parent, false);
        // A true flag with a null parent throws a NullPointerException before binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckoutViewRecapBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id for the error below.
        int id;
        // The lookups run in field order; a break leaves id naming the first missing view, so with
        // no txtTotal the message names R.id.txtTotal and txtTotalLabel is never checked.
        missingId:
        {
            id = R.id.btnProceed;
            MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.recapList;
            LinearLayout recapList = ViewBindings.findChildViewById(rootView, id);
            if (recapList == null) {
                break missingId;
            }

            id = R.id.scrollable;
            ScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
            if (scrollable == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            id = R.id.txtTotalLabel;
            TextView txtTotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalLabel == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout causes a ClassCastException here, after all
            // five lookups succeed.
            return new CheckoutViewRecapBinding((ConstraintLayout) rootView, btnProceed, recapList,
                    scrollable, txtTotal, txtTotalLabel);
        }
        // Resolves the numeric id of the missing view to its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
