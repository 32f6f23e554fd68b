/*
 * Gives typed access to a delivery type selection layout: a LinearLayout root holding three
 * DeliveryTypeBoxView children. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind looks up each child by id. It throws a
 * NullPointerException naming the first id it cannot find, so a returned binding never holds a
 * null field.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.checkout.deliverytypebox.DeliveryTypeBoxView;

public final class ViewDeliveryTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliveryTypeBoxView deliveryTypeExpress;

  @NonNull
  public final DeliveryTypeBoxView deliveryTypeHome;

  @NonNull
  public final DeliveryTypeBoxView deliveryTypeShop;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewDeliveryTypeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull DeliveryTypeBoxView deliveryTypeExpress, @NonNull DeliveryTypeBoxView deliveryTypeHome,
      @NonNull DeliveryTypeBoxView deliveryTypeShop) {
    this.rootView = rootView;
    this.deliveryTypeExpress = deliveryTypeExpress;
    this.deliveryTypeHome = deliveryTypeHome;
    this.deliveryTypeShop = deliveryTypeShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliveryTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeliveryTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root, and the addView below attaches it at most once.
    View root = inflater.inflate(R.layout.view_delivery_type_selection, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeliveryTypeSelectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.deliveryTypeExpress;
      DeliveryTypeBoxView deliveryTypeExpress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeExpress == null) {
        break missingId;
      }

      id = R.id.deliveryTypeHome;
      DeliveryTypeBoxView deliveryTypeHome = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeHome == null) {
        break missingId;
      }

      id = R.id.deliveryTypeShop;
      DeliveryTypeBoxView deliveryTypeShop = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeShop == null) {
        break missingId;
      }

      return new ViewDeliveryTypeSelectionBinding((LinearLayout) rootView, deliveryTypeExpress,
          deliveryTypeHome, deliveryTypeShop);
    }
    // Example: if deliveryTypeExpress is found but deliveryTypeHome is not, id is still
    // R.id.deliveryTypeHome here, so the message carries that resource name, and deliveryTypeShop
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
