/*
 * Binds the order list header layout, whose root is a FrameLayout, exposing an ImageView and two
 * text views. inflate builds the tree and passes the root to bind, which is the only caller of the
 * private constructor. bind returns an instance once all three children are found, and otherwise
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class OrderListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  /**
   * Private, so every instance has passed all three lookups in bind.
   */
  private OrderListHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textView24, @NonNull TextView textView25) {
    this.rootView = rootView;
    this.icon = icon;
    this.textView24 = textView24;
    this.textView25 = textView25;
  }

  /**
   * Returns the root as FrameLayout, narrower than the View declared by ViewBinding, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the FrameLayout root rather than parent is returned and
    // passed to bind.
    View root = inflater.inflate(R.layout.order_list_header, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups run icon, textView24, textView25. If textView24 and textView25 were both missing,
    // textView24 would be named.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new OrderListHeaderBinding((FrameLayout) rootView, icon, textView24, textView25);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
