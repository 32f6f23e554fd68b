/*
 * Binds a shop-confirmation popup layout: a confirm button, a guideline, email and phone icons,
 * and four text views. Inflate builds the tree and passes it to bind, which resolves the eight
 * children in a fixed order. It returns a binding only when every one was found, and otherwise
 * throws a NullPointerException naming the first absent id. The root is cast to ConstraintLayout,
 * so the layout's top element must be one.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutViewPopupShopConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * A Guideline is a ConstraintLayout helper view that still carries an id. It is found by the
   * same lookup and is required like any other child.
   */
  @NonNull
  public final Guideline halfGuide;

  @NonNull
  public final ImageView imvEmail;

  @NonNull
  public final ImageView imvPhone;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAddressLabel;

  @NonNull
  public final TextView txtShop;

  @NonNull
  public final TextView txtType;

  /**
   * Private, so construction happens only inside bind after every lookup has returned non-null.
   */
  private CheckoutViewPopupShopConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull Guideline halfGuide, @NonNull ImageView imvEmail,
      @NonNull ImageView imvPhone, @NonNull TextView txtAddress, @NonNull TextView txtAddressLabel,
      @NonNull TextView txtShop, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.halfGuide = halfGuide;
    this.imvEmail = imvEmail;
    this.imvPhone = imvPhone;
    this.txtAddress = txtAddress;
    this.txtAddressLabel = txtAddressLabel;
    this.txtShop = txtShop;
    this.txtType = txtType;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type; this is the view to place in
   * whatever container shows the popup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller decides where the root goes.
   */
  @NonNull
  public static CheckoutViewPopupShopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewPopupShopConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get matching layout params; false keeps the return value as
    // the layout root for bind. The manual addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.checkout_view_popup_shop_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewPopupShopConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Each break leaves the block before the return. The throw after it therefore runs only on a
    // missing view, with id pointing at that view.
    missingId: {
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.halfGuide;
      // Declared as Guideline, so a view of another class under this id throws ClassCastException
      // at this assignment.
      Guideline halfGuide = ViewBindings.findChildViewById(rootView, id);
      if (halfGuide == null) {
        break missingId;
      }

      id = R.id.imvEmail;
      ImageView imvEmail = ViewBindings.findChildViewById(rootView, id);
      if (imvEmail == null) {
        break missingId;
      }

      id = R.id.imvPhone;
      ImageView imvPhone = ViewBindings.findChildViewById(rootView, id);
      if (imvPhone == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      // The order matters for the message: with both txtAddress and txtType absent, txtAddress is
      // the one reported.
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtAddressLabel;
      TextView txtAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressLabel == null) {
        break missingId;
      }

      id = R.id.txtShop;
      TextView txtShop = ViewBindings.findChildViewById(rootView, id);
      if (txtShop == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails if the layout starts with another type, even
      // though all children were found.
      return new CheckoutViewPopupShopConfirmBinding((ConstraintLayout) rootView, btnConfirm,
          halfGuide, imvEmail, imvPhone, txtAddress, txtAddressLabel, txtShop, txtType);
    }
    // getResourceName gives the id's package:id/name form, so the error shows the view's name from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
