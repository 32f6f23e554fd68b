/*
 * Binds the header layout, a LinearLayout root with two text views for a title and a description.
 * The inflate methods build the tree and pass its root to bind. bind finds both text views by id
 * and builds the instance only when both exist; otherwise it throws with the missing id's name.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorPhotobookWidgetlistHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txvDescription;

    @NonNull
    public final TextView txvTitle;

    /**
     * Private, so every instance comes from bind with both text views already checked for null.
     */
    private ConfiguratorPhotobookWidgetlistHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txvDescription, @NonNull TextView txvTitle) {
        this.rootView = rootView;
        this.txvDescription = txvDescription;
        this.txvTitle = txvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached root; with no parent, its layout_ attributes are not applied as layout
     * params.
     */
    @NonNull
    public static ConfiguratorPhotobookWidgetlistHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorPhotobookWidgetlistHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the LinearLayout root as the returned view. Only then
        // can the cast in bind succeed.
        View root = inflater.inflate(R.layout.configurator_photobook_widgetlist_header, parent, false);
        // A true flag requires a non-null parent, as addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorPhotobookWidgetlistHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The description is looked up first, so when both views are absent the exception
            // names txvDescription.
            id = R.id.txvDescription;
            TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
            if (txvDescription == null) {
                break missingId;
            }

            id = R.id.txvTitle;
            // A view with this id that is not a TextView throws ClassCastException at this
            // assignment, rather than being reported as missing.
            TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvTitle == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so a layout with another root type fails here.
            return new ConfiguratorPhotobookWidgetlistHeaderBinding((LinearLayout) rootView,
                    txvDescription, txvTitle);
        }
        // Builds the package:type/entry name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
