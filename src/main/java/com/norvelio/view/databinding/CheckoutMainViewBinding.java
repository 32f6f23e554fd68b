/*
 * Binds the checkout_main_view layout to typed view references. inflate builds the view tree from
 * R.layout.checkout_main_view and hands its root to bind. bind finds each of the 21 required child
 * views by id and passes them, with the root, to the private constructor. Lookup runs in a fixed
 * order and stops at the first absent id, throwing a NullPointerException that names that
 * resource. All fields are final, so a binding keeps the views found at bind time and callers read
 * them directly.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

/**
 * Implements ViewBinding so code that accepts any binding can reach the layout root through
 * getRoot. The class is final and its constructor private, so instances come only from inflate or
 * bind.
 */
public final class CheckoutMainViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the view passed to bind itself, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnApplyPendingCoupon;

  @NonNull
  public final MaterialButton btnGoToCart;

  @NonNull
  public final MaterialButton btnGoToPay;

  /**
   * Bound from R.id.button_total_section: snake_case ids in the layout map to camelCase field
   * names, as with pendingCouponLayout and pendingCouponSeparator.
   */
  @NonNull
  public final ConstraintLayout buttonTotalSection;

  @NonNull
  public final ConstraintLayout couponSection;

  @NonNull
  public final TextView emptyDataDescription;

  @NonNull
  public final LinearLayout emptyShippingAddressViewContainer;

  @NonNull
  public final ConstraintLayout emptyViewContainer;

  @NonNull
  public final ImageView imageHand;

  @NonNull
  public final TextView labelTotal;

  @NonNull
  public final ConstraintLayout pendingCouponLayout;

  /**
   * Typed as plain View, so a view of any class at this id binds; the same holds for
   * separatorAmount.
   */
  @NonNull
  public final View pendingCouponSeparator;

  @NonNull
  public final ScrollView scrollViewCheckout;

  @NonNull
  public final View separatorAmount;

  @NonNull
  public final LinearLayout toAddCards;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalFullAmount;

  @NonNull
  public final TextView txtAmountCoupon;

  @NonNull
  public final TextView txtInfoCouponDescription;

  @NonNull
  public final TextView txtInfoSavings;

  @NonNull
  public final TextView txvPendingCoupon;

  /**
   * Only stores references; its only caller is bind, which has already checked every argument for
   * null.
   */
  private CheckoutMainViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnApplyPendingCoupon, @NonNull MaterialButton btnGoToCart,
      @NonNull MaterialButton btnGoToPay, @NonNull ConstraintLayout buttonTotalSection,
      @NonNull ConstraintLayout couponSection, @NonNull TextView emptyDataDescription,
      @NonNull LinearLayout emptyShippingAddressViewContainer,
      @NonNull ConstraintLayout emptyViewContainer, @NonNull ImageView imageHand,
      @NonNull TextView labelTotal, @NonNull ConstraintLayout pendingCouponLayout,
      @NonNull View pendingCouponSeparator, @NonNull ScrollView scrollViewCheckout,
      @NonNull View separatorAmount, @NonNull LinearLayout toAddCards,
      @NonNull TextView totalAmount, @NonNull TextView totalFullAmount,
      @NonNull TextView txtAmountCoupon, @NonNull TextView txtInfoCouponDescription,
      @NonNull TextView txtInfoSavings, @NonNull TextView txvPendingCoupon) {
    this.rootView = rootView;
    this.btnApplyPendingCoupon = btnApplyPendingCoupon;
    this.btnGoToCart = btnGoToCart;
    this.btnGoToPay = btnGoToPay;
    this.buttonTotalSection = buttonTotalSection;
    this.couponSection = couponSection;
    this.emptyDataDescription = emptyDataDescription;
    this.emptyShippingAddressViewContainer = emptyShippingAddressViewContainer;
    this.emptyViewContainer = emptyViewContainer;
    this.imageHand = imageHand;
    this.labelTotal = labelTotal;
    this.pendingCouponLayout = pendingCouponLayout;
    this.pendingCouponSeparator = pendingCouponSeparator;
    this.scrollViewCheckout = scrollViewCheckout;
    this.separatorAmount = separatorAmount;
    this.toAddCards = toAddCards;
    this.totalAmount = totalAmount;
    this.totalFullAmount = totalFullAmount;
    this.txtAmountCoupon = txtAmountCoupon;
    this.txtInfoCouponDescription = txtInfoCouponDescription;
    this.txtInfoSavings = txtInfoSavings;
    this.txvPendingCoupon = txvPendingCoupon;
  }

  /**
   * Returns the stored root on every call, typed as ConstraintLayout rather than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere to show it.
   */
  @NonNull
  public static CheckoutMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. With a non-null parent the inflater still derives the
    // root's layout params from it, and the call returns the inflated view rather than the parent,
    // which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.checkout_main_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all 21 ids, such as one
   * inflated elsewhere; it does not inflate anything itself.
   */
  @NonNull
  public static CheckoutMainViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    // Only the first absent id in the listed order is reported, and ids after it are never looked
    // up.
    missingId: {
      id = R.id.btnApplyPendingCoupon;
      MaterialButton btnApplyPendingCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPendingCoupon == null) {
        break missingId;
      }

      id = R.id.btnGoToCart;
      MaterialButton btnGoToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToCart == null) {
        break missingId;
      }

      id = R.id.btnGoToPay;
      MaterialButton btnGoToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPay == null) {
        break missingId;
      }

      id = R.id.button_total_section;
      ConstraintLayout buttonTotalSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonTotalSection == null) {
        break missingId;
      }

      id = R.id.couponSection;
      ConstraintLayout couponSection = ViewBindings.findChildViewById(rootView, id);
      if (couponSection == null) {
        break missingId;
      }

      id = R.id.emptyDataDescription;
      TextView emptyDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataDescription == null) {
        break missingId;
      }

      id = R.id.emptyShippingAddressViewContainer;
      LinearLayout emptyShippingAddressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyShippingAddressViewContainer == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      ConstraintLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.imageHand;
      ImageView imageHand = ViewBindings.findChildViewById(rootView, id);
      if (imageHand == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      id = R.id.pending_coupon_layout;
      ConstraintLayout pendingCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingCouponLayout == null) {
        break missingId;
      }

      id = R.id.pending_coupon_separator;
      View pendingCouponSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pendingCouponSeparator == null) {
        break missingId;
      }

      id = R.id.scrollViewCheckout;
      ScrollView scrollViewCheckout = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewCheckout == null) {
        break missingId;
      }

      id = R.id.separatorAmount;
      View separatorAmount = ViewBindings.findChildViewById(rootView, id);
      if (separatorAmount == null) {
        break missingId;
      }

      id = R.id.toAddCards;
      LinearLayout toAddCards = ViewBindings.findChildViewById(rootView, id);
      if (toAddCards == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalFullAmount;
      TextView totalFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalFullAmount == null) {
        break missingId;
      }

      id = R.id.txtAmountCoupon;
      TextView txtAmountCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountCoupon == null) {
        break missingId;
      }

      id = R.id.txtInfoCouponDescription;
      TextView txtInfoCouponDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoCouponDescription == null) {
        break missingId;
      }

      id = R.id.txtInfoSavings;
      TextView txtInfoSavings = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoSavings == null) {
        break missingId;
      }

      id = R.id.txvPendingCoupon;
      TextView txvPendingCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txvPendingCoupon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView comes last, so a root of
      // another type fails with ClassCastException only after all ids are found.
      return new CheckoutMainViewBinding((ConstraintLayout) rootView, btnApplyPendingCoupon,
          btnGoToCart, btnGoToPay, buttonTotalSection, couponSection, emptyDataDescription,
          emptyShippingAddressViewContainer, emptyViewContainer, imageHand, labelTotal,
          pendingCouponLayout, pendingCouponSeparator, scrollViewCheckout, separatorAmount, toAddCards,
          totalAmount, totalFullAmount, txtAmountCoupon, txtInfoCouponDescription, txtInfoSavings,
          txvPendingCoupon);
    }
    // Turns the numeric id into its full resource name in package:id/entry form; a missing
    // txtInfoSavings, for example, gives a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers catching that type also catch missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
