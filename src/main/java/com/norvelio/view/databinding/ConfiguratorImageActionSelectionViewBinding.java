/*
 * Wraps a layout whose root is a LinearLayout and exposes that same root as optionList. inflate
 * builds the tree and calls bind, which performs no child lookups, so the only failures are a null
 * root or a root of another type.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvelio.view.R;

public final class ConfiguratorImageActionSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionList;

  private ConfiguratorImageActionSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionList) {
    this.rootView = rootView;
    this.optionList = optionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorImageActionSelectionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorImageActionSelectionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added by addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.configurator_image_action_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorImageActionSelectionViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // optionList and rootView are one object, so children added to optionList are added to the
    // root returned by getRoot.
    LinearLayout optionList = (LinearLayout) rootView;

    return new ConfiguratorImageActionSelectionViewBinding((LinearLayout) rootView, optionList);
  }
}
