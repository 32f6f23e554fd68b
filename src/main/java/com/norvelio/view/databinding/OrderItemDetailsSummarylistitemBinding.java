/*
 * Holds the views of one summary list row under a ConstraintLayout root: a FrameLayout icon
 * container and two text views. Both inflate overloads build the row from its layout and pass the
 * root to bind, which also works on a row inflated by other means. bind returns an instance only
 * after all three children are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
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

import com.norvelio.view.R;

public final class OrderItemDetailsSummarylistitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgedIcon;

  @NonNull
  public final TextView txtItemType;

  @NonNull
  public final TextView txtSubtotal;

  /**
   * Private, so instances only come from bind and none of the three fields is ever null.
   */
  private OrderItemDetailsSummarylistitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgedIcon, @NonNull TextView txtItemType, @NonNull TextView txtSubtotal) {
    this.rootView = rootView;
    this.badgedIcon = badgedIcon;
    this.txtItemType = txtItemType;
    this.txtSubtotal = txtSubtotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemDetailsSummarylistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemDetailsSummarylistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_details_summarylistitem, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemDetailsSummarylistitemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The checks run badgedIcon, txtItemType, txtSubtotal in that order. A break leaves id at the
    // failed lookup, so if the last two were both missing, txtItemType is the one reported.
    missingId: {
      id = R.id.badgedIcon;
      FrameLayout badgedIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgedIcon == null) {
        break missingId;
      }

      id = R.id.txtItemType;
      TextView txtItemType = ViewBindings.findChildViewById(rootView, id);
      if (txtItemType == null) {
        break missingId;
      }

      id = R.id.txtSubtotal;
      TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new OrderItemDetailsSummarylistitemBinding((ConstraintLayout) rootView, badgedIcon,
          txtItemType, txtSubtotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
