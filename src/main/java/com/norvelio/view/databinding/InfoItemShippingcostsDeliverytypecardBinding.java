/*
 * Binds the card inflated from info_item_shippingcosts_deliverytypecard: a CardView root
 * containing an icon ImageView and a title TextView. The inflate overloads inflate the layout and
 * pass it to bind, which finds the icon and then the title by id. bind throws a
 * NullPointerException naming whichever is missing first; when both are found, it builds the
 * binding around the root cast to CardView.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class InfoItemShippingcostsDeliverytypecardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txtTitle;

  private InfoItemShippingcostsDeliverytypecardBinding(@NonNull CardView rootView,
      @NonNull ImageView imvIcon, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imvIcon = imvIcon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemShippingcostsDeliverytypecardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its XML layout attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoItemShippingcostsDeliverytypecardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the card; attaching is left to addView, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.info_item_shippingcosts_deliverytypecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoItemShippingcostsDeliverytypecardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if txtTitle is missing, the first check passes, id moves to R.id.txtTitle, and
      // the message names txtTitle.
      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new InfoItemShippingcostsDeliverytypecardBinding((CardView) rootView, imvIcon,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
