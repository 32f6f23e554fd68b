/*
 * Holds the views of the shipping footer card: an icon frame, an inner ConstraintLayout and the
 * shipping price and title texts, under a MaterialCardView root. inflate creates the tree without
 * attaching, adds it to parent only on request, and passes the root to bind. bind resolves four
 * children in order, maps shippingSection to the root itself, and throws naming the first id that
 * is not found.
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

public final class CheckoutCartShippingFooterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout badgedIconShip;

  @NonNull
  public final ConstraintLayout shipping;

  @NonNull
  public final MaterialCardView shippingSection;

  @NonNull
  public final TextView txtShippingPrice;

  @NonNull
  public final TextView txtShippingTitle;

  private CheckoutCartShippingFooterBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout badgedIconShip, @NonNull ConstraintLayout shipping,
      @NonNull MaterialCardView shippingSection, @NonNull TextView txtShippingPrice,
      @NonNull TextView txtShippingTitle) {
    this.rootView = rootView;
    this.badgedIconShip = badgedIconShip;
    this.shipping = shipping;
    this.shippingSection = shippingSection;
    this.txtShippingPrice = txtShippingPrice;
    this.txtShippingTitle = txtShippingTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCartShippingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCartShippingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root instead of parent; when attachToParent
    // is true the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_cart_shipping_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCartShippingFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A break leaves with id equal to the failed lookup, so for a layout lacking txtShippingPrice
    // the lookups stop there and txtShippingTitle is never searched.
    missingId: {
      id = R.id.badgedIconShip;
      FrameLayout badgedIconShip = ViewBindings.findChildViewById(rootView, id);
      if (badgedIconShip == null) {
        break missingId;
      }

      id = R.id.shipping;
      ConstraintLayout shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      // The root doubles as shippingSection, so no lookup can fail here; a root that is not a
      // MaterialCardView throws ClassCastException.
      MaterialCardView shippingSection = (MaterialCardView) rootView;

      id = R.id.txtShippingPrice;
      TextView txtShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingPrice == null) {
        break missingId;
      }

      id = R.id.txtShippingTitle;
      TextView txtShippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingTitle == null) {
        break missingId;
      }

      return new CheckoutCartShippingFooterBinding((MaterialCardView) rootView, badgedIconShip,
          shipping, shippingSection, txtShippingPrice, txtShippingTitle);
    }
    // Only reached through a break; the exception message ends with the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
