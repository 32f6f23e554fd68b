/*
 * Exposes the swap-items screen's root and twelve named child views as typed final fields, so
 * callers avoid repeated lookups and casts. Either inflate method builds the view tree and hands
 * its root to bind; callers that already hold a tree call bind directly. bind resolves each
 * required child by id in a fixed order and builds an instance only when every lookup has returned
 * a view. The first failed lookup ends in an exception naming that id. All fields are set once in
 * the private constructor, and instances hold no other state.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.norvelio.view.R;

public final class ConfiguratorPhotobookSwapItemsBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. bind casts the view it received to
     * ConstraintLayout, so a layout whose top element has another type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionTitle;

    @NonNull
    public final FrameLayout badgedIconInfo;

    @NonNull
    public final ImageView badgedIconInfoOverlay;

    @NonNull
    public final MaterialButton btnSaveSwap;

    @NonNull
    public final MaterialCardView headerHelper;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final TabItem movePhoto;

    @NonNull
    public final TabItem moveTable;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView txtInfoDescription;

    @NonNull
    public final TextView txtInfoTitle;

    /**
     * Private, so bind is the only route to an instance and every argument has already passed its
     * null check.
     */
    private ConfiguratorPhotobookSwapItemsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionTitle, @NonNull FrameLayout badgedIconInfo,
            @NonNull ImageView badgedIconInfoOverlay, @NonNull MaterialButton btnSaveSwap,
            @NonNull MaterialCardView headerHelper, @NonNull ImageView imvClose,
            @NonNull TabItem movePhoto, @NonNull TabItem moveTable, @NonNull RecyclerView recycler,
            @NonNull TabLayout tabs, @NonNull TextView txtInfoDescription,
            @NonNull TextView txtInfoTitle) {
        this.rootView = rootView;
        this.actionTitle = actionTitle;
        this.badgedIconInfo = badgedIconInfo;
        this.badgedIconInfoOverlay = badgedIconInfoOverlay;
        this.btnSaveSwap = btnSaveSwap;
        this.headerHelper = headerHelper;
        this.imvClose = imvClose;
        this.movePhoto = movePhoto;
        this.moveTable = moveTable;
        this.recycler = recycler;
        this.tabs = tabs;
        this.txtInfoDescription = txtInfoDescription;
        this.txtInfoTitle = txtInfoTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes are not turned into layout params. The
     * caller must attach getRoot() to a container itself.
     */
    @NonNull
    public static ConfiguratorPhotobookSwapItemsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorPhotobookSwapItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is left to the next step. With attachToRoot set to true, LayoutInflater would
        // return the parent instead of the inflated root, and bind would then receive the wrong
        // view.
        View root = inflater.inflate(R.layout.configurator_photobook_swap_items, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorPhotobookSwapItemsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Each id is stored before its lookup, so after a break it still names the view that
            // was not found. For example, if actionTitle and badgedIconInfo resolve but the
            // overlay does not, id holds R.id.badgedIconInfo_overlay when control leaves the
            // block. If several views are absent, only the first in this order is reported.
            id = R.id.actionTitle;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id. Its generic result is cast to the local's type, so a view with this id but
            // another class throws ClassCastException here instead of yielding null.
            TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionTitle == null) {
                break missingId;
            }

            id = R.id.badgedIconInfo;
            FrameLayout badgedIconInfo = ViewBindings.findChildViewById(rootView, id);
            if (badgedIconInfo == null) {
                break missingId;
            }

            id = R.id.badgedIconInfo_overlay;
            ImageView badgedIconInfoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (badgedIconInfoOverlay == null) {
                break missingId;
            }

            id = R.id.btnSaveSwap;
            MaterialButton btnSaveSwap = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveSwap == null) {
                break missingId;
            }

            id = R.id.headerHelper;
            MaterialCardView headerHelper = ViewBindings.findChildViewById(rootView, id);
            if (headerHelper == null) {
                break missingId;
            }

            id = R.id.imvClose;
            ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
            if (imvClose == null) {
                break missingId;
            }

            id = R.id.movePhoto;
            TabItem movePhoto = ViewBindings.findChildViewById(rootView, id);
            if (movePhoto == null) {
                break missingId;
            }

            id = R.id.moveTable;
            TabItem moveTable = ViewBindings.findChildViewById(rootView, id);
            if (moveTable == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.txtInfoDescription;
            TextView txtInfoDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtInfoDescription == null) {
                break missingId;
            }

            id = R.id.txtInfoTitle;
            TextView txtInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtInfoTitle == null) {
                break missingId;
            }

            return new ConfiguratorPhotobookSwapItemsBinding((ConstraintLayout) rootView,
                    actionTitle, badgedIconInfo, badgedIconInfoOverlay, btnSaveSwap, headerHelper,
                    imvClose, movePhoto, moveTable, recycler, tabs, txtInfoDescription,
                    txtInfoTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; a missing child always surfaces as this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
