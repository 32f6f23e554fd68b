/*
 * Binds common_view_list, whose root LinearLayout is also the view exposed as listLayout. bind
 * does no child lookup: it rejects null, then casts the root twice. getRoot and listLayout
 * therefore return the same object.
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

public final class CommonViewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  private CommonViewListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_view_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewListBinding bind(@NonNull View rootView) {
    // Checked explicitly since no lookup runs that would otherwise meet the null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself rather than a child found by ID; this cast and the one below
    // both need a LinearLayout root.
    LinearLayout listLayout = (LinearLayout) rootView;

    return new CommonViewListBinding((LinearLayout) rootView, listLayout);
  }
}
