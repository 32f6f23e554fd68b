/*
 * Binds the reviews section: a ConstraintLayout with a rating bar, text views for the review,
 * heading and count, two vertical guidelines and a ViewPager. Inflation delegates to bind, which
 * checks seven ids in a fixed order and builds the holder only if all are found. Otherwise it
 * throws a NullPointerException naming the first absent one. The guidelines count as required
 * children, so a layout without one fails to bind even though guidelines draw nothing. The holder
 * only collects references; it sets no rating, text or pager adapter.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.norvelio.view.R;

public final class CatalogItemProductReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtReview;

  @NonNull
  public final TextView txtReviewHeading;

  @NonNull
  public final TextView txtReviewsNumber;

  /**
   * A ConstraintLayout guideline, exposed so callers can read or change the position it defines
   * for constrained siblings.
   */
  @NonNull
  public final Guideline verticalEndGuideline;

  @NonNull
  public final Guideline verticalStartGuideline;

  /**
   * The androidx ViewPager, not ViewPager2; nothing in this holder sets its adapter, so it shows
   * no pages until one is set.
   */
  @NonNull
  public final ViewPager viewPager;

  private CatalogItemProductReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBar ratingBar, @NonNull TextView txtReview,
      @NonNull TextView txtReviewHeading, @NonNull TextView txtReviewsNumber,
      @NonNull Guideline verticalEndGuideline, @NonNull Guideline verticalStartGuideline,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.txtReview = txtReview;
    this.txtReviewHeading = txtReviewHeading;
    this.txtReviewsNumber = txtReviewsNumber;
    this.verticalEndGuideline = verticalEndGuideline;
    this.verticalStartGuideline = verticalStartGuideline;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemProductReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemProductReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params here; attachment happens in the next
    // step, so the returned root stays this layout.
    View root = inflater.inflate(R.layout.catalog_item_product_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemProductReviewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Seven lookups run in order. For example, with txtReviewsNumber and viewPager both absent,
      // the first three succeed, the break at txtReviewsNumber skips the rest, and only
      // txtReviewsNumber is reported.
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtReview;
      TextView txtReview = ViewBindings.findChildViewById(rootView, id);
      if (txtReview == null) {
        break missingId;
      }

      id = R.id.txtReviewHeading;
      TextView txtReviewHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewHeading == null) {
        break missingId;
      }

      id = R.id.txtReviewsNumber;
      TextView txtReviewsNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewsNumber == null) {
        break missingId;
      }

      id = R.id.verticalEndGuideline;
      // The Guideline type comes from the variable, so if this id is used for a different view
      // class, bind raises ClassCastException instead of the missing-view error.
      Guideline verticalEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.verticalStartGuideline;
      Guideline verticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalStartGuideline == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after all seven children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing id.
      return new CatalogItemProductReviewsBinding((ConstraintLayout) rootView, ratingBar, txtReview,
          txtReviewHeading, txtReviewsNumber, verticalEndGuideline, verticalStartGuideline,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
