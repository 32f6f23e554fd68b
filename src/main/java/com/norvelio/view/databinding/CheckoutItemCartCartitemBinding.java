/*
 * Holds the views of one cart item card under a MaterialCardView root: bin, edit, minus and plus
 * buttons, counter and total texts, titles, a separator, product and gift frames, and two inner
 * ConstraintLayouts. inflate creates the card detached, attaches it only on request, and passes it
 * to bind. bind looks up thirteen children in a fixed order and returns a holder only when every
 * one is found, so callers can use each field without null checks. The first id that cannot be
 * found ends binding with a NullPointerException naming it.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class CheckoutItemCartCartitemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnBin;

  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnMinus;

  @NonNull
  public final MaterialButton btnPlus;

  @NonNull
  public final ConstraintLayout commands;

  @NonNull
  public final FrameLayout giftFrame;

  @NonNull
  public final FrameLayout productFrame;

  @NonNull
  public final TextView txtBinTitle;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtEditTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View txtSeparatorButton;

  @NonNull
  public final TextView txtTotal;

  /**
   * All fields are final, so pointing at a different card needs a new binding.
   */
  private CheckoutItemCartCartitemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnBin, @NonNull ConstraintLayout btnContainer,
      @NonNull MaterialButton btnEdit, @NonNull MaterialButton btnMinus,
      @NonNull MaterialButton btnPlus, @NonNull ConstraintLayout commands,
      @NonNull FrameLayout giftFrame, @NonNull FrameLayout productFrame,
      @NonNull TextView txtBinTitle, @NonNull TextView txtCounter, @NonNull TextView txtEditTitle,
      @NonNull View txtSeparatorButton, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnBin = btnBin;
    this.btnContainer = btnContainer;
    this.btnEdit = btnEdit;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.commands = commands;
    this.giftFrame = giftFrame;
    this.productFrame = productFrame;
    this.txtBinTitle = txtBinTitle;
    this.txtCounter = txtCounter;
    this.txtEditTitle = txtEditTitle;
    this.txtSeparatorButton = txtSeparatorButton;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutItemCartCartitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card has no container until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutItemCartCartitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the card root rather than parent, which bind
    // needs to cast to MaterialCardView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.checkout_item_cart_cartitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutItemCartCartitemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup sets id first, so a break carries the exact failed id; for a layout missing
    // btnMinus, the first three lookups succeed, the fourth breaks, and the remaining nine are
    // skipped.
    missingId: {
      id = R.id.btnBin;
      MaterialButton btnBin = ViewBindings.findChildViewById(rootView, id);
      if (btnBin == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      ConstraintLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      MaterialButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      MaterialButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.commands;
      ConstraintLayout commands = ViewBindings.findChildViewById(rootView, id);
      if (commands == null) {
        break missingId;
      }

      id = R.id.giftFrame;
      FrameLayout giftFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftFrame == null) {
        break missingId;
      }

      id = R.id.productFrame;
      FrameLayout productFrame = ViewBindings.findChildViewById(rootView, id);
      if (productFrame == null) {
        break missingId;
      }

      id = R.id.txtBinTitle;
      TextView txtBinTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBinTitle == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txtEditTitle;
      TextView txtEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEditTitle == null) {
        break missingId;
      }

      id = R.id.txtSeparatorButton;
      // Declared as View so the lookup accepts whatever view type carries this id.
      View txtSeparatorButton = ViewBindings.findChildViewById(rootView, id);
      if (txtSeparatorButton == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Thirteen found children plus the cast root; the cast throws ClassCastException when bind
      // is given a root that is not a MaterialCardView.
      return new CheckoutItemCartCartitemBinding((MaterialCardView) rootView, btnBin, btnContainer,
          btnEdit, btnMinus, btnPlus, commands, giftFrame, productFrame, txtBinTitle, txtCounter,
          txtEditTitle, txtSeparatorButton, txtTotal);
    }
    // Only a break reaches here; getResourceName maps the numeric id back to its name, so in the
    // btnMinus case above the message ends in id/btnMinus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
