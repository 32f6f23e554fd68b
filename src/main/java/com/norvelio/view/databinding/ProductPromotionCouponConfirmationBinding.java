/*
 * Binds product_promotion_coupon_confirmation, a ConstraintLayout root with two text views and two
 * image views, to typed fields. The inflate overloads create the tree and pass it to bind. bind
 * resolves the four children in order and either builds the instance or throws naming the first
 * one missing.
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

import com.norvelio.view.R;

public final class ProductPromotionCouponConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imvCloseDetail;

  @NonNull
  public final TextView title;

  private ProductPromotionCouponConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull ImageView imvCloseDetail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.imvCloseDetail = imvCloseDetail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPromotionCouponConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPromotionCouponConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added by hand when attachToParent is true; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.product_promotion_coupon_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPromotionCouponConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so description is the view reported whenever it is missing, even if later
      // views are missing too.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imvCloseDetail;
      ImageView imvCloseDetail = ViewBindings.findChildViewById(rootView, id);
      if (imvCloseDetail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only after all four children are
      // found.
      return new ProductPromotionCouponConfirmationBinding((ConstraintLayout) rootView, description,
          image, imvCloseDetail, title);
    }
    // id still holds the constant set just before the failed lookup. For example, it is
    // R.id.imvCloseDetail when the close icon is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
