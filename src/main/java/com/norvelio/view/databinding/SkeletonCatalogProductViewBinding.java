/*
 * Inflates skeleton_catalog_product_view, or wraps an existing copy, storing its ConstraintLayout
 * root and a MaterialCardView child held in txtTitle. Each inflate call ends in bind, so lookup
 * and validation live in one method shared by freshly inflated and externally supplied views.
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

public final class SkeletonCatalogProductViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById returns its result through a generic type, so a view with this id of another
   * class would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MaterialCardView txtTitle;

  private SkeletonCatalogProductViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCatalogProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCatalogProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; if attachToParent is true the root is added to parent right after,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.skeleton_catalog_product_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCatalogProductViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup so the error path below can name the missing view.
    missingId: {
      id = R.id.txtTitle;
      MaterialCardView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new SkeletonCatalogProductViewBinding((ConstraintLayout) rootView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
