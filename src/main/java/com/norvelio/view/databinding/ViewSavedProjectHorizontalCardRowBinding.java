/*
 * Binds a layout whose root is itself a RecyclerView, exposed both as the root and as the recycler
 * field. inflate builds the tree and calls bind. bind does no child lookup, only a null check and
 * a cast.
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

public final class ViewSavedProjectHorizontalCardRowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private ViewSavedProjectHorizontalCardRowBinding(@NonNull RecyclerView rootView,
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
  public static ViewSavedProjectHorizontalCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSavedProjectHorizontalCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_saved_project_horizontal_card_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSavedProjectHorizontalCardRowBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else here would reject a null root: the casts pass null through.
    // This check keeps the root non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The recycler is the root itself, so recycler and getRoot() return the same object. A root of
    // another class throws ClassCastException.
    RecyclerView recycler = (RecyclerView) rootView;

    return new ViewSavedProjectHorizontalCardRowBinding((RecyclerView) rootView, recycler);
  }
}
