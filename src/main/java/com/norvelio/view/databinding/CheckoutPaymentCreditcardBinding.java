/*
 * Binds the checkout_payment_creditcard layout. inflate builds it and passes the root to bind,
 * which finds three ImageViews by id and stores them with the root. Lookup stops at the first
 * absent id and throws a NullPointerException naming it, and the root must be a ConstraintLayout
 * for the final cast to succeed.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CheckoutPaymentCreditcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvAE;

  @NonNull
  public final ImageView imvMastercard;

  @NonNull
  public final ImageView imvVisa;

  private CheckoutPaymentCreditcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvAE, @NonNull ImageView imvMastercard, @NonNull ImageView imvVisa) {
    this.rootView = rootView;
    this.imvAE = imvAE;
    this.imvMastercard = imvMastercard;
    this.imvVisa = imvVisa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutPaymentCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutPaymentCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.checkout_payment_creditcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutPaymentCreditcardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Checked in the order imvAE, imvMastercard, imvVisa; if imvAE is absent the other two are
    // never looked up and the message names imvAE.
    missingId: {
      id = R.id.imvAE;
      ImageView imvAE = ViewBindings.findChildViewById(rootView, id);
      if (imvAE == null) {
        break missingId;
      }

      id = R.id.imvMastercard;
      ImageView imvMastercard = ViewBindings.findChildViewById(rootView, id);
      if (imvMastercard == null) {
        break missingId;
      }

      id = R.id.imvVisa;
      ImageView imvVisa = ViewBindings.findChildViewById(rootView, id);
      if (imvVisa == null) {
        break missingId;
      }

      // Only reached when all three lookups returned non-null.
      return new CheckoutPaymentCreditcardBinding((ConstraintLayout) rootView, imvAE, imvMastercard,
          imvVisa);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
