/*
 * Inflates skeleton_homepage, or wraps an existing copy, keeping its ConstraintLayout root, a
 * MaterialCardView child and a plain View child, view32. Both inflate overloads call bind, which
 * resolves the two children in a fixed order and builds the binding only when both exist.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class SkeletonHomepageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final View view32;

  private SkeletonHomepageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView materialCardView, @NonNull View view32) {
    this.rootView = rootView;
    this.materialCardView = materialCardView;
    this.view32 = view32;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; if attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.skeleton_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonHomepageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // materialCardView is looked up first; if it is missing the break happens before view32 is
    // tried, so the message names materialCardView even when both are absent.
    missingId: {
      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.view32;
      View view32 = ViewBindings.findChildViewById(rootView, id);
      if (view32 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SkeletonHomepageBinding((ConstraintLayout) rootView, materialCardView, view32);
    }
    // Uses the id left by the failed lookup to build a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
