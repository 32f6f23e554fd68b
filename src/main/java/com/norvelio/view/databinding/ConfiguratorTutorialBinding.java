/*
 * Binds the tutorial layout: a ConstraintLayout root with a title text view, a close image, a
 * PageIndicatorView and a ViewPager. The inflate methods create the tree and pass its root to
 * bind. bind resolves the four ids in order and constructs the instance only when all four are
 * present. Otherwise it throws with the first missing id's name. The binding only holds
 * references; any wiring between the pager and the indicator is left to callers.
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
import androidx.viewpager.widget.ViewPager;

import com.norvelio.view.R;
import com.rd.PageIndicatorView;

public final class ConfiguratorTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionTitle;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final PageIndicatorView indicator;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this, so all four children have been found before they are stored.
     */
    private ConfiguratorTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionTitle, @NonNull ImageView imvClose,
            @NonNull PageIndicatorView indicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionTitle = actionTitle;
        this.imvClose = imvClose;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root comes back detached and without container layout params; the caller adds getRoot()
     * where it is needed.
     */
    @NonNull
    public static ConfiguratorTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfiguratorTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root rather than the
        // parent. The parent is used only for layout params.
        View root = inflater.inflate(R.layout.configurator_tutorial, parent, false);
        // Needs a non-null parent when true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorTutorialBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Assigning id ahead of each lookup lets the code after the block name the exact child
            // that failed. If actionTitle and imvClose resolve but the indicator does not, the
            // message names the indicator.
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

            id = R.id.indicator;
            // The generic result is cast to PageIndicatorView, so another view type with this id
            // throws ClassCastException here.
            PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root is cast to ConstraintLayout
            // without a check.
            return new ConfiguratorTutorialBinding((ConstraintLayout) rootView, actionTitle, imvClose,
                    indicator, viewPager);
        }
        // Resolves the numeric id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
