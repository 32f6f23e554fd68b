/*
 * Wraps the price-for-range item layout, a ConstraintLayout holding three text views, so callers
 * reach its children through typed fields. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind finds each child by ID and either returns a full
 * binding or throws, naming the first child it could not find.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CatalogViewItemProductPriceForRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtPrice;

  private CatalogViewItemProductPriceForRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtDescription, @NonNull TextView txtDiscount,
      @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.txtDescription = txtDescription;
    this.txtDiscount = txtDiscount;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewItemProductPriceForRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_* attributes get no parent to apply to, so a
    // caller adding the view to a container later must give it layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewItemProductPriceForRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params and bind always
    // receives this layout's root rather than the parent. Attaching is done by hand just below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_item_product_price_for_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewItemProductPriceForRangeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    // Children are checked in field order, so when several are absent the message names the first:
    // txtDescription, then txtDiscount, then txtPrice.
    missingId: {
      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException after all lookups have succeeded.
      return new CatalogViewItemProductPriceForRangeBinding((ConstraintLayout) rootView,
          txtDescription, txtDiscount, txtPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
