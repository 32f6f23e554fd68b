/*
 * Holds typed references to the views of the checkout_view_cart layout: a RecyclerView, two
 * MaterialButtons, a MaterialCardView, several ConstraintLayout groups, a LinearLayout, a
 * RelativeLayout, a FrameLayout, a separator view and text views for totals and info lines.
 * inflate builds the view tree and passes its root to bind. bind finds each of 19 required
 * children by id and either constructs the binding or throws, naming the first child it could not
 * find. All fields are final and set once by the private constructor.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

/**
 * Every public field is non-null, because the constructor is reachable only from bind after each
 * lookup has succeeded.
 */
public final class CheckoutViewCartBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot. bind casts it to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgedIconInfo;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton btnGoToHome;

  @NonNull
  public final MaterialButton btnProceed;

  @NonNull
  public final ConstraintLayout couponSection;

  @NonNull
  public final RelativeLayout emptyCartRlt;

  @NonNull
  public final ConstraintLayout groupTotal;

  @NonNull
  public final MaterialCardView infoPromoCard;

  /**
   * Only the reference is held; nothing in this class assigns an adapter or a layout manager to
   * it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View separatorAmount;

  @NonNull
  public final ConstraintLayout total;

  @NonNull
  public final TextView txtAmountCoupon;

  @NonNull
  public final TextView txtInfoCouponDescription;

  @NonNull
  public final TextView txtInfoDescription;

  @NonNull
  public final TextView txtInfoSavings;

  @NonNull
  public final TextView txtTotalFullPrice;

  @NonNull
  public final TextView txtTotalPrice;

  @NonNull
  public final TextView txtTotalTitle;

  @NonNull
  public final TextView txtVATTitle;

  /**
   * Private, so instances come only from bind. It just copies the already checked references into
   * the final fields.
   */
  private CheckoutViewCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgedIconInfo, @NonNull LinearLayout bottomBar,
      @NonNull MaterialButton btnGoToHome, @NonNull MaterialButton btnProceed,
      @NonNull ConstraintLayout couponSection, @NonNull RelativeLayout emptyCartRlt,
      @NonNull ConstraintLayout groupTotal, @NonNull MaterialCardView infoPromoCard,
      @NonNull RecyclerView recycler, @NonNull View separatorAmount,
      @NonNull ConstraintLayout total, @NonNull TextView txtAmountCoupon,
      @NonNull TextView txtInfoCouponDescription, @NonNull TextView txtInfoDescription,
      @NonNull TextView txtInfoSavings, @NonNull TextView txtTotalFullPrice,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalTitle,
      @NonNull TextView txtVATTitle) {
    this.rootView = rootView;
    this.badgedIconInfo = badgedIconInfo;
    this.bottomBar = bottomBar;
    this.btnGoToHome = btnGoToHome;
    this.btnProceed = btnProceed;
    this.couponSection = couponSection;
    this.emptyCartRlt = emptyCartRlt;
    this.groupTotal = groupTotal;
    this.infoPromoCard = infoPromoCard;
    this.recycler = recycler;
    this.separatorAmount = separatorAmount;
    this.total = total;
    this.txtAmountCoupon = txtAmountCoupon;
    this.txtInfoCouponDescription = txtInfoCouponDescription;
    this.txtInfoDescription = txtInfoDescription;
    this.txtInfoSavings = txtInfoSavings;
    this.txtTotalFullPrice = txtTotalFullPrice;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalTitle = txtTotalTitle;
    this.txtVATTitle = txtVATTitle;
  }

  /**
   * Returns the stored top-level layout that ViewBinding requires, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is not attached and the layout params of its root are
   * not resolved against any container.
   */
  @NonNull
  public static CheckoutViewCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root, which bind
    // needs for its lookups and its cast. Attaching to the parent is done by hand afterwards.
    View root = inflater.inflate(R.layout.checkout_view_cart, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and stops at the first one absent. If badgedIconInfo is found
   * but bottomBar is not, the block exits at the second check with id equal to R.id.bottomBar, and
   * the remaining 17 ids are never searched.
   */
  @NonNull
  public static CheckoutViewCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so that a break always leaves it pointing at the view that
      // failed.
      id = R.id.badgedIconInfo;
      FrameLayout badgedIconInfo = ViewBindings.findChildViewById(rootView, id);
      if (badgedIconInfo == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnGoToHome;
      MaterialButton btnGoToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToHome == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.couponSection;
      ConstraintLayout couponSection = ViewBindings.findChildViewById(rootView, id);
      if (couponSection == null) {
        break missingId;
      }

      id = R.id.emptyCartRlt;
      RelativeLayout emptyCartRlt = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartRlt == null) {
        break missingId;
      }

      id = R.id.groupTotal;
      ConstraintLayout groupTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupTotal == null) {
        break missingId;
      }

      id = R.id.infoPromoCard;
      MaterialCardView infoPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoPromoCard == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.separatorAmount;
      View separatorAmount = ViewBindings.findChildViewById(rootView, id);
      if (separatorAmount == null) {
        break missingId;
      }

      id = R.id.total;
      ConstraintLayout total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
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

      id = R.id.txtInfoDescription;
      TextView txtInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoDescription == null) {
        break missingId;
      }

      id = R.id.txtInfoSavings;
      TextView txtInfoSavings = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoSavings == null) {
        break missingId;
      }

      id = R.id.txtTotalFullPrice;
      TextView txtTotalFullPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalFullPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      TextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalTitle;
      TextView txtTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTitle == null) {
        break missingId;
      }

      id = R.id.txtVATTitle;
      TextView txtVATTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVATTitle == null) {
        break missingId;
      }

      // Reached only when all 19 views were found. The cast throws ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new CheckoutViewCartBinding((ConstraintLayout) rootView, badgedIconInfo, bottomBar,
          btnGoToHome, btnProceed, couponSection, emptyCartRlt, groupTotal, infoPromoCard, recycler,
          separatorAmount, total, txtAmountCoupon, txtInfoCouponDescription, txtInfoDescription,
          txtInfoSavings, txtTotalFullPrice, txtTotalPrice, txtTotalTitle, txtVATTitle);
    }
    // Reached only through a break. The id is turned into its resource name, such as
    // package:id/bottomBar, so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the rule that a returned binding never has an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
