/*
 * Gives typed access to the views of the horizontal homepage card: a MaterialCardView root holding
 * an image, title, info and shipping text, a promo label, and a discount price box with several
 * price fields. Either inflate overload ends in bind, which can also be called on a tree inflated
 * elsewhere. bind checks the ten child ids one after another and builds the object only if every
 * lookup returns a view. Otherwise it throws a NullPointerException naming the first absent id.
 * The references are final and set once in the private constructor.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class HomepageViewHorizontalCardBinding implements ViewBinding {
  /**
   * The same object that bind received, exposed only as the MaterialCardView returned by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout discountPriceBox;

  @NonNull
  public final ImageView imvCard;

  @NonNull
  public final TextView txtDiscountPercentage;

  @NonNull
  public final TextView txtDiscountedFinalPrice;

  @NonNull
  public final TextView txtFinalPrice;

  @NonNull
  public final TextView txtOriginalPrice;

  @NonNull
  public final TextView txtPromo;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvShippingInfo;

  @NonNull
  public final TextView txvTitle;

  private HomepageViewHorizontalCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout discountPriceBox, @NonNull ImageView imvCard,
      @NonNull TextView txtDiscountPercentage, @NonNull TextView txtDiscountedFinalPrice,
      @NonNull TextView txtFinalPrice, @NonNull TextView txtOriginalPrice,
      @NonNull TextView txtPromo, @NonNull TextView txvInfo, @NonNull TextView txvShippingInfo,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.discountPriceBox = discountPriceBox;
    this.imvCard = imvCard;
    this.txtDiscountPercentage = txtDiscountPercentage;
    this.txtDiscountedFinalPrice = txtDiscountedFinalPrice;
    this.txtFinalPrice = txtFinalPrice;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtPromo = txtPromo;
    this.txvInfo = txvInfo;
    this.txvShippingInfo = txvShippingInfo;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageViewHorizontalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root's XML layout attributes are
    // not applied and the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageViewHorizontalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the returned view is the card itself; with
    // attachToRoot true, inflate would return parent and bind would receive the parent instead of
    // the card.
    View root = inflater.inflate(R.layout.homepage_view_horizontal_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageViewHorizontalCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // break missingId jumps to the lines after this block and leaves id at the value whose lookup
    // came back null.
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first is
      // reported.
      id = R.id.discountPriceBox;
      LinearLayout discountPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceBox == null) {
        break missingId;
      }

      id = R.id.imvCard;
      ImageView imvCard = ViewBindings.findChildViewById(rootView, id);
      if (imvCard == null) {
        break missingId;
      }

      id = R.id.txtDiscountPercentage;
      TextView txtDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.txtDiscountedFinalPrice;
      TextView txtDiscountedFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountedFinalPrice == null) {
        break missingId;
      }

      id = R.id.txtFinalPrice;
      TextView txtFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPrice == null) {
        break missingId;
      }

      id = R.id.txtOriginalPrice;
      TextView txtOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txtPromo;
      TextView txtPromo = ViewBindings.findChildViewById(rootView, id);
      if (txtPromo == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvShippingInfo;
      TextView txvShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvShippingInfo == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root cast throws ClassCastException
      // if the layout's root is not a MaterialCardView.
      return new HomepageViewHorizontalCardBinding((MaterialCardView) rootView, discountPriceBox,
          imvCard, txtDiscountPercentage, txtDiscountedFinalPrice, txtFinalPrice, txtOriginalPrice,
          txtPromo, txvInfo, txvShippingInfo, txvTitle);
    }
    // Resolves the stored id to its full package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
