/*
 * Binds the product detail section, a ConstraintLayout holding a RecyclerView and a heading text.
 * Inflation goes through bind, which requires both children, checks the RecyclerView first, and
 * throws with the absent child's resource name if either is not found. The holder sets neither an
 * adapter nor a layout manager on the RecyclerView.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CatalogItemProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtHeading;

  private CatalogItemProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TextView txtHeading) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.txtHeading = txtHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent is needed for addView below, and a null parent there
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.catalog_item_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemProductDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If recycler is absent, the block is left at once, so txtHeading is never looked up and the
      // message names recycler.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root of another type then fails with
      // ClassCastException instead of the missing-view error.
      return new CatalogItemProductDetailBinding((ConstraintLayout) rootView, recycler, txtHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
