/*
 * Binds the order header card layout, whose root is a MaterialCardView. It exposes three buttons,
 * scroll and layout containers, three separator views, a nested binding for an address-change
 * error section, and a set of label and value text views. inflate builds the tree and passes the
 * root to bind, which is the only caller of the private constructor. bind checks each required
 * child in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * The card field is the root itself rather than a looked-up child. changeAddressError holds a
 * ChangeAddressUnavailableBinding built from its view, not the raw view.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class OrderItemHeadercardBinding implements ViewBinding {
  /**
   * Holds the same object as the public card field; getRoot returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAskHelp;

  @NonNull
  public final MaterialButton btnChangeAddress;

  @NonNull
  public final MaterialButton btnDetails;

  /**
   * Set from the root view, not from a child lookup, so it always refers to the same object as
   * getRoot().
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * A binding object rather than a view; it is built from the child view found under the
   * changeAddressError id.
   */
  @NonNull
  public final ChangeAddressUnavailableBinding changeAddressError;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ConstraintLayout items;

  /**
   * The three separators are typed as plain View, so a caller needs a cast before using any
   * widget-specific method on them.
   */
  @NonNull
  public final View separatorAfterStatus;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorProducts;

  @NonNull
  public final LinearLayout summaryItemsList;

  @NonNull
  public final LinearLayout trackingItems;

  @NonNull
  public final TextView txtOrderCode;

  @NonNull
  public final TextView txtOrderCodeLabel;

  @NonNull
  public final TextView txtOrderDate;

  @NonNull
  public final TextView txtOrderDateLabel;

  @NonNull
  public final TextView txtOrderPaymentType;

  @NonNull
  public final TextView txtOrderPaymentTypeLabel;

  @NonNull
  public final TextView txtOrderShippingAddressLabel;

  @NonNull
  public final TextView txtOrderTotal;

  @NonNull
  public final TextView txtOrderTotalLabel;

  @NonNull
  public final TextView txtShippingAddressBody;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtStatusInfo;

  @NonNull
  public final TextView txtVATTitle;

  /**
   * Many parameters share the TextView type, so swapping two arguments in the call at the end of
   * bind would still compile. The argument order there must match this parameter list exactly.
   */
  private OrderItemHeadercardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAskHelp, @NonNull MaterialButton btnChangeAddress,
      @NonNull MaterialButton btnDetails, @NonNull MaterialCardView card,
      @NonNull ChangeAddressUnavailableBinding changeAddressError,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ConstraintLayout items,
      @NonNull View separatorAfterStatus, @NonNull View separatorBottom,
      @NonNull View separatorProducts, @NonNull LinearLayout summaryItemsList,
      @NonNull LinearLayout trackingItems, @NonNull TextView txtOrderCode,
      @NonNull TextView txtOrderCodeLabel, @NonNull TextView txtOrderDate,
      @NonNull TextView txtOrderDateLabel, @NonNull TextView txtOrderPaymentType,
      @NonNull TextView txtOrderPaymentTypeLabel,
      @NonNull TextView txtOrderShippingAddressLabel, @NonNull TextView txtOrderTotal,
      @NonNull TextView txtOrderTotalLabel, @NonNull TextView txtShippingAddressBody,
      @NonNull TextView txtStatus, @NonNull TextView txtStatusInfo, @NonNull TextView txtVATTitle) {
    this.rootView = rootView;
    this.btnAskHelp = btnAskHelp;
    this.btnChangeAddress = btnChangeAddress;
    this.btnDetails = btnDetails;
    this.card = card;
    this.changeAddressError = changeAddressError;
    this.horizontalScroll = horizontalScroll;
    this.items = items;
    this.separatorAfterStatus = separatorAfterStatus;
    this.separatorBottom = separatorBottom;
    this.separatorProducts = separatorProducts;
    this.summaryItemsList = summaryItemsList;
    this.trackingItems = trackingItems;
    this.txtOrderCode = txtOrderCode;
    this.txtOrderCodeLabel = txtOrderCodeLabel;
    this.txtOrderDate = txtOrderDate;
    this.txtOrderDateLabel = txtOrderDateLabel;
    this.txtOrderPaymentType = txtOrderPaymentType;
    this.txtOrderPaymentTypeLabel = txtOrderPaymentTypeLabel;
    this.txtOrderShippingAddressLabel = txtOrderShippingAddressLabel;
    this.txtOrderTotal = txtOrderTotal;
    this.txtOrderTotalLabel = txtOrderTotalLabel;
    this.txtShippingAddressBody = txtShippingAddressBody;
    this.txtStatus = txtStatus;
    this.txtStatusInfo = txtStatusInfo;
    this.txtVATTitle = txtVATTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemHeadercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemHeadercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the card root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.order_item_headercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemHeadercardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups follow the alphabetical order of the field names, and a break leaves id at the
    // failed one. For example, if btnDetails and txtVATTitle were both missing, btnDetails would
    // be reported because it comes first.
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

      id = R.id.btnDetails;
      MaterialButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      // The root cast happens after the three button checks. With a root that is not a
      // MaterialCardView, a missing button is still reported first; otherwise a ClassCastException
      // is raised here.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.changeAddressError;
      // Fetched as a plain View because it is handed to another binding's bind rather than stored
      // directly.
      View changeAddressError = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressError == null) {
        break missingId;
      }
      // ChangeAddressUnavailableBinding.bind wraps the found view, and the resulting object, not
      // the view, is what the constructor receives.
      ChangeAddressUnavailableBinding binding_changeAddressError = ChangeAddressUnavailableBinding.bind(changeAddressError);

      id = R.id.horizontalScroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.items;
      ConstraintLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.separatorAfterStatus;
      // Fetched as plain View, matching the field type, so no narrower widget type is required of
      // this child.
      View separatorAfterStatus = ViewBindings.findChildViewById(rootView, id);
      if (separatorAfterStatus == null) {
        break missingId;
      }

      id = R.id.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorProducts;
      View separatorProducts = ViewBindings.findChildViewById(rootView, id);
      if (separatorProducts == null) {
        break missingId;
      }

      id = R.id.summaryItemsList;
      LinearLayout summaryItemsList = ViewBindings.findChildViewById(rootView, id);
      if (summaryItemsList == null) {
        break missingId;
      }

      id = R.id.trackingItems;
      LinearLayout trackingItems = ViewBindings.findChildViewById(rootView, id);
      if (trackingItems == null) {
        break missingId;
      }

      // From here on, every lookup is a TextView, still in alphabetical order of the ids checked.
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

      id = R.id.txtOrderPaymentType;
      TextView txtOrderPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderPaymentType == null) {
        break missingId;
      }

      id = R.id.txtOrderPaymentTypeLabel;
      TextView txtOrderPaymentTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderPaymentTypeLabel == null) {
        break missingId;
      }

      id = R.id.txtOrderShippingAddressLabel;
      TextView txtOrderShippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderShippingAddressLabel == null) {
        break missingId;
      }

      id = R.id.txtOrderTotal;
      TextView txtOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderTotal == null) {
        break missingId;
      }

      id = R.id.txtOrderTotalLabel;
      TextView txtOrderTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderTotalLabel == null) {
        break missingId;
      }

      id = R.id.txtShippingAddressBody;
      TextView txtShippingAddressBody = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingAddressBody == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtStatusInfo;
      TextView txtStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusInfo == null) {
        break missingId;
      }

      id = R.id.txtVATTitle;
      TextView txtVATTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVATTitle == null) {
        break missingId;
      }

      // The root is passed twice, once cast as rootView and once as the earlier card local, so
      // both fields point to the same card.
      return new OrderItemHeadercardBinding((MaterialCardView) rootView, btnAskHelp,
          btnChangeAddress, btnDetails, card, binding_changeAddressError, horizontalScroll, items,
          separatorAfterStatus, separatorBottom, separatorProducts, summaryItemsList, trackingItems,
          txtOrderCode, txtOrderCodeLabel, txtOrderDate, txtOrderDateLabel, txtOrderPaymentType,
          txtOrderPaymentTypeLabel, txtOrderShippingAddressLabel, txtOrderTotal, txtOrderTotalLabel,
          txtShippingAddressBody, txtStatus, txtStatusInfo, txtVATTitle);
    }
    // getResourceName turns the last id tried into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
