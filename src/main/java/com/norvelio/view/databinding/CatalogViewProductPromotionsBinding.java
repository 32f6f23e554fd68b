/*
 * Turns the catalog promotions layout into typed fields. inflate builds the view tree from
 * R.layout.catalog_view_product_promotions and hands it to bind. bind looks up a close image, a
 * page indicator, a card and a ViewPager2 by id and stores them with the ConstraintLayout root.
 * All fields are final and set once in the private constructor, so callers read views from the
 * binding instead of searching the tree again.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;
import com.rd.PageIndicatorView;

public final class CatalogViewProductPromotionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvCloseDetail;

  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final MaterialCardView materialCardView2;

  /**
   * The binding only holds this reference; it sets no adapter and links nothing to the indicator,
   * so callers do both.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private CatalogViewProductPromotionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvCloseDetail, @NonNull PageIndicatorView indicator,
      @NonNull MaterialCardView materialCardView2, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imvCloseDetail = imvCloseDetail;
    this.indicator = indicator;
    this.materialCardView2 = materialCardView2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewProductPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewProductPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attaching is forced off so that
    // inflate returns the new root rather than the parent. Attaching is then done by hand below.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.catalog_view_product_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewProductPromotionsBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.imvCloseDetail;
      ImageView imvCloseDetail = ViewBindings.findChildViewById(rootView, id);
      if (imvCloseDetail == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.materialCardView2;
      MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new CatalogViewProductPromotionsBinding((ConstraintLayout) rootView, imvCloseDetail,
          indicator, materialCardView2, viewPager);
    }
    // Reached only through a break, so id holds the first missing child. For example, if the close
    // image exists but the indicator does not, id is R.id.indicator, and getResourceName turns it
    // into package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
