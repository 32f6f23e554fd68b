/*
 * Binds the checkout_card_view_improved layout: a CardView root with a FrameLayout, four image
 * views, a container ConstraintLayout and four text views. inflate builds the tree, and bind looks
 * up all ten children by id, stopping at the first one absent and naming it in a
 * NullPointerException. Unlike CheckoutCardViewBinding it looks up no Group, so hiding several
 * fields takes a visibility change on each view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CheckoutCardViewImprovedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout checkoutCardIcon;

  @NonNull
  public final ImageView checkoutDoAction;

  /**
   * A separate ImageView from checkoutDoAction with its own id; both must exist in the layout or
   * bind fails.
   */
  @NonNull
  public final ImageView checkoutDoAction2;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgArrowAction;

  @NonNull
  public final ImageView layer;

  @NonNull
  public final TextView txvChooseOption;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvName;

  @NonNull
  public final TextView txvTitle;

  private CheckoutCardViewImprovedBinding(@NonNull CardView rootView,
      @NonNull FrameLayout checkoutCardIcon, @NonNull ImageView checkoutDoAction,
      @NonNull ImageView checkoutDoAction2, @NonNull ConstraintLayout container,
      @NonNull ImageView imgArrowAction, @NonNull ImageView layer,
      @NonNull TextView txvChooseOption, @NonNull TextView txvDescription, @NonNull TextView txvName,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.checkoutCardIcon = checkoutCardIcon;
    this.checkoutDoAction = checkoutDoAction;
    this.checkoutDoAction2 = checkoutDoAction2;
    this.container = container;
    this.imgArrowAction = imgArrowAction;
    this.layer = layer;
    this.txvChooseOption = txvChooseOption;
    this.txvDescription = txvDescription;
    this.txvName = txvName;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCardViewImprovedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload; the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCardViewImprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so that inflate returns the card root. When attachToParent is true,
    // the parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.checkout_card_view_improved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCardViewImprovedBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id, used in the error message.
    int id;
    missingId: {
      // Lookups follow the field order, and each failure breaks out at once. For example, if
      // checkoutDoAction2 and txvTitle are both absent, the message names checkoutDoAction2 and
      // txvTitle is never searched.
      id = R.id.checkoutCardIcon;
      FrameLayout checkoutCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardIcon == null) {
        break missingId;
      }

      id = R.id.checkoutDoAction;
      ImageView checkoutDoAction = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDoAction == null) {
        break missingId;
      }

      id = R.id.checkoutDoAction2;
      ImageView checkoutDoAction2 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDoAction2 == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgArrowAction;
      ImageView imgArrowAction = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowAction == null) {
        break missingId;
      }

      id = R.id.layer;
      ImageView layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.txvChooseOption;
      TextView txvChooseOption = ViewBindings.findChildViewById(rootView, id);
      if (txvChooseOption == null) {
        break missingId;
      }

      id = R.id.txvDescription;
      TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvDescription == null) {
        break missingId;
      }

      id = R.id.txvName;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Reached only when all ten children were found; a root that is not a CardView throws
      // ClassCastException here.
      return new CheckoutCardViewImprovedBinding((CardView) rootView, checkoutCardIcon,
          checkoutDoAction, checkoutDoAction2, container, imgArrowAction, layer, txvChooseOption,
          txvDescription, txvName, txvTitle);
    }
    // id still holds the first missing child, whose resource name becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
