/*
 * Binds a tip layout: a ConstraintLayout root holding a FrameLayout loader, an ImageView, two text
 * views and a VideoView. The inflate methods build the tree and pass its root to bind. bind
 * resolves the five ids in a fixed order and returns an instance only when each was found. The
 * first failure throws an exception carrying that id's name. The binding starts no playback and
 * loads no image; it only exposes the views.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorTutorialTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout imageLoader;

    @NonNull
    public final ImageView imvTip;

    @NonNull
    public final TextView txtTipDescription;

    @NonNull
    public final TextView txtTipTitle;

    @NonNull
    public final VideoView videoTip;

    /**
     * Private, so instances exist only after bind has found all five children.
     */
    private ConfiguratorTutorialTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout imageLoader, @NonNull ImageView imvTip,
            @NonNull TextView txtTipDescription, @NonNull TextView txtTipTitle,
            @NonNull VideoView videoTip) {
        this.rootView = rootView;
        this.imageLoader = imageLoader;
        this.imvTip = imvTip;
        this.txtTipDescription = txtTipDescription;
        this.txtTipTitle = txtTipTitle;
        this.videoTip = videoTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached root with no layout params from a container; attaching it is left to the
     * caller.
     */
    @NonNull
    public static ConfiguratorTutorialTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorTutorialTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; keeping attachToRoot false returns the inflated
        // root, which bind requires.
        View root = inflater.inflate(R.layout.configurator_tutorial_tip, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorTutorialTipBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is written before every lookup, so a break leaves the missing child's id in
            // place. For example, if imageLoader and imvTip resolve but txtTipDescription does
            // not, the message names txtTipDescription.
            id = R.id.imageLoader;
            FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
            if (imageLoader == null) {
                break missingId;
            }

            id = R.id.imvTip;
            ImageView imvTip = ViewBindings.findChildViewById(rootView, id);
            if (imvTip == null) {
                break missingId;
            }

            id = R.id.txtTipDescription;
            TextView txtTipDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtTipDescription == null) {
                break missingId;
            }

            id = R.id.txtTipTitle;
            TextView txtTipTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTipTitle == null) {
                break missingId;
            }

            id = R.id.videoTip;
            // A view with this id that is not a VideoView throws ClassCastException on assignment
            // instead of being reported as missing.
            VideoView videoTip = ViewBindings.findChildViewById(rootView, id);
            if (videoTip == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so any other root type fails with
            // ClassCastException.
            return new ConfiguratorTutorialTipBinding((ConstraintLayout) rootView, imageLoader,
                    imvTip, txtTipDescription, txtTipTitle, videoTip);
        }
        // Converts the missing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
