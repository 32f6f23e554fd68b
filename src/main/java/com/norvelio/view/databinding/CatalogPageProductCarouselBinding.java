/*
 * Binds a carousel page, a ConstraintLayout holding an ImageView and an OtherCustomVideoView. The
 * inflate methods create the tree and call bind. bind needs both children, checking the image
 * first, and only then builds the holder; otherwise it throws a NullPointerException naming the id
 * not found. The holder loads content into neither view.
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

import com.norvelio.view.R;
import com.norvelio.view.common.customviews.OtherCustomVideoView;

public final class CatalogPageProductCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView catalogProductImageView;

  /**
   * Declared with the app's own OtherCustomVideoView class, so bind fetches it as that type and
   * fails with ClassCastException if the layout uses another view under this id.
   */
  @NonNull
  public final OtherCustomVideoView catalogProductVideoView;

  private CatalogPageProductCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView catalogProductImageView,
      @NonNull OtherCustomVideoView catalogProductVideoView) {
    this.rootView = rootView;
    this.catalogProductImageView = catalogProductImageView;
    this.catalogProductVideoView = catalogProductVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogPageProductCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogPageProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so the ConstraintLayout comes back from the inflater; the parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.catalog_page_product_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogPageProductCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.catalogProductImageView;
      ImageView catalogProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (catalogProductImageView == null) {
        break missingId;
      }

      id = R.id.catalogProductVideoView;
      // Reached only if the image view was found; if the video view is absent, the break leaves id
      // at catalogProductVideoView for the message.
      OtherCustomVideoView catalogProductVideoView = ViewBindings.findChildViewById(rootView, id);
      if (catalogProductVideoView == null) {
        break missingId;
      }

      return new CatalogPageProductCarouselBinding((ConstraintLayout) rootView,
          catalogProductImageView, catalogProductVideoView);
    }
    // The name is looked up through the root's Resources, so the message shows the
    // package-qualified id of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
