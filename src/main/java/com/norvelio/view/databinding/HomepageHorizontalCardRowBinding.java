/*
 * Wraps the homepage_horizontal_card_row layout, whose root is itself a RecyclerView, so the root
 * and the single public field refer to the same view. inflate delegates to bind, which needs no id
 * lookup.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvelio.view.R;

public final class HomepageHorizontalCardRowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private HomepageHorizontalCardRowBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageHorizontalCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageHorizontalCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_horizontal_card_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageHorizontalCardRowBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only place a null root is reported, and it
    // runs before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException, and recycler and getRoot() both return
    // this same instance.
    RecyclerView recycler = (RecyclerView) rootView;

    return new HomepageHorizontalCardRowBinding((RecyclerView) rootView, recycler);
  }
}
