/*
 * Binds the checkout_payment_webview layout. inflate builds it and hands the root to bind, which
 * finds the loader ConstraintLayout and the WebView by id and stores both with the root. A missing
 * id stops lookup and throws a NullPointerException with the resource name.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CheckoutPaymentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Any view at R.id.loader must be a ConstraintLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final WebView webView;

  private CheckoutPaymentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loader = loader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutPaymentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutPaymentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.checkout_payment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutPaymentWebviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      // loader is checked first, so when both ids are absent the message names loader.
      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens only after both children are found.
      return new CheckoutPaymentWebviewBinding((ConstraintLayout) rootView, loader, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
