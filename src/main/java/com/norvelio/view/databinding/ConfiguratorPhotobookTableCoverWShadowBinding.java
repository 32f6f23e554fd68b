/*
 * Binds the cover-with-shadow layout, keeping its ConstraintLayout root and five children as typed
 * fields: two guidelines, an inner ConstraintLayout frame, a FrameLayout loader and a
 * CustomImageView. The inflate methods create the tree and pass its root to bind. bind resolves
 * the five ids in a fixed order and constructs the instance only when all of them are found.
 * Otherwise it throws with the first missing id's name.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class ConfiguratorPhotobookTableCoverWShadowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines draw nothing, but bind still requires them like any other child, so a layout
     * without this id cannot be bound.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ConstraintLayout imageFrame;

    @NonNull
    public final FrameLayout imageLoader;

    @NonNull
    public final CustomImageView imvPhoto;

    @NonNull
    public final Guideline startGuideline;

    /**
     * Only bind calls this, after every argument has been found, so none of the stored fields can
     * be null.
     */
    private ConfiguratorPhotobookTableCoverWShadowBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline endGuideline, @NonNull ConstraintLayout imageFrame,
            @NonNull FrameLayout imageLoader, @NonNull CustomImageView imvPhoto,
            @NonNull Guideline startGuideline) {
        this.rootView = rootView;
        this.endGuideline = endGuideline;
        this.imageFrame = imageFrame;
        this.imageLoader = imageLoader;
        this.imvPhoto = imvPhoto;
        this.startGuideline = startGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached root with no layout params taken from a container; the caller attaches
     * getRoot() itself.
     */
    @NonNull
    public static ConfiguratorPhotobookTableCoverWShadowBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorPhotobookTableCoverWShadowBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, comes back and
        // reaches bind. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.configurator_photobook_table_cover_w_shadow, parent,
                false);
        // Requires a non-null parent when true, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorPhotobookTableCoverWShadowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Setting id before each lookup lets the code after the block report the exact child
            // that was missing. If endGuideline and imageFrame resolve but imageLoader does not,
            // the message names imageLoader.
            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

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
            // The generic result is cast to CustomImageView, so a plain view with this id throws
            // ClassCastException rather than being treated as missing.
            CustomImageView imvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imvPhoto == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other root type fails this cast.
            return new ConfiguratorPhotobookTableCoverWShadowBinding((ConstraintLayout) rootView,
                    endGuideline, imageFrame, imageLoader, imvPhoto, startGuideline);
        }
        // Resolves the numeric id to its package:type/entry name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
