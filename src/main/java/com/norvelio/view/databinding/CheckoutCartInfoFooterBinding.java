/*
 * Binds the info footer layout without resolving any child views: its only field besides the root
 * is shippingSection, which is the root card itself. inflate and bind therefore never search the
 * tree and cannot fail on a missing child.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CheckoutCartInfoFooterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView shippingSection;

  private CheckoutCartInfoFooterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView shippingSection) {
    this.rootView = rootView;
    this.shippingSection = shippingSection;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCartInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCartInfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_cart_info_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCartInfoFooterBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null does
    // not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and shippingSection are the same object; the cast throws ClassCastException unless
    // the root is a MaterialCardView.
    MaterialCardView shippingSection = (MaterialCardView) rootView;

    return new CheckoutCartInfoFooterBinding((MaterialCardView) rootView, shippingSection);
  }
}
