/*
 * Binds price_recycler_view to its ConstraintLayout root and one RecyclerView, priceList. Both
 * inflate overloads pass the new root to bind, which looks up that single child and throws when it
 * is absent.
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

public final class PriceRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView priceList;

  private PriceRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView priceList) {
    this.rootView = rootView;
    this.priceList = priceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only if asked. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.price_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceRecyclerViewBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: the null check throws directly,
    // naming priceList's resource.
    int id = R.id.priceList;
    RecyclerView priceList = ViewBindings.findChildViewById(rootView, id);
    if (priceList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup succeeds, so a missing priceList is reported before a
    // wrong root type.
    return new PriceRecyclerViewBinding((ConstraintLayout) rootView, priceList);
  }
}
