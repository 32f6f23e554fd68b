/*
 * Binds the promo discount layout under a ConstraintLayout root: a primary image, a heading, two
 * description texts, an apply button, and start and end Guideline helpers. inflate builds the tree
 * and bind finds all seven children by ID. bind returns a binding only when each is found, and
 * otherwise throws with the resource name of the first missing child.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CatalogViewProductPromoDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnApplyCTA;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing. It is held here so code can move
   * it, for example with setGuidelinePercent, and the views constrained to it follow.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imvPrimary;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView txtDescription1;

  @NonNull
  public final TextView txtDescription2;

  @NonNull
  public final TextView txtHeading;

  private CatalogViewProductPromoDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnApplyCTA, @NonNull Guideline endGuideline,
      @NonNull ImageView imvPrimary, @NonNull Guideline startGuideline,
      @NonNull TextView txtDescription1, @NonNull TextView txtDescription2,
      @NonNull TextView txtHeading) {
    this.rootView = rootView;
    this.btnApplyCTA = btnApplyCTA;
    this.endGuideline = endGuideline;
    this.imvPrimary = imvPrimary;
    this.startGuideline = startGuideline;
    this.txtDescription1 = txtDescription1;
    this.txtDescription2 = txtDescription2;
    this.txtHeading = txtHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewProductPromoDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewProductPromoDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater. Attaching is done with addView
    // below, so attachToParent true needs a non-null parent, and bind always gets this layout's
    // root.
    View root = inflater.inflate(R.layout.catalog_view_product_promo_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewProductPromoDiscountBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    // Guidelines are checked like visible views, so the layout must declare both endGuideline and
    // startGuideline. The order is btnApplyCTA, endGuideline, imvPrimary, startGuideline, then the
    // three texts, and the first gap decides the message.
    missingId: {
      id = R.id.btnApplyCTA;
      MaterialButton btnApplyCTA = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCTA == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imvPrimary;
      ImageView imvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (imvPrimary == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.txtDescription1;
      TextView txtDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription1 == null) {
        break missingId;
      }

      id = R.id.txtDescription2;
      TextView txtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription2 == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which the Guidelines also need to take effect.
      // Any other root throws ClassCastException here.
      return new CatalogViewProductPromoDiscountBinding((ConstraintLayout) rootView, btnApplyCTA,
          endGuideline, imvPrimary, startGuideline, txtDescription1, txtDescription2, txtHeading);
    }
    // getResourceName turns the ID into its package:type/entry form. It throws
    // Resources.NotFoundException instead if the ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
