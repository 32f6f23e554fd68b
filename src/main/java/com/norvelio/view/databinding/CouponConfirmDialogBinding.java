/*
 * Binds a coupon confirmation popup: a root ConstraintLayout holding a card, an image, a title, a
 * description and a close control. The root doubles as the dim field, so bind casts it instead of
 * looking it up. It then resolves the five other children in order and throws a
 * NullPointerException naming the first one it cannot find. Both inflate overloads inflate the
 * dialog layout and delegate to bind.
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

public final class CouponConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed a second time under this name.
   */
  @NonNull
  public final ConstraintLayout dim;

  /**
   * Typed as plain View, so any view class declared at this ID satisfies the binding.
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

  private CouponConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dim, @NonNull View iconClose, @NonNull ImageView image,
      @NonNull MaterialCardView popupCard, @NonNull TextView txvDescription,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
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
  public static CouponConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; the root is added separately below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.coupon_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child lookups below search beneath the root, so the root's own view is obtained by
      // casting. A non-ConstraintLayout root throws ClassCastException before any ID check.
      ConstraintLayout dim = (ConstraintLayout) rootView;

      // Order of lookup decides which ID the error reports; if iconClose and txvTitle are both
      // absent, iconClose is named.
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

      // The root is passed twice, once as the root and once as dim.
      return new CouponConfirmDialogBinding((ConstraintLayout) rootView, dim, iconClose, image,
          popupCard, txvDescription, txvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
