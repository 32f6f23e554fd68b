/*
 * Gives typed access to the views of the media_item_image_picker_zoom layout: two guidelines, the
 * select button, three image views and a text view, plus the root. An instance comes either from
 * inflate, which builds the layout and passes its root to bind, or from bind called on a tree that
 * already exists. bind looks up each required view by id and either returns a complete instance or
 * throws, so a constructed object never holds a null view.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class MediaItemImagePickerZoomBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; itemElement refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomguideline;

  @NonNull
  public final MaterialButton btnSelect;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imv;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView imvSelected;

  /**
   * Not looked up by id but cast from the root in bind, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout itemElement;

  @NonNull
  public final TextView txtSelected;

  /**
   * Private, so instances come only through bind, which has already null-checked every view.
   */
  private MediaItemImagePickerZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomguideline, @NonNull MaterialButton btnSelect,
      @NonNull Guideline guideline, @NonNull ImageView imv, @NonNull ImageView imvClose,
      @NonNull ImageView imvSelected, @NonNull ConstraintLayout itemElement,
      @NonNull TextView txtSelected) {
    this.rootView = rootView;
    this.bottomguideline = bottomguideline;
    this.btnSelect = btnSelect;
    this.guideline = guideline;
    this.imv = imv;
    this.imvClose = imvClose;
    this.imvSelected = imvSelected;
    this.itemElement = itemElement;
    this.txtSelected = txtSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemImagePickerZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemImagePickerZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than
    // parent, and parent only supplies layout params; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_item_image_picker_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemImagePickerZoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view
    // missing in this order; if btnSelect is absent, bottomguideline has already been found and
    // the message ends with a name of the form package:id/btnSelect.
    missingId: {
      id = R.id.bottomguideline;
      Guideline bottomguideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomguideline == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imv;
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.imvSelected;
      ImageView imvSelected = ViewBindings.findChildViewById(rootView, id);
      if (imvSelected == null) {
        break missingId;
      }

      // findChildViewById only searches the views below rootView, so the root is taken by cast; a
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout itemElement = (ConstraintLayout) rootView;

      id = R.id.txtSelected;
      TextView txtSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtSelected == null) {
        break missingId;
      }

      return new MediaItemImagePickerZoomBinding((ConstraintLayout) rootView, bottomguideline,
          btnSelect, guideline, imv, imvClose, imvSelected, itemElement, txtSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
