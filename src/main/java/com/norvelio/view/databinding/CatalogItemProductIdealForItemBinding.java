/*
 * Binds the "ideal for" item card, a MaterialCardView with a single text view, through the same
 * inflate-then-bind path. Because there is only one child, bind needs no labeled block and throws
 * directly when txtContent is absent.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CatalogItemProductIdealForItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView txtContent;

  private CatalogItemProductIdealForItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemProductIdealForItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemProductIdealForItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the card rather than the parent reaches bind, while the parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.catalog_item_product_ideal_for_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemProductIdealForItemBinding bind(@NonNull View rootView) {
    // With only one lookup, id never changes and can be used directly in the error message.
    int id = R.id.txtContent;
    TextView txtContent = ViewBindings.findChildViewById(rootView, id);
    if (txtContent == null) {
      // The resource name is resolved only on this failure path, so a successful bind does no name
      // lookup.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // The cast comes after the lookup, so a root that is not a card but has a txtContent child
    // still fails, with ClassCastException.
    return new CatalogItemProductIdealForItemBinding((MaterialCardView) rootView, txtContent);
  }
}
