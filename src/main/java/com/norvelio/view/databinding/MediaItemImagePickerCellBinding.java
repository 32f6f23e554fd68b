/*
 * Binds one image picker cell: a ConstraintLayout root that holds the image, a layer image and a
 * selection-square image. inflate builds it from the layout resource and passes it to bind. bind
 * finds the three image views by id and also exposes the root a second time as itemElement.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class MediaItemImagePickerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imv;

  /**
   * Same object as rootView; bind takes it from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout itemElement;

  @NonNull
  public final ImageView layer;

  @NonNull
  public final ImageView selectionSquare;

  private MediaItemImagePickerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imv, @NonNull ConstraintLayout itemElement, @NonNull ImageView layer,
      @NonNull ImageView selectionSquare) {
    this.rootView = rootView;
    this.imv = imv;
    this.itemElement = itemElement;
    this.layer = layer;
    this.selectionSquare = selectionSquare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemImagePickerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemImagePickerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind receives the cell root itself, not the parent.
    View root = inflater.inflate(R.layout.media_item_image_picker_cell, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemImagePickerCellBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.imv;
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing imv is reported first, but a root that is not a
      // ConstraintLayout throws ClassCastException before layer and selectionSquare are checked.
      ConstraintLayout itemElement = (ConstraintLayout) rootView;

      id = R.id.layer;
      ImageView layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.selectionSquare;
      ImageView selectionSquare = ViewBindings.findChildViewById(rootView, id);
      if (selectionSquare == null) {
        break missingId;
      }

      // The root is passed both as rootView and as itemElement.
      return new MediaItemImagePickerCellBinding((ConstraintLayout) rootView, imv, itemElement,
          layer, selectionSquare);
    }
    // For example, a missing selectionSquare passes the imv and layer checks and the cast, then
    // leaves id at R.id.selectionSquare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
