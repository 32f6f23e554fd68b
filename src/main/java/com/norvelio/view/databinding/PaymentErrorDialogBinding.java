/*
 * Gives typed access to the payment_error_dialog layout: its root and four child views. Either
 * inflate overload builds the view tree and passes the root to bind. bind finds each child by id
 * and calls the private constructor, and it can also be called directly on a tree that already
 * exists. After construction an instance only hands out the references held in its final fields.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class PaymentErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout object as rootView, because bind takes it by casting the root
   * instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout dim;

  @NonNull
  public final View iconClose;

  @NonNull
  public final MaterialCardView popupCard;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  private PaymentErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dim, @NonNull View iconClose,
      @NonNull MaterialCardView popupCard, @NonNull TextView txvDescription,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.dim = dim;
    this.iconClose = iconClose;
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
  public static PaymentErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and then added by hand. Parent is
    // still passed so the root's layout params are built for that container, and it must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException before
      // any child lookup.
      ConstraintLayout dim = (ConstraintLayout) rootView;

      id = R.id.iconClose;
      View iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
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

      return new PaymentErrorDialogBinding((ConstraintLayout) rootView, dim, iconClose, popupCard,
          txvDescription, txvTitle);
    }
    // This line is reached only by a break, so id holds the first missing view's id. If
    // txvDescription and txvTitle are both absent, the message names txvDescription because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
