/*
 * Binds the product carousel layout, a ConstraintLayout pairing a ViewPager2 with a
 * PageIndicatorView, so callers can wire pages and indicator through typed fields. inflate creates
 * the tree from the layout resource. bind then finds both children by ID and throws with the
 * missing child's resource name if either is absent.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvelio.view.R;
import com.rd.PageIndicatorView;

public final class CatalogViewProductCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final ViewPager2 viewPager2;

  private CatalogViewProductCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicatorView indicator, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewProductCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater. Attaching happens afterwards with
    // addView, so bind always receives this layout's root, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_product_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewProductCarouselBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    // indicator is looked up before viewPager2, so if both are missing the message names
    // indicator. The root must also be a ConstraintLayout for the final cast to succeed.
    missingId: {
      id = R.id.indicator;
      PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new CatalogViewProductCarouselBinding((ConstraintLayout) rootView, indicator,
          viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
