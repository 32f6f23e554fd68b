/*
 * Binds the payment_card_view layout: a CardView, an image, title and cost text, and two
 * LinearLayout containers under a ConstraintLayout root. inflate inflates the layout, attaches it
 * when asked, and calls bind. bind resolves the six views by id in field order and throws an error
 * naming the first one that is missing, so every field of a returned binding is non-null.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class PaymentCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView paymentImage;

  /**
   * Filled from R.id.payment_mark_container. Unlike the other ids, this one is snake case, so the
   * field name and the id name differ, and searching the code for one name will not find the
   * other.
   */
  @NonNull
  public final LinearLayout paymentMarkContainer;

  @NonNull
  public final TextView paymentMarkCost;

  @NonNull
  public final TextView paymentTitle;

  private PaymentCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull CardView cardView,
      @NonNull ImageView paymentImage, @NonNull LinearLayout paymentMarkContainer,
      @NonNull TextView paymentMarkCost, @NonNull TextView paymentTitle) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.cardView = cardView;
    this.paymentImage = paymentImage;
    this.paymentMarkContainer = paymentMarkContainer;
    this.paymentMarkCost = paymentMarkCost;
    this.paymentTitle = paymentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass parent whenever one is available so the root's layout attributes are resolved against
    // it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.payment_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the first missing view.
    int id;
    // Any break lands at the throw after the block. For example, if only paymentMarkCost is
    // absent, the first three lookups succeed and the message names paymentMarkCost.
    missingId: {
      id = R.id.backgroundContainer;
      LinearLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.paymentImage;
      ImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.payment_mark_container;
      LinearLayout paymentMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMarkContainer == null) {
        break missingId;
      }

      id = R.id.paymentMarkCost;
      TextView paymentMarkCost = ViewBindings.findChildViewById(rootView, id);
      if (paymentMarkCost == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all six lookups, so a wrongly typed root surfaces as
      // ClassCastException, not as a missing-view message.
      return new PaymentCardViewBinding((ConstraintLayout) rootView, backgroundContainer, cardView,
          paymentImage, paymentMarkContainer, paymentMarkCost, paymentTitle);
    }
    // getResourceName gives the package:id/entry form, so the message shows the id as the layout
    // spells it, for example id/payment_mark_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
