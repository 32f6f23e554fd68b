/*
 * Gives typed access to the views of the configurator_view_lookup_picker layout, whose root is a
 * ConstraintLayout, through four fields: a MaterialButton, a PageIndicatorView, a TabLayout and a
 * ViewPager2. inflate inflates the layout, attaches it only when asked, and hands the root to
 * bind. bind finds each view by id and throws a NullPointerException that names the first one
 * missing.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.norvelio.view.R;
import com.rd.PageIndicatorView;

public final class ConfiguratorViewLookupPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The binding only holds these views. Nothing here links tabLayout or pageIndicator to
   * viewPager2, so callers must connect them themselves.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private ConfiguratorViewLookupPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull PageIndicatorView pageIndicator,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.pageIndicator = pageIndicator;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewLookupPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewLookupPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.configurator_view_lookup_picker, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewLookupPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. If btnAction, pageIndicator,
      // tabLayout or viewPager2 were not found, this line is not reached.
      return new ConfiguratorViewLookupPickerBinding((ConstraintLayout) rootView, btnAction,
          pageIndicator, tabLayout, viewPager2);
    }
    // If, for example, tabLayout is absent, id holds R.id.tabLayout and the message names it, and
    // viewPager2 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
