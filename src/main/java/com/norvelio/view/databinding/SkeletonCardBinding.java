/*
 * Inflates the skeleton_card layout, or wraps an existing copy, keeping its MaterialCardView root
 * and one child view, view30. Both inflate overloads funnel into bind, which performs the lookup
 * and is the only path to an instance.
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

public final class SkeletonCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View view30;

  private SkeletonCardBinding(@NonNull MaterialCardView rootView, @NonNull View view30) {
    this.rootView = rootView;
    this.view30 = view30;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the root is added afterward,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id always holds R.id.view30 when the block is left early, so the
    // message names that view.
    missingId: {
      id = R.id.view30;
      View view30 = ViewBindings.findChildViewById(rootView, id);
      if (view30 == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a MaterialCardView.
      return new SkeletonCardBinding((MaterialCardView) rootView, view30);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
