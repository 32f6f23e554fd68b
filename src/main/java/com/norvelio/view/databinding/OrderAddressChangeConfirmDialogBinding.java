/*
 * Binds the address-change confirmation dialog layout: its close button, image, card and title are
 * found under a ConstraintLayout root and kept as typed fields. inflate builds the view tree and
 * hands its root to bind. bind is the only caller of the private constructor and throws a
 * NullPointerException naming the first child that is absent. Unlike the other fields, dim is
 * never looked up: it is the root view itself, so dim and getRoot() return the same object.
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
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class OrderAddressChangeConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final ConstraintLayout dim;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView popupCard;

  @NonNull
  public final TextView txvTitle;

  /**
   * bind passes the same reference for both rootView and dim.
   */
  private OrderAddressChangeConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull ConstraintLayout dim,
      @NonNull ImageView image, @NonNull MaterialCardView popupCard, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.dim = dim;
    this.image = image;
    this.popupCard = popupCard;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAddressChangeConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAddressChangeConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root rather than parent; a given
    // parent only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.order_address_change_confirm_dialog, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAddressChangeConfirmDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break leaves id at the lookup that returned null. The order buttonClose, image, popupCard,
    // txvTitle decides which name is reported when several children are missing.
    missingId: {
      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. With a root that is not a ConstraintLayout,
      // buttonClose is the only missing child that can still be reported; past that point a
      // ClassCastException is thrown even if image, popupCard or txvTitle is absent.
      ConstraintLayout dim = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.popupCard;
      MaterialCardView popupCard = ViewBindings.findChildViewById(rootView, id);
      if (popupCard == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      return new OrderAddressChangeConfirmDialogBinding((ConstraintLayout) rootView, buttonClose,
          dim, image, popupCard, txvTitle);
    }
    // getResourceName gives the full resource name of the failed id for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
