/*
 * Binds the delivery types layout, a ConstraintLayout holding a RecyclerView and a toolbar with
 * its own nested binding. inflate creates the tree detached, optionally adds it to parent, and
 * hands it to bind. bind finds the recycler, then the toolbar view, and binds the toolbar through
 * CommonBottomsheetToolbarBinding.bind.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CheckoutDeliveryTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CommonBottomsheetToolbarBinding toolbar;

  private CheckoutDeliveryTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull CommonBottomsheetToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutDeliveryTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutDeliveryTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.checkout_delivery_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutDeliveryTypesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Two lookups in order; if recycler is missing, toolbar is never searched and the message
    // names recycler.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the toolbar view is found, so this path never passes it
      // null.
      CommonBottomsheetToolbarBinding binding_toolbar = CommonBottomsheetToolbarBinding.bind(toolbar);

      return new CheckoutDeliveryTypesBinding((ConstraintLayout) rootView, recycler,
          binding_toolbar);
    }
    // Reached only by a break, with id holding the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
