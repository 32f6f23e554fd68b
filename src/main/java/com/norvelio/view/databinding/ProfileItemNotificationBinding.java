/*
 * Binds profile_item_notification, whose root is a MaterialCardView, to that root and five
 * children: an arrow image, a ConstraintLayout container, a notification image and two text views.
 * bind exposes the root a second time as card and looks up the rest in a fixed order, throwing
 * with the first missing id.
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

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ProfileItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowItem;

  /**
   * Same object as rootView; bind gets it by casting the root.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final TextView txtComunications;

  @NonNull
  public final TextView txtTitle;

  private ProfileItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrowItem, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout container, @NonNull ImageView imgNotification,
      @NonNull TextView txtComunications, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.arrowItem = arrowItem;
    this.card = card;
    this.container = container;
    this.imgNotification = imgNotification;
    this.txtComunications = txtComunications;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added by hand when attachToParent is true; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.profile_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The arrow's id resource is arrow_item while the field is arrowItem.
      id = R.id.arrow_item;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // The cast sits between lookups. When arrow_item is found but the root is not a
      // MaterialCardView, ClassCastException is thrown before container is searched.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.txtComunications;
      TextView txtComunications = ViewBindings.findChildViewById(rootView, id);
      if (txtComunications == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView and card are passed as the same object, so getRoot and card return one view.
      return new ProfileItemNotificationBinding((MaterialCardView) rootView, arrowItem, card,
          container, imgNotification, txtComunications, txtTitle);
    }
    // id here is one of the five looked-up constants, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
