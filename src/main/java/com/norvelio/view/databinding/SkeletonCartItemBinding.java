/*
 * Inflates skeleton_cart_item, or wraps an existing copy, holding its MaterialCardView root and
 * the child view35. Both inflate paths end in bind, which looks the child up and either returns a
 * full binding or throws.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class SkeletonCartItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View view35;

  private SkeletonCartItemBinding(@NonNull MaterialCardView rootView, @NonNull View view35) {
    this.rootView = rootView;
    this.view35 = view35;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the caller decides where
    // the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; that happens at most once, through addView below.
    View root = inflater.inflate(R.layout.skeleton_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCartItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // One lookup: a failure means view35 is absent, and id still holds its value for the message.
    missingId: {
      id = R.id.view35;
      View view35 = ViewBindings.findChildViewById(rootView, id);
      if (view35 == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView, otherwise the cast throws ClassCastException.
      return new SkeletonCartItemBinding((MaterialCardView) rootView, view35);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
