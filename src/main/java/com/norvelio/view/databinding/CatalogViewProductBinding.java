/*
 * Binds the product screen layout. Under a ConstraintLayout root it holds a bottom bar with an
 * action button, a close image, a detail frame and an info list, plus five ViewStub placeholders
 * for the carousel, description, details, ideal-for and review sections. inflate builds the tree
 * and bind looks up every child by ID. It returns a binding only when all are present, and
 * otherwise throws with the resource name of the first missing ID. The stubs are held unexpanded,
 * so callers choose which sections to inflate and when.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CatalogViewProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final FrameLayout detailFrame;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final LinearLayout moreInfoList;

  /**
   * Same object as the private rootView that getRoot returns; the layout's root is exposed under
   * this public field too.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each ViewStub field keeps pointing at the stub after it is inflated. ViewStub.inflate removes
   * the stub from its parent, so a second inflate through the same field throws
   * IllegalStateException. Keep the view returned by the first inflate instead.
   */
  @NonNull
  public final ViewStub viewStubCarousel;

  @NonNull
  public final ViewStub viewStubDescription;

  @NonNull
  public final ViewStub viewStubDetails;

  @NonNull
  public final ViewStub viewStubIdealFor;

  @NonNull
  public final ViewStub viewStubReview;

  private CatalogViewProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull MaterialButton btnAction,
      @NonNull FrameLayout detailFrame, @NonNull ImageView imvClose,
      @NonNull LinearLayout moreInfoList, @NonNull ConstraintLayout root,
      @NonNull ViewStub viewStubCarousel, @NonNull ViewStub viewStubDescription,
      @NonNull ViewStub viewStubDetails, @NonNull ViewStub viewStubIdealFor,
      @NonNull ViewStub viewStubReview) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAction = btnAction;
    this.detailFrame = detailFrame;
    this.imvClose = imvClose;
    this.moreInfoList = moreInfoList;
    this.root = root;
    this.viewStubCarousel = viewStubCarousel;
    this.viewStubDescription = viewStubDescription;
    this.viewStubDetails = viewStubDetails;
    this.viewStubIdealFor = viewStubIdealFor;
    this.viewStubReview = viewStubReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled with addView instead of by the inflater, so bind always gets this
    // layout's root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewProductBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    // Lookups run in field order and the first gap decides the message. Because the stubs are
    // found by their own IDs, bind has to run before any stub is inflated. After that the stub is
    // no longer in the tree, so its lookup cannot return it.
    missingId: {
      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.detailFrame;
      FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailFrame == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.moreInfoList;
      LinearLayout moreInfoList = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoList == null) {
        break missingId;
      }

      // root needs no lookup because it is the bound view itself. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, before any stub is
      // searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.viewStubCarousel;
      ViewStub viewStubCarousel = ViewBindings.findChildViewById(rootView, id);
      if (viewStubCarousel == null) {
        break missingId;
      }

      id = R.id.viewStubDescription;
      ViewStub viewStubDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewStubDescription == null) {
        break missingId;
      }

      id = R.id.viewStubDetails;
      ViewStub viewStubDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewStubDetails == null) {
        break missingId;
      }

      id = R.id.viewStubIdealFor;
      ViewStub viewStubIdealFor = ViewBindings.findChildViewById(rootView, id);
      if (viewStubIdealFor == null) {
        break missingId;
      }

      id = R.id.viewStubReview;
      ViewStub viewStubReview = ViewBindings.findChildViewById(rootView, id);
      if (viewStubReview == null) {
        break missingId;
      }

      return new CatalogViewProductBinding((ConstraintLayout) rootView, bottomBar, btnAction,
          detailFrame, imvClose, moreInfoList, root, viewStubCarousel, viewStubDescription,
          viewStubDetails, viewStubIdealFor, viewStubReview);
    }
    // getResourceName turns the integer ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the ID is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
