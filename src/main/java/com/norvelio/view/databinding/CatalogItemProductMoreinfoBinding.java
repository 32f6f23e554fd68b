/*
 * Binds the "more info" row, a ConstraintLayout with an icon and an info text. The inflate
 * overloads create the view tree and hand it to bind. bind requires imvIcon and then txtInfo, and
 * only then casts the root and builds the holder. An absent child ends the search with a
 * NullPointerException that carries its resource name.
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

import com.norvelio.view.R;

public final class CatalogItemProductMoreinfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type instead of a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txtInfo;

  private CatalogItemProductMoreinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvIcon, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.imvIcon = imvIcon;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemProductMoreinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemProductMoreinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as this layout's root, which bind relies on to
    // find imvIcon and txtInfo beneath it.
    View root = inflater.inflate(R.layout.catalog_item_product_moreinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemProductMoreinfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imvIcon;
      // findChildViewById searches below the root, so these ids must belong to child views, not to
      // the root itself.
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      return new CatalogItemProductMoreinfoBinding((ConstraintLayout) rootView, imvIcon, txtInfo);
    }
    // id holds whichever of the two ids failed last, so the message names exactly one view even if
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
