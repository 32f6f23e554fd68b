/*
 * Binds a small item layout with a FrameLayout root, an icon and a quantity label. Inflate creates
 * the tree and passes it to bind. Bind finds the two children by id and constructs the binding, or
 * throws a NullPointerException naming whichever id was missing first. Getting the root back
 * through getRoot returns it typed as FrameLayout.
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

public final class CheckoutViewMapClusterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txtQuantity;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private CheckoutViewMapClusterItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imvIcon, @NonNull TextView txtQuantity) {
    this.rootView = rootView;
    this.imvIcon = imvIcon;
    this.txtQuantity = txtQuantity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutViewMapClusterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewMapClusterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching makes the inflater return the item root with parent-suited
    // params. The manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_view_map_cluster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewMapClusterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed lookup breaks to the throw with id unchanged. If imvIcon is missing, txtQuantity is
    // never searched.
    missingId: {
      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      // The value is cast to TextView at assignment, so a different view class under this id
      // throws ClassCastException.
      TextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after both lookups succeeded.
      return new CheckoutViewMapClusterItemBinding((FrameLayout) rootView, imvIcon, txtQuantity);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
