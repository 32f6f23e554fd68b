/*
 * Binds the category card layout, whose root is a MaterialCardView, and exposes the card, its
 * inner ConstraintLayout, a header image and text views for price, promo and title. Inflate builds
 * the view tree and hands it to bind. bind looks up five children in order and returns a holder
 * only if each one is present; otherwise it throws, naming the first absent id. The card is taken
 * from the root itself rather than searched for, so card and getRoot return the same object.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CatalogItemCategoryCategorycardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imvHeader;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPromo;

  @NonNull
  public final TextView txtTitle;

  private CatalogItemCategoryCategorycardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout container,
      @NonNull ImageView imvHeader, @NonNull TextView txtPrice, @NonNull TextView txtPromo,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.imvHeader = imvHeader;
    this.txtPrice = txtPrice;
    this.txtPromo = txtPromo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCategoryCategorycardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCategoryCategorycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root pick up layout params suited to that
    // parent while keeping the card as the returned view, which bind needs.
    View root = inflater.inflate(R.layout.catalog_item_category_categorycard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCategoryCategorycardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children. A root that is not a card throws ClassCastException here, before any id is
      // checked.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.container;
      // The result type is inferred from the declared variable, so a view with this id but of
      // another class fails with ClassCastException rather than returning null.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imvHeader;
      ImageView imvHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvHeader == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPromo;
      TextView txtPromo = ViewBindings.findChildViewById(rootView, id);
      if (txtPromo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new CatalogItemCategoryCategorycardBinding((MaterialCardView) rootView, card,
          container, imvHeader, txtPrice, txtPromo, txtTitle);
    }
    // Reached only by a break, with id still holding the last id tried. For example, if txtPrice
    // is absent, the message names txtPrice and txtPromo and txtTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
