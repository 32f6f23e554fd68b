/*
 * Wraps the checkout_payment_paypal layout, which binds no child views. inflate builds the layout,
 * and bind only checks the root for null and casts it to ConstraintLayout. A layout with another
 * root type fails with ClassCastException in bind.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvelio.view.R;

public final class CheckoutPaymentPaypalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CheckoutPaymentPaypalBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutPaymentPaypalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutPaymentPaypalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_payment_paypal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutPaymentPaypalBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this explicit check is the only place a null root is caught.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CheckoutPaymentPaypalBinding((ConstraintLayout) rootView);
  }
}
