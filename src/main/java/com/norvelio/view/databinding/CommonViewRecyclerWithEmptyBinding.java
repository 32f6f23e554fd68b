/*
 * Gives typed access to a ConstraintLayout root holding a RelativeLayout and a RecyclerView, both
 * looked up by id. inflate builds the tree from the layout resource and calls bind. bind fetches
 * each required child in turn and either returns a binding holding all three views or throws,
 * naming the first id it could not find.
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

import com.norvelio.view.R;

public final class CommonViewRecyclerWithEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout emptyCartView;

  @NonNull
  public final RecyclerView recycler;

  private CommonViewRecyclerWithEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout emptyCartView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyCartView = emptyCartView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewRecyclerWithEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewRecyclerWithEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_view_recycler_with_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewRecyclerWithEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that was missing; for
    // example, with emptyCartView present but recycler absent, id is R.id.recycler when the block
    // exits.
    missingId: {
      id = R.id.emptyCartView;
      RelativeLayout emptyCartView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new CommonViewRecyclerWithEmptyBinding((ConstraintLayout) rootView, emptyCartView,
          recycler);
    }
    // Reached only through break; the message gives the resource name of the missing id, and the
    // root is never cast on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
