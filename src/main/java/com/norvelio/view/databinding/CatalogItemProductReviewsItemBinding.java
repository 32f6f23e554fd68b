/*
 * Binds one review entry card, a CardView holding a rating bar and text views for the review, its
 * title, the elapsed time and the user name. Both inflate overloads build the tree and call bind.
 * bind resolves the five children in order and returns the filled holder, or throws a
 * NullPointerException naming the first child not found. The fields are final and public, so
 * callers read the views directly and cannot replace them.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CatalogItemProductReviewsItemBinding implements ViewBinding {
  /**
   * An androidx CardView, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView txtReview;

  @NonNull
  public final TextView txtReviewTitle;

  @NonNull
  public final TextView txtTimePassed;

  @NonNull
  public final TextView txtUserName;

  private CatalogItemProductReviewsItemBinding(@NonNull CardView rootView,
      @NonNull RatingBar reviewRating, @NonNull TextView txtReview,
      @NonNull TextView txtReviewTitle, @NonNull TextView txtTimePassed,
      @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.reviewRating = reviewRating;
    this.txtReview = txtReview;
    this.txtReviewTitle = txtReviewTitle;
    this.txtTimePassed = txtTimePassed;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemProductReviewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemProductReviewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the CardView as the inflater's result; with true the inflater would
    // return the parent, and bind would cast that instead.
    View root = inflater.inflate(R.layout.catalog_item_product_reviews_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemProductReviewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first, so a break here reports reviewRating, and the other four lookups run only
      // if it exists.
      id = R.id.reviewRating;
      RatingBar reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.txtReview;
      TextView txtReview = ViewBindings.findChildViewById(rootView, id);
      if (txtReview == null) {
        break missingId;
      }

      id = R.id.txtReviewTitle;
      TextView txtReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewTitle == null) {
        break missingId;
      }

      id = R.id.txtTimePassed;
      TextView txtTimePassed = ViewBindings.findChildViewById(rootView, id);
      if (txtTimePassed == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      return new CatalogItemProductReviewsItemBinding((CardView) rootView, reviewRating, txtReview,
          txtReviewTitle, txtTimePassed, txtUserName);
    }
    // Runs only after a break; the message is "Missing required view with ID: " followed by the
    // full resource name for the id held at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
