/*
 * Binds an item layout: a ConstraintLayout root holding an ImageView and a TextView, found by id.
 * inflate creates the tree, optionally adds it to a parent and calls bind. bind requires
 * optionIcon and then optionText, and either builds the binding with both or throws a
 * NullPointerException carrying the resource name of the first one absent.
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

import com.norvelio.view.R;

public final class ConfiguratorImageActionSelectionViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionText;

  private ConfiguratorImageActionSelectionViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionIcon, @NonNull TextView optionText) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorImageActionSelectionViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorImageActionSelectionViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params for the root from
    // parent, while addView below does the attaching.
    View root = inflater.inflate(R.layout.configurator_image_action_selection_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorImageActionSelectionViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With optionIcon absent, id stays R.id.optionIcon and optionText is never looked up.
    missingId: {
      id = R.id.optionIcon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups.
      return new ConfiguratorImageActionSelectionViewItemBinding((ConstraintLayout) rootView,
          optionIcon, optionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
