/*
 * Binds the three views of the order_view_producttypebadge layout, two images and a counter text,
 * under a ConstraintLayout root. inflate inflates the layout, optionally attaches it to a parent,
 * and then calls bind. bind finds each view by id in a fixed order and either builds the binding
 * or throws an error naming the first id it could not find.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class OrderViewProducttypebadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView txtCounter;

  private OrderViewProducttypebadgeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView icon, @NonNull TextView txtCounter) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.txtCounter = txtCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderViewProducttypebadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderViewProducttypebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so the root gets matching layout params; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.order_view_producttypebadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderViewProducttypebadgeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the first missing view.
    int id;
    // A break jumps past the constructor to the throw. For example, if only icon is missing, bg is
    // found, and the message names icon.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked last, only after all three children have been found;
      // a root of another type throws ClassCastException.
      return new OrderViewProducttypebadgeBinding((ConstraintLayout) rootView, bg, icon, txtCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
