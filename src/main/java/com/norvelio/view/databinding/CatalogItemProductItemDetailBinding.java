/*
 * Holds typed references for a detail item card: a MaterialCardView root containing an icon image
 * and a content text. Inflate builds the tree and defers to bind. bind finds the icon and then the
 * text and constructs the holder only when both exist. Otherwise it throws a NullPointerException
 * that names the first one absent.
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

public final class CatalogItemProductItemDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txtContent;

  private CatalogItemProductItemDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imvIcon, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.imvIcon = imvIcon;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemProductItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the layout_ attributes on the card's root are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemProductItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_item_product_item_detail, parent, false);
    // The parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemProductItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id is set before each search, a failure on txtContent reports txtContent, not
      // imvIcon.
      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Reached only when both children exist; the root cast can still throw ClassCastException if
      // the layout's top element is not a MaterialCardView.
      return new CatalogItemProductItemDetailBinding((MaterialCardView) rootView, imvIcon,
          txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
