/*
 * Binds the order_view_recycler layout: a RecyclerView, a MaterialButton and a RelativeLayout
 * under a ConstraintLayout root. Callers go through inflate, which inflates the layout and passes
 * the root to bind. bind resolves the views in the order btnLoadMore, emptyMyOrdersView, recycler,
 * and throws at the first one it cannot find, so a returned binding always holds all three.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OrderViewRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLoadMore;

  @NonNull
  public final RelativeLayout emptyMyOrdersView;

  @NonNull
  public final RecyclerView recycler;

  private OrderViewRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLoadMore, @NonNull RelativeLayout emptyMyOrdersView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
    this.emptyMyOrdersView = emptyMyOrdersView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params; attachment happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_view_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView need not come from inflate: any view that is itself a ConstraintLayout and whose
   * subtree carries these ids will bind.
   */
  @NonNull
  public static OrderViewRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the first missing view.
    int id;
    missingId: {
      id = R.id.btnLoadMore;
      MaterialButton btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      id = R.id.emptyMyOrdersView;
      RelativeLayout emptyMyOrdersView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMyOrdersView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new OrderViewRecyclerBinding((ConstraintLayout) rootView, btnLoadMore,
          emptyMyOrdersView, recycler);
    }
    // Only a break reaches here. id still holds the failed lookup, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
