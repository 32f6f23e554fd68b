/*
 * Inflates or wraps the empty-cart layout and keeps typed references to its button, image and two
 * text views, so callers need no id lookups of their own. Both inflate overloads end in bind,
 * which resolves the four children in a fixed order and builds the immutable holder only when all
 * are found. Otherwise it throws with the resource name of the first child that is absent. getRoot
 * returns the top-level ConstraintLayout for placing on a screen.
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

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CartEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartShopping;

  @NonNull
  public final TextView emptyCartDescriptor;

  @NonNull
  public final ImageView emptyCartImageMain;

  @NonNull
  public final TextView emptyCartTitle;

  private CartEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartShopping, @NonNull TextView emptyCartDescriptor,
      @NonNull ImageView emptyCartImageMain, @NonNull TextView emptyCartTitle) {
    this.rootView = rootView;
    this.btnStartShopping = btnStartShopping;
    this.emptyCartDescriptor = emptyCartDescriptor;
    this.emptyCartImageMain = emptyCartImageMain;
    this.emptyCartTitle = emptyCartTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: with true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search the wrong tree. The parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.cart_empty_view, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers who attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the view that could not be found.
    missingId: {
      id = R.id.btnStartShopping;
      MaterialButton btnStartShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnStartShopping == null) {
        break missingId;
      }

      id = R.id.empty_cart_descriptor;
      TextView emptyCartDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartDescriptor == null) {
        break missingId;
      }

      id = R.id.empty_cart_image_main;
      ImageView emptyCartImageMain = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartImageMain == null) {
        break missingId;
      }

      id = R.id.empty_cart_title;
      TextView emptyCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartTitle == null) {
        break missingId;
      }

      return new CartEmptyViewBinding((ConstraintLayout) rootView, btnStartShopping,
          emptyCartDescriptor, emptyCartImageMain, emptyCartTitle);
    }
    // getResourceName returns the full "package:type/entry" name, so the message points at the
    // exact layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
