/*
 * Binds the views of the checkout_view_thankyou layout to typed fields so callers can reach them
 * without their own lookups. A caller either uses one of the two inflate methods, which both end
 * in bind, or passes an already inflated root straight to bind. bind resolves all twenty-one
 * children by id in a fixed order and then hands them, with the root, to the private constructor,
 * so a returned instance has every field set. If any child cannot be found, no instance is made
 * and an exception names the first absent id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

import nl.dionsegijn.konfetti.KonfettiView;

public final class CheckoutViewThankyouBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant that bind found under the id of the same name. All are
   * final and set once in the constructor, so they keep pointing at the same views for the life of
   * the binding.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountValue;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final MaterialButton btnInvite;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final TextView deliveryName;

  @NonNull
  public final ImageView imvCompleteOrder;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderNumberHint;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final View separatorAddress;

  @NonNull
  public final View separatorAmount;

  @NonNull
  public final View separatorOrderNumber;

  @NonNull
  public final TextView txtHead;

  /**
   * Typed as KonfettiView, so the view under viewKonfetti must be of that class; a view of any
   * other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this only after every
   * lookup returned non-null.
   */
  private CheckoutViewThankyouBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView amount, @NonNull TextView amountValue, @NonNull RelativeLayout bottomBar,
      @NonNull MaterialButton btnInvite, @NonNull ConstraintLayout containerHeader,
      @NonNull ConstraintLayout content, @NonNull TextView delivery, @NonNull TextView deliveryName,
      @NonNull ImageView imvCompleteOrder, @NonNull TextView orderNumber,
      @NonNull TextView orderNumberHint, @NonNull TextView orderStatus, @NonNull TextView payment,
      @NonNull TextView paymentType, @NonNull ScrollView scroll, @NonNull View separatorAddress,
      @NonNull View separatorAmount, @NonNull View separatorOrderNumber, @NonNull TextView txtHead,
      @NonNull KonfettiView viewKonfetti) {
    this.rootView = rootView;
    this.address = address;
    this.amount = amount;
    this.amountValue = amountValue;
    this.bottomBar = bottomBar;
    this.btnInvite = btnInvite;
    this.containerHeader = containerHeader;
    this.content = content;
    this.delivery = delivery;
    this.deliveryName = deliveryName;
    this.imvCompleteOrder = imvCompleteOrder;
    this.orderNumber = orderNumber;
    this.orderNumberHint = orderNumberHint;
    this.orderStatus = orderStatus;
    this.payment = payment;
    this.paymentType = paymentType;
    this.scroll = scroll;
    this.separatorAddress = separatorAddress;
    this.separatorAmount = separatorAmount;
    this.separatorOrderNumber = separatorOrderNumber;
    this.txtHead = txtHead;
    this.viewKonfetti = viewKonfetti;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, which is the view a caller adds to
   * a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CheckoutViewThankyouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewThankyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params,
    // but inflate then returns the layout's own root rather than the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.checkout_view_thankyou, parent, false);
    // A true flag with a null parent calls addView on null and throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewThankyouBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return below and lands on the throw, with id
    // still holding the resource id that failed.
    missingId: {
      // The lookups run in this order, so when several children are absent the message names the
      // one checked first, starting with address.
      id = R.id.address;
      // findChildViewById searches the root's descendants rather than the root itself; if rootView
      // is not a ViewGroup, this first lookup already returns null.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountValue;
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      MaterialButton btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.deliveryName;
      TextView deliveryName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryName == null) {
        break missingId;
      }

      id = R.id.imvCompleteOrder;
      ImageView imvCompleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (imvCompleteOrder == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderNumberHint;
      TextView orderNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberHint == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.paymentType;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.separatorAddress;
      View separatorAddress = ViewBindings.findChildViewById(rootView, id);
      if (separatorAddress == null) {
        break missingId;
      }

      id = R.id.separatorAmount;
      View separatorAmount = ViewBindings.findChildViewById(rootView, id);
      if (separatorAmount == null) {
        break missingId;
      }

      id = R.id.separatorOrderNumber;
      View separatorOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (separatorOrderNumber == null) {
        break missingId;
      }

      id = R.id.txtHead;
      TextView txtHead = ViewBindings.findChildViewById(rootView, id);
      if (txtHead == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty-one children exist.
      id = R.id.viewKonfetti;
      KonfettiView viewKonfetti = ViewBindings.findChildViewById(rootView, id);
      if (viewKonfetti == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root throws
      // ClassCastException here, after all children were found.
      return new CheckoutViewThankyouBinding((ConstraintLayout) rootView, address, amount,
          amountValue, bottomBar, btnInvite, containerHeader, content, delivery, deliveryName,
          imvCompleteOrder, orderNumber, orderNumberHint, orderStatus, payment, paymentType, scroll,
          separatorAddress, separatorAmount, separatorOrderNumber, txtHead, viewKonfetti);
    }
    // Turns the failing int id back into a full name of the form package:id/entry, for example one
    // ending in id/orderStatus when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence is thrown as NullPointerException instead of returned as null, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
