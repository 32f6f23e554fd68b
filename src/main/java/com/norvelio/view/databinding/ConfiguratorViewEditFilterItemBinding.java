/*
 * Binds a filter list item whose root is a LinearLayout holding a name label and an icon. bind
 * treats the root itself as the filter container and finds the label and icon among its children,
 * throwing if either is absent. inflate builds the layout and passes it to bind.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorViewEditFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final ImageView iconFilter;

  private ConfiguratorViewEditFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterContainer, @NonNull TextView filterName,
      @NonNull ImageView iconFilter) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.filterName = filterName;
    this.iconFilter = iconFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewEditFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewEditFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.configurator_view_edit_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewEditFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, cast rather than looked up, so it has no missing-id
      // check. filterContainer and getRoot return the same object.
      LinearLayout filterContainer = (LinearLayout) rootView;

      // id is assigned before each lookup. If filterName is absent, the break leaves id as
      // R.id.filterName for the message.
      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.iconFilter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout already fails at the earlier cast, before any lookup
      // runs.
      return new ConfiguratorViewEditFilterItemBinding((LinearLayout) rootView, filterContainer,
          filterName, iconFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
