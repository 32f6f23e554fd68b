/*
 * Binds a layout whose ConstraintLayout root contains a single track-shipment button. inflate
 * builds the view tree and passes its root to bind, which is the only caller of the private
 * constructor. bind either returns a binding with the button set or throws a NullPointerException
 * naming the missing id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OrderItemDetailsTrackingitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTrackShipment;

  private OrderItemDetailsTrackingitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTrackShipment) {
    this.rootView = rootView;
    this.btnTrackShipment = btnTrackShipment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemDetailsTrackingitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemDetailsTrackingitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the result is the layout root. It is added to
    // parent afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.order_item_details_trackingitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemDetailsTrackingitemBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing its id is reported.
    int id;
    // With only one child to check, btnTrackShipment's id is the only value id can hold when a
    // break reaches the error path.
    missingId: {
      id = R.id.btnTrackShipment;
      MaterialButton btnTrackShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackShipment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is any type other than ConstraintLayout.
      return new OrderItemDetailsTrackingitemBinding((ConstraintLayout) rootView, btnTrackShipment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
