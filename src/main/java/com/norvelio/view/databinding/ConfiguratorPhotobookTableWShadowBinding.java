/*
 * Binds the table-with-shadow layout: a ConstraintLayout root holding an inner ConstraintLayout
 * frame, a FrameLayout loader and a CustomImageView. The inflate methods build the tree and pass
 * its root to bind. bind resolves the three ids in order and builds the instance only when all are
 * present; otherwise it throws with the first missing name.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class ConfiguratorPhotobookTableWShadowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout imageFrame;

    @NonNull
    public final FrameLayout imageLoader;

    @NonNull
    public final CustomImageView imvPhoto;

    /**
     * Private, so each instance comes from bind with all three children already checked for null.
     */
    private ConfiguratorPhotobookTableWShadowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout imageFrame, @NonNull FrameLayout imageLoader,
            @NonNull CustomImageView imvPhoto) {
        this.rootView = rootView;
        this.imageFrame = imageFrame;
        this.imageLoader = imageLoader;
        this.imvPhoto = imvPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no container layout params and stays detached until the caller
     * adds getRoot().
     */
    @NonNull
    public static ConfiguratorPhotobookTableWShadowBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorPhotobookTableWShadowBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the layout's root, which bind
        // expects. Attaching happens separately below.
        View root = inflater.inflate(R.layout.configurator_photobook_table_w_shadow, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorPhotobookTableWShadowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The id is assigned before each lookup so a break leaves the missing one in id. For
            // example, a failure on imvPhoto leaves R.id.imvPhoto there for the message.
            id = R.id.imageFrame;
            ConstraintLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
            if (imageFrame == null) {
                break missingId;
            }

            id = R.id.imageLoader;
            FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
            if (imageLoader == null) {
                break missingId;
            }

            id = R.id.imvPhoto;
            // A view found under this id but not a CustomImageView fails the generic cast with
            // ClassCastException.
            CustomImageView imvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imvPhoto == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so another root type throws
            // here.
            return new ConfiguratorPhotobookTableWShadowBinding((ConstraintLayout) rootView,
                    imageFrame, imageLoader, imvPhoto);
        }
        // Converts the id to its package:type/entry name so the message shows which child is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
