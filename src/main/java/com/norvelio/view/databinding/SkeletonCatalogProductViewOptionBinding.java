/*
 * Inflates skeleton_catalog_product_view_option, or wraps an existing copy, keeping its
 * LinearLayout root and a MaterialCardView child held in txtInfo. Both inflate overloads delegate
 * to bind, where the child is resolved and where a missing child stops construction.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class SkeletonCatalogProductViewOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView txtInfo;

  private SkeletonCatalogProductViewOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView txtInfo) {
    this.rootView = rootView;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCatalogProductViewOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCatalogProductViewOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null for plain inflation; attachToParent true requires it, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.skeleton_catalog_product_view_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCatalogProductViewOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If txtInfo is absent, control jumps past the return to the error path with id still set to
    // R.id.txtInfo.
    missingId: {
      id = R.id.txtInfo;
      MaterialCardView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      return new SkeletonCatalogProductViewOptionBinding((LinearLayout) rootView, txtInfo);
    }
    // The message carries the resource name rather than the raw integer id, in the
    // package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
