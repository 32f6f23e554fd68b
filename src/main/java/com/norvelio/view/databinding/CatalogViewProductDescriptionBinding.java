/*
 * Binds the product description layout under a ConstraintLayout root. It holds a title, a
 * starting-price text, a discount box with original and discounted prices and a percentage, an
 * info list and a price-detail button. inflate builds the tree and hands its root to bind, which
 * looks up the eight children by ID one after another. bind returns a binding only when every
 * lookup succeeds. A failed lookup stops the search and raises NullPointerException with that
 * child's resource name, so only one missing view is reported per call.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CatalogViewProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPriceDetail;

  /**
   * A nested ConstraintLayout found by ID like every other child. Each child here is searched from
   * the bound root, so nesting inside this box does not change how it is reached.
   */
  @NonNull
  public final ConstraintLayout discountPriceBox;

  @NonNull
  public final LinearLayout infoList;

  @NonNull
  public final TextView txtDiscountPercentage;

  @NonNull
  public final TextView txtStartingPrice;

  @NonNull
  public final TextView txtStartingPriceDiscounted;

  @NonNull
  public final TextView txtStartingPriceOriginal;

  @NonNull
  public final TextView txtTitle;

  private CatalogViewProductDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPriceDetail, @NonNull ConstraintLayout discountPriceBox,
      @NonNull LinearLayout infoList, @NonNull TextView txtDiscountPercentage,
      @NonNull TextView txtStartingPrice, @NonNull TextView txtStartingPriceDiscounted,
      @NonNull TextView txtStartingPriceOriginal, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPriceDetail = btnPriceDetail;
    this.discountPriceBox = discountPriceBox;
    this.infoList = infoList;
    this.txtDiscountPercentage = txtDiscountPercentage;
    this.txtStartingPrice = txtStartingPrice;
    this.txtStartingPriceDiscounted = txtStartingPriceDiscounted;
    this.txtStartingPriceOriginal = txtStartingPriceOriginal;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always sees this layout's root. When attachToParent is
    // true the view is added to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.catalog_view_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewProductDescriptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    // Every one of these views must exist in the layout even when the screen hides it. Removing
    // discountPriceBox from the layout, for example, makes each bind call throw instead of
    // returning a binding with a null field.
    missingId: {
      id = R.id.btnPriceDetail;
      MaterialButton btnPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnPriceDetail == null) {
        break missingId;
      }

      id = R.id.discountPriceBox;
      ConstraintLayout discountPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceBox == null) {
        break missingId;
      }

      id = R.id.infoList;
      LinearLayout infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.txtDiscountPercentage;
      TextView txtDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.txtStartingPrice;
      TextView txtStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingPrice == null) {
        break missingId;
      }

      id = R.id.txtStartingPriceDiscounted;
      TextView txtStartingPriceDiscounted = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingPriceDiscounted == null) {
        break missingId;
      }

      id = R.id.txtStartingPriceOriginal;
      TextView txtStartingPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingPriceOriginal == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException after
      // all eight lookups have passed.
      return new CatalogViewProductDescriptionBinding((ConstraintLayout) rootView, btnPriceDetail,
          discountPriceBox, infoList, txtDiscountPercentage, txtStartingPrice,
          txtStartingPriceDiscounted, txtStartingPriceOriginal, txtTitle);
    }
    // getResourceName gives the package:type/entry name for the message and throws
    // Resources.NotFoundException for an ID not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
