/*
 * Binds a notification dialog layout: a ConstraintLayout root with an action button, a close icon,
 * an image, a description and a title. Callers get the tree from inflate or pass an existing root
 * to bind. bind resolves the five children in a fixed order and either returns a binding with all
 * of them non-null or throws. The exception names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ViewDialogNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ViewDialogNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ImageView iconClose, @NonNull ImageView image,
      @NonNull TextView txvDescription, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.iconClose = iconClose;
    this.image = image;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below. The parent, when given, still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.view_dialog_notification, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked as btnAction, iconClose, image, txvDescription, txvTitle. The first
    // null one ends the block and skips the rest.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iconClose;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      return new ViewDialogNotificationBinding((ConstraintLayout) rootView, btnAction, iconClose,
          image, txvDescription, txvTitle);
    }
    // Example: with btnAction and iconClose present but image absent, id holds R.id.image, so the
    // exception text ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
