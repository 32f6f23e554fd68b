/*
 * Wraps one inflated shipping-cost table row and gives typed access to its ConstraintLayout root,
 * two column guidelines and three text cells. Callers either call inflate, which builds the view
 * tree from the layout resource and hands it to bind, or call bind on a tree they already hold.
 * bind looks up each child by id in a fixed order and builds the binding only when all five are
 * found, so every field of a returned instance is set.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class InfoItemShippingcostsTablerowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline secondColumnStart;

  @NonNull
  public final Guideline thirdColumnStart;

  @NonNull
  public final TextView txtProductClasses;

  @NonNull
  public final TextView txtShipmentCost;

  @NonNull
  public final TextView txtStartingPrice;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private InfoItemShippingcostsTablerowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline secondColumnStart, @NonNull Guideline thirdColumnStart,
      @NonNull TextView txtProductClasses, @NonNull TextView txtShipmentCost,
      @NonNull TextView txtStartingPrice) {
    this.rootView = rootView;
    this.secondColumnStart = secondColumnStart;
    this.thirdColumnStart = thirdColumnStart;
    this.txtProductClasses = txtProductClasses;
    this.txtShipmentCost = txtShipmentCost;
    this.txtStartingPrice = txtStartingPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemShippingcostsTablerowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row stays detached, and the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoItemShippingcostsTablerowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attach stays false so the
    // inflater returns the row's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.info_item_shippingcosts_tablerow, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoItemShippingcostsTablerowBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.secondColumnStart;
      Guideline secondColumnStart = ViewBindings.findChildViewById(rootView, id);
      if (secondColumnStart == null) {
        break missingId;
      }

      id = R.id.thirdColumnStart;
      Guideline thirdColumnStart = ViewBindings.findChildViewById(rootView, id);
      if (thirdColumnStart == null) {
        break missingId;
      }

      id = R.id.txtProductClasses;
      TextView txtProductClasses = ViewBindings.findChildViewById(rootView, id);
      if (txtProductClasses == null) {
        break missingId;
      }

      id = R.id.txtShipmentCost;
      TextView txtShipmentCost = ViewBindings.findChildViewById(rootView, id);
      if (txtShipmentCost == null) {
        break missingId;
      }

      id = R.id.txtStartingPrice;
      TextView txtStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all five lookups have passed.
      return new InfoItemShippingcostsTablerowBinding((ConstraintLayout) rootView,
          secondColumnStart, thirdColumnStart, txtProductClasses, txtShipmentCost,
          txtStartingPrice);
    }
    // Turns the int id of the first failed lookup into its full resource name. For example, if
    // txtShipmentCost is absent, the checks stop there, the message names that id, and
    // txtStartingPrice is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
