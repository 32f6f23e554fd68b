/*
 * Binds the footer layout, whose root is a MaterialCardView, to its MaterialButton and divider
 * view. The inflate methods create the tree and pass its root to bind. bind requires both children
 * and throws with the name of the first one not found.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ConfiguratorPhotobookWidgetlistFooterBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btnAddPicture;

    @NonNull
    public final View divider;

    /**
     * Only bind creates instances, after both children have been found.
     */
    private ConfiguratorPhotobookWidgetlistFooterBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton btnAddPicture, @NonNull View divider) {
        this.rootView = rootView;
        this.btnAddPicture = btnAddPicture;
        this.divider = divider;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Leaves the card detached and without container layout params; the caller must attach
     * getRoot().
     */
    @NonNull
    public static ConfiguratorPhotobookWidgetlistFooterBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorPhotobookWidgetlistFooterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done below so the inflated
        // card itself reaches bind.
        View root = inflater.inflate(R.layout.configurator_photobook_widgetlist_footer, parent, false);
        // A null parent with a true flag fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorPhotobookWidgetlistFooterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is set before the lookup, so if btnAddPicture is absent the message names it and
            // the divider is never looked up.
            id = R.id.btnAddPicture;
            MaterialButton btnAddPicture = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPicture == null) {
                break missingId;
            }

            id = R.id.divider;
            // Declared as plain View, so any view class carrying this id satisfies the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root must be a MaterialCardView; a different root type throws ClassCastException
            // on this cast.
            return new ConfiguratorPhotobookWidgetlistFooterBinding((MaterialCardView) rootView,
                    btnAddPicture, divider);
        }
        // Turns the missing id into its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
