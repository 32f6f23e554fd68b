/*
 * Binds the view_delivery_type_box layout to typed public fields. The layout is a CardView
 * containing a FrameLayout, a ConstraintLayout, two image views and three text views. Both inflate
 * overloads create the card detached, optionally add it to a parent, and pass it to bind. bind
 * walks the seven ids in declaration order and breaks out at the first one not found, so the
 * thrown message names exactly that id. Only a complete set reaches the private constructor.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ViewDeliveryTypeBoxBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView; the public fields are views inside it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout checkoutCardIcon;

  /**
   * A nested ConstraintLayout that is itself a child view found by id, not the binding's root.
   */
  @NonNull
  public final ConstraintLayout deliveryTypeDataContainer;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgCheckBackground;

  @NonNull
  public final TextView txtDeliveryDate;

  @NonNull
  public final TextView txtDeliveryType;

  @NonNull
  public final TextView txtPrice;

  private ViewDeliveryTypeBoxBinding(@NonNull CardView rootView,
      @NonNull FrameLayout checkoutCardIcon,
      @NonNull ConstraintLayout deliveryTypeDataContainer, @NonNull ImageView imgCheck,
      @NonNull ImageView imgCheckBackground, @NonNull TextView txtDeliveryDate,
      @NonNull TextView txtDeliveryType, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.checkoutCardIcon = checkoutCardIcon;
    this.deliveryTypeDataContainer = deliveryTypeDataContainer;
    this.imgCheck = imgCheck;
    this.imgCheckBackground = imgCheckBackground;
    this.txtDeliveryDate = txtDeliveryDate;
    this.txtDeliveryType = txtDeliveryType;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent params and no attachment.
   */
  @NonNull
  public static ViewDeliveryTypeBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeliveryTypeBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the method returns the
    // card; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.view_delivery_type_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeliveryTypeBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkoutCardIcon;
      FrameLayout checkoutCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardIcon == null) {
        break missingId;
      }

      id = R.id.deliveryTypeDataContainer;
      // findChildViewById is generic, so the result is assigned to ConstraintLayout without an
      // explicit cast. A view of another type under this id would still fail at runtime with
      // ClassCastException.
      ConstraintLayout deliveryTypeDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeDataContainer == null) {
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

      id = R.id.txtDeliveryDate;
      TextView txtDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryDate == null) {
        break missingId;
      }

      id = R.id.txtDeliveryType;
      TextView txtDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryType == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // The cast needs a CardView root; any other type throws ClassCastException.
      return new ViewDeliveryTypeBoxBinding((CardView) rootView, checkoutCardIcon,
          deliveryTypeDataContainer, imgCheck, imgCheckBackground, txtDeliveryDate, txtDeliveryType,
          txtPrice);
    }
    // For example, if only txtPrice is missing, all six earlier lookups pass, id is R.id.txtPrice,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
