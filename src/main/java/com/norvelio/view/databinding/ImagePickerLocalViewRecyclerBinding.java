/*
 * Binds the local image picker layout, a ConstraintLayout holding an album title TextView and a
 * RecyclerView, to typed fields. Both inflate overloads end in bind, which looks up the title
 * first and the recycler second. It throws a NullPointerException naming the first id it cannot
 * find, and builds the binding only when both views exist.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ImagePickerLocalViewRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumTitleTxt;

  @NonNull
  public final RecyclerView recycler;

  private ImagePickerLocalViewRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumTitleTxt, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.albumTitleTxt = albumTitleTxt;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerLocalViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerLocalViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the ConstraintLayout itself; attaching, when
    // asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_picker_local_view_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerLocalViewRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If both views are missing, only albumTitleTxt is reported, because the block is left at
      // the first null.
      id = R.id.albumTitleTxt;
      TextView albumTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleTxt == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ImagePickerLocalViewRecyclerBinding((ConstraintLayout) rootView, albumTitleTxt,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
