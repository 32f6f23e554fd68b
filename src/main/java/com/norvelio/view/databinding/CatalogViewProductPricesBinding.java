/*
 * Binds the product prices layout, which holds a primary image, a heading, a TabLayout and a
 * ViewPager2 under a ConstraintLayout root. inflate builds the tree and bind finds the four
 * children by ID in field order. It returns a binding when all exist and otherwise throws with the
 * resource name of the first missing child. The binding exposes the tab bar and pager as separate
 * fields and does nothing to link them.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norvelio.view.R;

public final class CatalogViewProductPricesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvPrimary;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final ViewPager2 viewPager;

  private CatalogViewProductPricesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvPrimary, @NonNull TabLayout tabLayout, @NonNull TextView txtHeading,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imvPrimary = imvPrimary;
    this.tabLayout = tabLayout;
    this.txtHeading = txtHeading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewProductPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewProductPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false so bind always receives this layout's root. Attaching
    // is done below with addView, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.catalog_view_product_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewProductPricesBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    // Lookup order is imvPrimary, tabLayout, txtHeading, viewPager. With tabLayout and viewPager
    // both absent, the message names tabLayout.
    missingId: {
      id = R.id.imvPrimary;
      ImageView imvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (imvPrimary == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException even
      // though all four children were found.
      return new CatalogViewProductPricesBinding((ConstraintLayout) rootView, imvPrimary, tabLayout,
          txtHeading, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
