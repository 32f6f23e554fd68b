/*
 * Gives typed access to the checkout address card: a CardView root holding a ConstraintLayout
 * container, two MaterialButtons, three image views and three text views. inflate builds the tree
 * from R.layout.checkout_address_card, and bind resolves all nine children by id in a fixed order,
 * stopping at the first one that is absent. The fields are final and the class registers no
 * listeners and sets no data, so filling the text and wiring the buttons is left to the caller.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutAddressCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the card only through that method.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnRemove;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgCheckBackground;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txvAddressInfo;

  @NonNull
  public final TextView txvCityInfo;

  @NonNull
  public final TextView txvName;

  private CheckoutAddressCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout addressContainer, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnRemove, @NonNull ImageView imgCheck,
      @NonNull ImageView imgCheckBackground, @NonNull ImageView imvIcon,
      @NonNull TextView txvAddressInfo, @NonNull TextView txvCityInfo, @NonNull TextView txvName) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.imgCheck = imgCheck;
    this.imgCheckBackground = imgCheckBackground;
    this.imvIcon = imvIcon;
    this.txvAddressInfo = txvAddressInfo;
    this.txvCityInfo = txvCityInfo;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutAddressCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutAddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes inflate return this card's root. The parent, if given, still
    // supplies layout params, and addView attaches it afterwards only on request.
    View root = inflater.inflate(R.layout.checkout_address_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutAddressCardBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id, used in the error message.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order, and the first missing one decides the id
      // in the message. For example, if btnRemove and txvName are both missing, btnRemove is
      // reported because it is checked earlier.
      id = R.id.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      MaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgCheckBackground;
      ImageView imgCheckBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBackground == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txvAddressInfo;
      TextView txvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvAddressInfo == null) {
        break missingId;
      }

      id = R.id.txvCityInfo;
      TextView txvCityInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvCityInfo == null) {
        break missingId;
      }

      id = R.id.txvName;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      // Cast to CardView only after every lookup succeeds. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new CheckoutAddressCardBinding((CardView) rootView, addressContainer, btnEdit,
          btnRemove, imgCheck, imgCheckBackground, imvIcon, txvAddressInfo, txvCityInfo, txvName);
    }
    // id still holds the child that failed, so its resource name, not the raw integer, appears in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
