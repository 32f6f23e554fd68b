/*
 * Binds an overlay dialog layout whose ConstraintLayout root also serves as the dim field, with a
 * card, image, texts, a button and a close view inside. inflate builds the tree and calls bind.
 * bind looks up six children by id, reuses the root for dim, and throws with the name of the first
 * missing id. A binding it returns has every field non-null.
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
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ViewDialogOverlayDeeplinkImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Refers to the same object as getRoot(); bind assigns it from the root rather than searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout dim;

  /**
   * Typed as plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View iconClose;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView popupCard;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  private ViewDialogOverlayDeeplinkImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ConstraintLayout dim, @NonNull View iconClose,
      @NonNull ImageView image, @NonNull MaterialCardView popupCard,
      @NonNull TextView txvDescription, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.dim = dim;
    this.iconClose = iconClose;
    this.image = image;
    this.popupCard = popupCard;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogOverlayDeeplinkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogOverlayDeeplinkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the optional addView below does it, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_dialog_overlay_deeplink_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogOverlayDeeplinkImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnAction, iconClose, image, popupCard, txvDescription, txvTitle. The first
    // that is null is reported.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // dim is never looked up, so it cannot cause a break. findChildViewById searches below
      // rootView, and dim is taken as the root itself by this cast.
      ConstraintLayout dim = (ConstraintLayout) rootView;

      id = R.id.iconClose;
      View iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.popupCard;
      MaterialCardView popupCard = ViewBindings.findChildViewById(rootView, id);
      if (popupCard == null) {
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

      return new ViewDialogOverlayDeeplinkImageBinding((ConstraintLayout) rootView, btnAction, dim,
          iconClose, image, popupCard, txvDescription, txvTitle);
    }
    // Example: if popupCard is the first child not found, id is R.id.popupCard here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
