/*
 * Binds the cart summary layout to typed fields. Inflate builds the view tree from the layout
 * resource and passes the root to bind. Bind looks up fifteen required child views by id and hands
 * them, with the root, to the private constructor. A binding object therefore exists only when
 * every listed child was found; otherwise bind throws a NullPointerException that names the first
 * absent id in lookup order. The root is cast to ConstraintLayout, so the layout's top element
 * must be one, and no field is reassigned after construction.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norvelio.view.R;

/**
 * Only holds references to views. It never changes their text, visibility or listeners itself;
 * whoever holds the binding does that through the public fields.
 */
public final class CheckoutViewCartSummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract can return it while
   * callers still get the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The assignments store references, so each field points at the live view inside the inflated
   * tree.
   */
  private CheckoutViewCartSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull MaterialButton btnGoToHome,
      @NonNull MaterialButton btnProceed, @NonNull ConstraintLayout couponSection,
      @NonNull RelativeLayout emptyCartRlt, @NonNull RecyclerView recycler,
      @NonNull View separatorAmount, @NonNull ConstraintLayout total,
      @NonNull TextView txtAmountCoupon, @NonNull TextView txtInfoCouponDescription,
      @NonNull TextView txtInfoSavings, @NonNull TextView txtTotalFullPrice,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalTitle,
      @NonNull TextView txtVATTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnGoToHome = btnGoToHome;
    this.btnProceed = btnProceed;
    this.couponSection = couponSection;
    this.emptyCartRlt = emptyCartRlt;
    this.recycler = recycler;
    this.separatorAmount = separatorAmount;
    this.total = total;
    this.txtAmountCoupon = txtAmountCoupon;
    this.txtInfoCouponDescription = txtInfoCouponDescription;
    this.txtInfoSavings = txtInfoSavings;
    this.txtTotalFullPrice = txtTotalFullPrice;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalTitle = txtTotalTitle;
    this.txtVATTitle = txtVATTitle;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the exact view bind received. This is
   * the view to add to a container or set as screen content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container until something adds it.
   */
  @NonNull
  public static CheckoutViewCartSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater only so the root's layout attributes become params
   * for that parent type. Attaching is then done by hand, so bind always receives the layout root;
   * letting the inflater attach would have made it return the parent instead.
   */
  @NonNull
  public static CheckoutViewCartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_view_cart_summary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewCartSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return. Control reaches the
    // throw below only when a view was missing, and id then still holds that view's id.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent, for example txtTotalPrice
      // and txtVATTitle, only txtTotalPrice is reported because the block exits there.
      id = R.id.bottomBar;
      // findChildViewById infers its return type from this variable. A view that has this id but
      // another class fails with ClassCastException here instead of yielding null.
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

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.separatorAmount;
      // Declared as plain View, so a widget of any class with this id satisfies the lookup.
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

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type fails
      // with ClassCastException, and only after all fifteen children were found.
      return new CheckoutViewCartSummaryBinding((ConstraintLayout) rootView, bottomBar,
          btnGoToHome, btnProceed, couponSection, emptyCartRlt, recycler, separatorAmount, total,
          txtAmountCoupon, txtInfoCouponDescription, txtInfoSavings, txtTotalFullPrice,
          txtTotalPrice, txtTotalTitle, txtVATTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows the
    // name used in the layout file rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and also propagates out of both inflate overloads, since they end
    // by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
