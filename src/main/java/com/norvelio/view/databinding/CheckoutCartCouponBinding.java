/*
 * Holds references into the coupon card layout, whose root is a MaterialCardView: the code, title
 * and value texts, an icon frame and an inner ConstraintLayout. inflate builds the tree detached,
 * optionally adds it to parent and then calls bind, which resolves the children in order and
 * throws on the first id it cannot find. The shippingSection field is not looked up; it is the
 * root card itself, so it and getRoot() return the same object.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CheckoutCartCouponBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout badgedIconCoupon;

  @NonNull
  public final ConstraintLayout coupon;

  @NonNull
  public final MaterialCardView shippingSection;

  @NonNull
  public final TextView txtCouponCode;

  @NonNull
  public final TextView txtCouponTitle;

  @NonNull
  public final TextView txtCouponValue;

  private CheckoutCartCouponBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout badgedIconCoupon, @NonNull ConstraintLayout coupon,
      @NonNull MaterialCardView shippingSection, @NonNull TextView txtCouponCode,
      @NonNull TextView txtCouponTitle, @NonNull TextView txtCouponValue) {
    this.rootView = rootView;
    this.badgedIconCoupon = badgedIconCoupon;
    this.coupon = coupon;
    this.shippingSection = shippingSection;
    this.txtCouponCode = txtCouponCode;
    this.txtCouponTitle = txtCouponTitle;
    this.txtCouponValue = txtCouponValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCartCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCartCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated root, not parent, is returned and passed to bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.checkout_cart_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCartCouponBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Any null lookup breaks out with id set to that view's id; only when all five lookups succeed
    // does control reach the return.
    missingId: {
      id = R.id.badgedIconCoupon;
      FrameLayout badgedIconCoupon = ViewBindings.findChildViewById(rootView, id);
      if (badgedIconCoupon == null) {
        break missingId;
      }

      id = R.id.coupon;
      ConstraintLayout coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      // Needs no lookup because the root is the card; the cast throws ClassCastException if
      // rootView is any other view type.
      MaterialCardView shippingSection = (MaterialCardView) rootView;

      id = R.id.txtCouponCode;
      TextView txtCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponCode == null) {
        break missingId;
      }

      id = R.id.txtCouponTitle;
      TextView txtCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponTitle == null) {
        break missingId;
      }

      id = R.id.txtCouponValue;
      TextView txtCouponValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponValue == null) {
        break missingId;
      }

      return new CheckoutCartCouponBinding((MaterialCardView) rootView, badgedIconCoupon, coupon,
          shippingSection, txtCouponCode, txtCouponTitle, txtCouponValue);
    }
    // Reached only after a break; the message carries the resource name of the first missing id,
    // e.g. ending in id/txtCouponTitle when that text is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
