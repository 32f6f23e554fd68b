/*
 * Wraps one inflated confirm-delete layout whose root is a ConstraintLayout and exposes its eight
 * child views as final fields. Callers reach it through inflate, which creates the view tree and
 * hands it to bind, or they call bind directly on a root they already have. bind looks up each
 * child by id in a fixed order. It either builds the holder or throws naming the first id it could
 * not find, so a returned instance has every field non-null.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutCartConfirmDeleteItemViewBinding implements ViewBinding {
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

  @NonNull
  public final VideoView video;

  private CheckoutCartConfirmDeleteItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull FrameLayout imageLoader, @NonNull ImageView img, @NonNull FrameLayout mediaFrame,
      @NonNull TextView txvDescription, @NonNull TextView txvTitle, @NonNull VideoView video) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imageLoader = imageLoader;
    this.img = img;
    this.mediaFrame = mediaFrame;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCartConfirmDeleteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created detached and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCartConfirmDeleteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when the caller asked to attach, so inflate returns the
    // layout root rather than parent; parent here only supplies the container for layout params,
    // and the add happens explicitly below.
    View root = inflater.inflate(R.layout.checkout_cart_confirm_delete_item_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCartConfirmDeleteItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for,
    // skipping the return; reaching the code after the block therefore always means a lookup
    // failed.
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

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new CheckoutCartConfirmDeleteItemViewBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, imageLoader, img, mediaFrame, txvDescription, txvTitle, video);
    }
    // getResourceName turns the numeric id back into its full resource name, so if img were the
    // first absent view the message would end in id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
