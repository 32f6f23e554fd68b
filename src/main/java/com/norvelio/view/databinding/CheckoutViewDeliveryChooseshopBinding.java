/*
 * Binds the delivery shop-chooser layout, whose children are a search field inside a card, a
 * location icon, a tab strip and a pager. Inflate produces the tree and passes it to bind, which
 * resolves the five children in a fixed order. It either returns a fully populated binding or
 * throws a NullPointerException naming the first id not found. The root is cast to
 * ConstraintLayout, so the layout must start with one.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.norvelio.view.R;

public final class CheckoutViewDeliveryChooseshopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material TextInputEditText. The view under this id must be that class or a
   * subclass, or the lookup's implicit cast fails.
   */
  @NonNull
  public final TextInputEditText editSearch;

  @NonNull
  public final ImageView imvMyLocation;

  @NonNull
  public final CardView searchBox;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private constructor that only stores the references bind has already checked.
   */
  private CheckoutViewDeliveryChooseshopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editSearch, @NonNull ImageView imvMyLocation,
      @NonNull CardView searchBox, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.imvMyLocation = imvMyLocation;
    this.searchBox = searchBox;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static CheckoutViewDeliveryChooseshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewDeliveryChooseshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take parent-specific layout params while the
    // inflater still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.checkout_view_delivery_chooseshop, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewDeliveryChooseshopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The block exits early on the first null lookup; only a full pass through all five checks
    // reaches the return.
    missingId: {
      id = R.id.editSearch;
      TextInputEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imvMyLocation;
      ImageView imvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imvMyLocation == null) {
        break missingId;
      }

      id = R.id.searchBox;
      CardView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout and ViewPager are only looked up here. Nothing in this class links the tabs to
      // the pager.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is another
      // type.
      return new CheckoutViewDeliveryChooseshopBinding((ConstraintLayout) rootView, editSearch,
          imvMyLocation, searchBox, tabLayout, viewPager);
    }
    // Reached only through a break, so id names exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
