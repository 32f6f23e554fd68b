/*
 * Binds the payment_stripe_view layout to typed final fields: a Stripe CardInputWidget, a pay
 * button, a terms radio button with its texts, and scan-related views. Either inflate overload
 * ends in bind, which looks up all twelve children in a fixed order. The instance is built only
 * when every child is found; otherwise bind throws. Callers then read the fields and getRoot, and
 * nothing is changed after construction.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;
import com.stripe.android.view.CardInputWidget;

/**
 * Every public field here is found by id below the root; none of them refers to rootView itself.
 */
public final class PaymentStripeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final ConstraintLayout cardInputContainer;

  @NonNull
  public final CardInputWidget cardInputWidget;

  /**
   * The layout must use a RadioButton, or a subclass of it, at this id, or the typed assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RadioButton checkBoxTermsConditions;

  @NonNull
  public final ImageView checkoutDoAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView paymentCardScanTitle;

  @NonNull
  public final FrameLayout paymentScanIcon;

  @NonNull
  public final CardView scannerCard;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextView termsAndConditionsLink;

  @NonNull
  public final ConstraintLayout termsconditionContainer;

  private PaymentStripeViewBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPay,
      @NonNull ConstraintLayout cardInputContainer, @NonNull CardInputWidget cardInputWidget,
      @NonNull RadioButton checkBoxTermsConditions, @NonNull ImageView checkoutDoAction,
      @NonNull ConstraintLayout container, @NonNull TextView paymentCardScanTitle,
      @NonNull FrameLayout paymentScanIcon, @NonNull CardView scannerCard,
      @NonNull TextView termsAndConditions, @NonNull TextView termsAndConditionsLink,
      @NonNull ConstraintLayout termsconditionContainer) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cardInputContainer = cardInputContainer;
    this.cardInputWidget = cardInputWidget;
    this.checkBoxTermsConditions = checkBoxTermsConditions;
    this.checkoutDoAction = checkoutDoAction;
    this.container = container;
    this.paymentCardScanTitle = paymentCardScanTitle;
    this.paymentScanIcon = paymentScanIcon;
    this.scannerCard = scannerCard;
    this.termsAndConditions = termsAndConditions;
    this.termsAndConditionsLink = termsAndConditionsLink;
    this.termsconditionContainer = termsconditionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentStripeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentStripeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root directly; it is added by hand only when asked. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.payment_stripe_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentStripeViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      // If btnPay exists but cardInputContainer does not, the second check breaks with id equal to
      // R.id.cardInputContainer.
      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cardInputContainer;
      ConstraintLayout cardInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardInputContainer == null) {
        break missingId;
      }

      id = R.id.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.checkBoxTermsConditions;
      RadioButton checkBoxTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTermsConditions == null) {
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

      id = R.id.paymentCardScanTitle;
      TextView paymentCardScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardScanTitle == null) {
        break missingId;
      }

      id = R.id.paymentScanIcon;
      FrameLayout paymentScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentScanIcon == null) {
        break missingId;
      }

      // The id resource is scanner_card while the field is scannerCard. This id and the three
      // terms ids that follow pair snake-case resource names with camel-case fields.
      id = R.id.scanner_card;
      CardView scannerCard = ViewBindings.findChildViewById(rootView, id);
      if (scannerCard == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_link;
      TextView termsAndConditionsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsLink == null) {
        break missingId;
      }

      id = R.id.termscondition_container;
      ConstraintLayout termsconditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsconditionContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast still throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new PaymentStripeViewBinding((ConstraintLayout) rootView, btnPay, cardInputContainer,
          cardInputWidget, checkBoxTermsConditions, checkoutDoAction, container,
          paymentCardScanTitle, paymentScanIcon, scannerCard, termsAndConditions,
          termsAndConditionsLink, termsconditionContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
