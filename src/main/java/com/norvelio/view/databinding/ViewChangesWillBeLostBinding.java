/*
 * Binds the view_changes_will_be_lost layout, a ConstraintLayout holding an image view, two
 * MaterialButtons, an ImageButton, a FrameLayout and two text views. Inflation always goes through
 * bind, which resolves the seven children one by one in a fixed order. It builds the binding only
 * when all seven exist. A missing child ends binding with a NullPointerException naming its
 * resource, so a layout that drops or renames one of these ids fails at bind time rather than when
 * the field is used.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ViewChangesWillBeLostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertDeleteImage;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  /**
   * Takes views that are already resolved and does no lookups or checks itself; it relies on bind
   * to pass only non-null views.
   */
  private ViewChangesWillBeLostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertDeleteImage, @NonNull MaterialButton btnCancel,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnConfirm,
      @NonNull FrameLayout imageLoader, @NonNull TextView txvDescription,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.alertDeleteImage = alertDeleteImage;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.imageLoader = imageLoader;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The result is detached, so getRoot() must be added to a container before it can be shown.
   */
  @NonNull
  public static ViewChangesWillBeLostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangesWillBeLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, if any, only supplies layout params. With attachToParent true and a null
    // parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.view_changes_will_be_lost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangesWillBeLostBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.alertDeleteImage;
      ImageView alertDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteImage == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.txvDescription;
      TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvDescription == null) {
        break missingId;
      }

      // txvTitle is checked last, so it is reported only when all six earlier views were found.
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewChangesWillBeLostBinding((ConstraintLayout) rootView, alertDeleteImage,
          btnCancel, btnClose, btnConfirm, imageLoader, txvDescription, txvTitle);
    }
    // getResourceName gives the full name in the form package:id/btnClose, which is appended to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
