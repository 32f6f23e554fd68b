/*
 * Binds the view_confirm_delete_address layout to public final fields. The layout is a
 * ConstraintLayout with two MaterialButtons, two FrameLayouts, an image view and two text views.
 * inflate creates a detached tree, optionally adds it to a parent, and hands the root to bind.
 * bind resolves the seven children in the order btnCancel, btnConfirm, imageLoader, img,
 * mediaFrame, txvDescription, txvTitle. The binding exists only when all seven are found;
 * otherwise bind throws and nothing is constructed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ViewConfirmDeleteAddressBinding implements ViewBinding {
  /**
   * Private root that getRoot returns typed as ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  private ViewConfirmDeleteAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull FrameLayout imageLoader, @NonNull ImageView img, @NonNull FrameLayout mediaFrame,
      @NonNull TextView txvDescription, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imageLoader = imageLoader;
    this.img = img;
    this.mediaFrame = mediaFrame;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the layout_* attributes on the layout's root have no parent
   * to build params from.
   */
  @NonNull
  public static ViewConfirmDeleteAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmDeleteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_confirm_delete_address, parent, false);
    // Attachment happens after inflation so that bind still receives the inflated root; inflating
    // with attach set to true would hand back the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmDeleteAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup break out to the single throw below, skipping the
    // constructor call at its end.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.mediaFrame;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = R.id.txvDescription;
      TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvDescription == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the bound root is a ConstraintLayout.
      return new ViewConfirmDeleteAddressBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          imageLoader, img, mediaFrame, txvDescription, txvTitle);
    }
    // For example, if every view is present except img, id equals R.id.img here and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
