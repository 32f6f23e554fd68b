/*
 * Inflates skeleton_subpage, or wraps an existing copy, as a binding that exposes only its
 * LinearLayout root; no child views are looked up, so bind only checks for null and casts.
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

public final class SkeletonSubpageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonSubpageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonSubpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonSubpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null unless attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.skeleton_subpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonSubpageBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check; a null rootView raises NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new SkeletonSubpageBinding((LinearLayout) rootView);
  }
}
