/*
 * Wraps a layout whose binding exposes only its root ConstraintLayout, with no child views to
 * resolve. The inflate overloads follow the same inflate-then-optionally-attach steps as the other
 * bindings. bind only checks for null and casts.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvelio.view.R;

public final class DeeplinkEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DeeplinkEmptyViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeeplinkEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.deeplink_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkEmptyViewBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root, so this check gives an
    // explicit "rootView" message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
    return new DeeplinkEmptyViewBinding((ConstraintLayout) rootView);
  }
}
