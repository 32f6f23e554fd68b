/*
 * Wraps the checkout card layout: a CardView root with twelve named children. These are six text
 * views, a FrameLayout, two image views, two ConstraintLayouts and a ConstraintLayout Group.
 * inflate builds the tree from R.layout.checkout_card_view, and bind looks up each child by id in
 * a fixed order, throwing for the first one missing and casting the root only when all are
 * present. The binding holds references only; callers decide what each field shows.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CheckoutCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView checkoutCardAddress;

  @NonNull
  public final TextView checkoutCardChooseLabel;

  @NonNull
  public final TextView checkoutCardCity;

  @NonNull
  public final TextView checkoutCardCountry;

  @NonNull
  public final FrameLayout checkoutCardIcon;

  @NonNull
  public final TextView checkoutCardName;

  @NonNull
  public final TextView checkoutCardTitle;

  @NonNull
  public final ImageView checkoutDoAction;

  /**
   * container and orderItem are both ConstraintLayouts, and the binding tells them apart only by
   * their ids.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so callers can show or hide several fields with one call.
   */
  @NonNull
  public final Group groupFields;

  @NonNull
  public final ImageView layer;

  @NonNull
  public final ConstraintLayout orderItem;

  private CheckoutCardViewBinding(@NonNull CardView rootView,
      @NonNull TextView checkoutCardAddress, @NonNull TextView checkoutCardChooseLabel,
      @NonNull TextView checkoutCardCity, @NonNull TextView checkoutCardCountry,
      @NonNull FrameLayout checkoutCardIcon, @NonNull TextView checkoutCardName,
      @NonNull TextView checkoutCardTitle, @NonNull ImageView checkoutDoAction,
      @NonNull ConstraintLayout container, @NonNull Group groupFields, @NonNull ImageView layer,
      @NonNull ConstraintLayout orderItem) {
    this.rootView = rootView;
    this.checkoutCardAddress = checkoutCardAddress;
    this.checkoutCardChooseLabel = checkoutCardChooseLabel;
    this.checkoutCardCity = checkoutCardCity;
    this.checkoutCardCountry = checkoutCardCountry;
    this.checkoutCardIcon = checkoutCardIcon;
    this.checkoutCardName = checkoutCardName;
    this.checkoutCardTitle = checkoutCardTitle;
    this.checkoutDoAction = checkoutDoAction;
    this.container = container;
    this.groupFields = groupFields;
    this.layer = layer;
    this.orderItem = orderItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so that inflate returns the card root. Attaching is then done by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.checkout_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCardViewBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id, used in the error message.
    int id;
    missingId: {
      // Ids are checked in the field order, and a break at any step skips all later lookups. For
      // example, with both checkoutCardCity and layer absent, the message names checkoutCardCity.
      id = R.id.checkoutCardAddress;
      TextView checkoutCardAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardAddress == null) {
        break missingId;
      }

      id = R.id.checkoutCardChooseLabel;
      TextView checkoutCardChooseLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardChooseLabel == null) {
        break missingId;
      }

      id = R.id.checkoutCardCity;
      TextView checkoutCardCity = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardCity == null) {
        break missingId;
      }

      id = R.id.checkoutCardCountry;
      TextView checkoutCardCountry = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardCountry == null) {
        break missingId;
      }

      id = R.id.checkoutCardIcon;
      FrameLayout checkoutCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardIcon == null) {
        break missingId;
      }

      id = R.id.checkoutCardName;
      TextView checkoutCardName = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardName == null) {
        break missingId;
      }

      id = R.id.checkoutCardTitle;
      TextView checkoutCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardTitle == null) {
        break missingId;
      }

      id = R.id.checkoutDoAction;
      ImageView checkoutDoAction = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDoAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.groupFields;
      // The Group is looked up like the other views, so a layout without it fails binding even
      // though the Group itself is never drawn.
      Group groupFields = ViewBindings.findChildViewById(rootView, id);
      if (groupFields == null) {
        break missingId;
      }

      id = R.id.layer;
      ImageView layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.orderItem;
      ConstraintLayout orderItem = ViewBindings.findChildViewById(rootView, id);
      if (orderItem == null) {
        break missingId;
      }

      // All twelve lookups have succeeded at this point; only now is the root cast to CardView,
      // which throws ClassCastException for any other root type.
      return new CheckoutCardViewBinding((CardView) rootView, checkoutCardAddress,
          checkoutCardChooseLabel, checkoutCardCity, checkoutCardCountry, checkoutCardIcon,
          checkoutCardName, checkoutCardTitle, checkoutDoAction, container, groupFields, layer,
          orderItem);
    }
    // id is left at the failed lookup, so the message names that child in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
