/*
 * Binds a product row layout under a ConstraintLayout root, keeping a FrameLayout icon container
 * and one text view. inflate creates the views and passes the root to bind. bind calls the private
 * constructor only after both children are found, and otherwise throws a NullPointerException
 * naming the missing id. Each instance is fixed to the views of the tree it was bound to.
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

public final class OrderItemHeadercardProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgedIcon;

  @NonNull
  public final TextView txtItemType;

  /**
   * Private, so the two fields are set only by bind once both lookups succeed.
   */
  private OrderItemHeadercardProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgedIcon, @NonNull TextView txtItemType) {
    this.rootView = rootView;
    this.badgedIcon = badgedIcon;
    this.txtItemType = txtItemType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemHeadercardProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemHeadercardProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.order_item_headercard_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemHeadercardProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // badgedIcon is checked before txtItemType, so it is the name reported if both are missing.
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new OrderItemHeadercardProductBinding((ConstraintLayout) rootView, badgedIcon,
          txtItemType);
    }
    // getResourceName gives the full name of whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
