/*
 * Binds a layout whose root is a LinearLayout holding one required button. With a single lookup,
 * bind checks the result directly and throws a NullPointerException naming the id if it is absent,
 * instead of going through a labeled block. Inflate builds the tree and hands the root to bind.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutViewGooglePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPay;

  private CheckoutViewGooglePayBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPay) {
    this.rootView = rootView;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutViewGooglePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewGooglePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment is manual and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.checkout_view_google_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewGooglePayBinding bind(@NonNull View rootView) {
    // The result is cast to MaterialButton, so a view of another class under this id throws
    // ClassCastException.
    int id = R.id.btnPay;
    MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
    if (btnPay == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Unlike most layouts bound this way, the root here is a LinearLayout, so any other top
    // element fails this cast.
    return new CheckoutViewGooglePayBinding((LinearLayout) rootView, btnPay);
  }
}
