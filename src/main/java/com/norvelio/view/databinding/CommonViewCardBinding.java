/*
 * Binds common_view_card, whose root is a MaterialCardView and which exposes no child views. bind
 * only checks for null and casts. Creating the view and the optional attaching are done in
 * inflate.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CommonViewCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private CommonViewCardBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the card itself, not parent, reaches bind; addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.common_view_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewCardBinding bind(@NonNull View rootView) {
    // No child lookup exists here to fail on null, so the root is checked explicitly and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a MaterialCardView throws ClassCastException here.
    return new CommonViewCardBinding((MaterialCardView) rootView);
  }
}
