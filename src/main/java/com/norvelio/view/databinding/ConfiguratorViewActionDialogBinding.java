/*
 * Binds the action-dialog layout: a ConstraintLayout root with a top bar, a title, a close image,
 * a FrameLayout loader and a ViewStub. The inflate methods create the tree and pass its root to
 * bind. bind requires all five children, builds the instance once they are found, and otherwise
 * throws with the first missing id's name. The binding keeps the stub itself, not whatever it
 * later inflates into.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorViewActionDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionTitle;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final FrameLayout loader;

    @NonNull
    public final ConstraintLayout topbar;

    /**
     * Refers to the stub as it stood when bind ran. ViewStub.inflate replaces the stub in the
     * hierarchy, so this field never points to the inflated content.
     */
    @NonNull
    public final ViewStub viewStub;

    private ConfiguratorViewActionDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionTitle, @NonNull ImageView imvClose,
            @NonNull FrameLayout loader, @NonNull ConstraintLayout topbar,
            @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.actionTitle = actionTitle;
        this.imvClose = imvClose;
        this.loader = loader;
        this.topbar = topbar;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The returned root is detached and has no container layout params until the caller attaches
     * getRoot().
     */
    @NonNull
    public static ConfiguratorViewActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorViewActionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the layout's root as the result, which bind needs. The
        // parent serves only for layout params.
        View root = inflater.inflate(R.layout.configurator_view_action_dialog, parent, false);
        // When true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorViewActionDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so the message after the block can name the first child
            // that was not found.
            id = R.id.actionTitle;
            TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionTitle == null) {
                break missingId;
            }

            id = R.id.imvClose;
            ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
            if (imvClose == null) {
                break missingId;
            }

            id = R.id.loader;
            FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.topbar;
            ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }

            id = R.id.viewStub;
            // bind must run before the stub is inflated. Once ViewStub.inflate has removed the
            // stub from the tree, this lookup returns null and bind throws.
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout, so a layout with another root type fails here.
            return new ConfiguratorViewActionDialogBinding((ConstraintLayout) rootView, actionTitle,
                    imvClose, loader, topbar, viewStub);
        }
        // Turns the numeric id into its package:type/entry name so the exception shows which child
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
