/*
 * Binds the common_country_selector_item layout, a FrameLayout holding one TextView. Either
 * inflate overload creates the view and calls bind. bind checks for txtLabel and throws with its
 * resource name if it is absent. Each inflate call creates a new view and a new binding, so
 * several items need one inflation each.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonCountrySelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtLabel;

  private CommonCountrySelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCountrySelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCountrySelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the return is the FrameLayout itself; with attachToParent
    // true it is added to parent afterwards.
    View root = inflater.inflate(R.layout.common_country_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCountrySelectorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A single lookup, so this block has one break and the error can only ever name txtLabel.
    missingId: {
      id = R.id.txtLabel;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new CommonCountrySelectorItemBinding((FrameLayout) rootView, txtLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
