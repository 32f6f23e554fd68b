/*
 * Wraps the product category tile, a MaterialCardView that holds a header image, a starting-price
 * text and a type text. Both inflate methods build the view tree and pass it to bind. bind fetches
 * the three children in sequence and constructs the holder only once all exist. The first child
 * found absent stops the search and is named in a NullPointerException.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CatalogItemCategoryProductBinding implements ViewBinding {
  /**
   * Typed as the card so getRoot can return MaterialCardView; the cast in bind ties this to the
   * layout's top-level element.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final TextView txtStartingPrice;

  @NonNull
  public final TextView txtType;

  private CatalogItemCategoryProductBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imvHead, @NonNull TextView txtStartingPrice, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.imvHead = imvHead;
    this.txtStartingPrice = txtStartingPrice;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCategoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view with no parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCategoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but left unattached, so the root view itself comes
    // back and its layout params match that parent.
    View root = inflater.inflate(R.layout.catalog_item_category_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCategoryProductBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which name is reported: if both imvHead and txtType are
    // absent, only imvHead appears in the message.
    missingId: {
      id = R.id.imvHead;
      ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
      if (imvHead == null) {
        break missingId;
      }

      id = R.id.txtStartingPrice;
      TextView txtStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingPrice == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The cast runs last, after the lookups, so a root that is not a card throws
      // ClassCastException only after every child was found.
      return new CatalogItemCategoryProductBinding((MaterialCardView) rootView, imvHead,
          txtStartingPrice, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
