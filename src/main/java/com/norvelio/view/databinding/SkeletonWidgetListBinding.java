/*
 * Inflates skeleton_widget_list, or wraps an existing copy, keeping its ConstraintLayout root and
 * three MaterialCardView children: btnAddPicture, btnAddToCart and constraintLayout. Both inflate
 * overloads finish in bind, which looks the children up in that order and throws on the first one
 * missing, so a returned binding always has all three.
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

public final class SkeletonWidgetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnAddPicture;

  @NonNull
  public final MaterialCardView btnAddToCart;

  @NonNull
  public final MaterialCardView constraintLayout;

  private SkeletonWidgetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnAddPicture, @NonNull MaterialCardView btnAddToCart,
      @NonNull MaterialCardView constraintLayout) {
    this.rootView = rootView;
    this.btnAddPicture = btnAddPicture;
    this.btnAddToCart = btnAddToCart;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; with attachToParent true the addView call below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_widget_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonWidgetListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so the error names the first missing child; e.g. if
    // btnAddPicture is found but btnAddToCart is not, the break leaves id at R.id.btnAddToCart and
    // constraintLayout is never looked up.
    missingId: {
      id = R.id.btnAddPicture;
      MaterialCardView btnAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPicture == null) {
        break missingId;
      }

      id = R.id.btnAddToCart;
      MaterialCardView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      MaterialCardView constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SkeletonWidgetListBinding((ConstraintLayout) rootView, btnAddPicture, btnAddToCart,
          constraintLayout);
    }
    // getResourceName on rootView's Resources converts the failing id to its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
