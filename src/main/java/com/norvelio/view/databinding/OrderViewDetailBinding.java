/*
 * Holds typed references to the views of the order_view_detail layout so callers do not repeat id
 * lookups. Instances come only from inflate or bind. inflate inflates the layout and hands its
 * root to bind, which looks up every required view under a ScrollView root and passes them all to
 * the private constructor. If any lookup returns null, bind throws instead of returning a partial
 * binding, so every public field is non-null once an instance exists. The change-address block is
 * exposed as its own nested binding rather than as a plain view.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

/**
 * Instances are immutable: every field is final and set once, in the constructor.
 */
public final class OrderViewDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the ViewBinding contract returns the
   * concrete ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAskHelp;

  @NonNull
  public final MaterialButton btnChangeAddress;

  @NonNull
  public final MaterialButton btnTrackShipment;

  /**
   * Nested binding built in bind from the view found under R.id.changeAddressError; reach that
   * block's children through it rather than by id.
   */
  @NonNull
  public final ChangeAddressUnavailableBinding changeAddressError;

  @NonNull
  public final LinearLayout orderDetailLayout;

  @NonNull
  public final ConstraintLayout promoSection;

  @NonNull
  public final ConstraintLayout shippingCostSection;

  @NonNull
  public final LinearLayout summaryItemsList;

  @NonNull
  public final TextView txtOrderCode;

  @NonNull
  public final TextView txtOrderCodeLabel;

  @NonNull
  public final TextView txtOrderDate;

  @NonNull
  public final TextView txtOrderDateLabel;

  @NonNull
  public final TextView txtOrderDetailPaymentType;

  @NonNull
  public final TextView txtOrderDetailPaymentTypeHeading;

  @NonNull
  public final TextView txtOrderStatusShipDateLabel;

  @NonNull
  public final TextView txtOrderStatusShippDate;

  @NonNull
  public final TextView txtPromoCode;

  @NonNull
  public final TextView txtPromoTitle;

  @NonNull
  public final TextView txtShippingAddressBody;

  @NonNull
  public final TextView txtShippingAddressHeading;

  @NonNull
  public final TextView txtShippingCost;

  @NonNull
  public final TextView txtShippingCostTitle;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private OrderViewDetailBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAskHelp,
      @NonNull MaterialButton btnChangeAddress, @NonNull MaterialButton btnTrackShipment,
      @NonNull ChangeAddressUnavailableBinding changeAddressError,
      @NonNull LinearLayout orderDetailLayout, @NonNull ConstraintLayout promoSection,
      @NonNull ConstraintLayout shippingCostSection, @NonNull LinearLayout summaryItemsList,
      @NonNull TextView txtOrderCode, @NonNull TextView txtOrderCodeLabel,
      @NonNull TextView txtOrderDate, @NonNull TextView txtOrderDateLabel,
      @NonNull TextView txtOrderDetailPaymentType,
      @NonNull TextView txtOrderDetailPaymentTypeHeading,
      @NonNull TextView txtOrderStatusShipDateLabel, @NonNull TextView txtOrderStatusShippDate,
      @NonNull TextView txtPromoCode, @NonNull TextView txtPromoTitle,
      @NonNull TextView txtShippingAddressBody, @NonNull TextView txtShippingAddressHeading,
      @NonNull TextView txtShippingCost, @NonNull TextView txtShippingCostTitle,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnAskHelp = btnAskHelp;
    this.btnChangeAddress = btnChangeAddress;
    this.btnTrackShipment = btnTrackShipment;
    this.changeAddressError = changeAddressError;
    this.orderDetailLayout = orderDetailLayout;
    this.promoSection = promoSection;
    this.shippingCostSection = shippingCostSection;
    this.summaryItemsList = summaryItemsList;
    this.txtOrderCode = txtOrderCode;
    this.txtOrderCodeLabel = txtOrderCodeLabel;
    this.txtOrderDate = txtOrderDate;
    this.txtOrderDateLabel = txtOrderDateLabel;
    this.txtOrderDetailPaymentType = txtOrderDetailPaymentType;
    this.txtOrderDetailPaymentTypeHeading = txtOrderDetailPaymentTypeHeading;
    this.txtOrderStatusShipDateLabel = txtOrderStatusShipDateLabel;
    this.txtOrderStatusShippDate = txtOrderStatusShippDate;
    this.txtPromoCode = txtPromoCode;
    this.txtPromoTitle = txtPromoTitle;
    this.txtShippingAddressBody = txtShippingAddressBody;
    this.txtShippingAddressHeading = txtShippingAddressHeading;
    this.txtShippingCost = txtShippingCost;
    this.txtShippingCostTitle = txtShippingCostTitle;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is not attached, and its layout attributes have no parent to
   * be resolved against.
   */
  @NonNull
  public static OrderViewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent's type, while attachment is left to the addView below. attachToParent true
    // with a null parent fails at addView, so a caller asking to attach must supply a parent.
    View root = inflater.inflate(R.layout.order_view_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, not only on a root from inflate. The
   * lookups search below rootView, and the final cast requires rootView itself to be a ScrollView.
   */
  @NonNull
  public static OrderViewDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the first missing view.
    int id;
    // The labelled block is the single failure exit: any break skips the constructor call and
    // falls through to the throw after the block. The lookups run in a fixed order, so when two
    // views are missing only the earlier one in this list is reported.
    missingId: {
      id = R.id.btnAskHelp;
      MaterialButton btnAskHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnAskHelp == null) {
        break missingId;
      }

      id = R.id.btnChangeAddress;
      MaterialButton btnChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAddress == null) {
        break missingId;
      }

      id = R.id.btnTrackShipment;
      MaterialButton btnTrackShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackShipment == null) {
        break missingId;
      }

      id = R.id.changeAddressError;
      // Looked up as a plain View because its concrete type belongs to the included layout; the
      // nested binding resolves its children.
      View changeAddressError = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressError == null) {
        break missingId;
      }
      // The nested bind is called before the remaining lookups, so anything it throws surfaces
      // ahead of a missing view later in this list.
      ChangeAddressUnavailableBinding binding_changeAddressError = ChangeAddressUnavailableBinding.bind(changeAddressError);

      id = R.id.orderDetailLayout;
      LinearLayout orderDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailLayout == null) {
        break missingId;
      }

      id = R.id.promoSection;
      ConstraintLayout promoSection = ViewBindings.findChildViewById(rootView, id);
      if (promoSection == null) {
        break missingId;
      }

      id = R.id.shippingCostSection;
      ConstraintLayout shippingCostSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostSection == null) {
        break missingId;
      }

      id = R.id.summaryItemsList;
      LinearLayout summaryItemsList = ViewBindings.findChildViewById(rootView, id);
      if (summaryItemsList == null) {
        break missingId;
      }

      id = R.id.txtOrderCode;
      TextView txtOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderCode == null) {
        break missingId;
      }

      id = R.id.txtOrderCodeLabel;
      TextView txtOrderCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderCodeLabel == null) {
        break missingId;
      }

      id = R.id.txtOrderDate;
      TextView txtOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDate == null) {
        break missingId;
      }

      id = R.id.txtOrderDateLabel;
      TextView txtOrderDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDateLabel == null) {
        break missingId;
      }

      id = R.id.txtOrderDetailPaymentType;
      TextView txtOrderDetailPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDetailPaymentType == null) {
        break missingId;
      }

      id = R.id.txtOrderDetailPaymentTypeHeading;
      TextView txtOrderDetailPaymentTypeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDetailPaymentTypeHeading == null) {
        break missingId;
      }

      id = R.id.txtOrderStatusShipDateLabel;
      TextView txtOrderStatusShipDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderStatusShipDateLabel == null) {
        break missingId;
      }

      id = R.id.txtOrderStatusShippDate;
      TextView txtOrderStatusShippDate = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderStatusShippDate == null) {
        break missingId;
      }

      id = R.id.txtPromoCode;
      TextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCode == null) {
        break missingId;
      }

      id = R.id.txtPromoTitle;
      TextView txtPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoTitle == null) {
        break missingId;
      }

      id = R.id.txtShippingAddressBody;
      TextView txtShippingAddressBody = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingAddressBody == null) {
        break missingId;
      }

      id = R.id.txtShippingAddressHeading;
      TextView txtShippingAddressHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingAddressHeading == null) {
        break missingId;
      }

      id = R.id.txtShippingCost;
      TextView txtShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingCost == null) {
        break missingId;
      }

      id = R.id.txtShippingCostTitle;
      TextView txtShippingCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingCostTitle == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ScrollView then
      // throws ClassCastException rather than the missing-view error.
      return new OrderViewDetailBinding((ScrollView) rootView, btnAskHelp, btnChangeAddress,
          btnTrackShipment, binding_changeAddressError, orderDetailLayout, promoSection,
          shippingCostSection, summaryItemsList, txtOrderCode, txtOrderCodeLabel, txtOrderDate,
          txtOrderDateLabel, txtOrderDetailPaymentType, txtOrderDetailPaymentTypeHeading,
          txtOrderStatusShipDateLabel, txtOrderStatusShippDate, txtPromoCode, txtPromoTitle,
          txtShippingAddressBody, txtShippingAddressHeading, txtShippingCost, txtShippingCostTitle,
          txtTotal);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing txtTotal yields a message ending in id/txtTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind's result and on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
