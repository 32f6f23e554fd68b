/*
 * Binds the checkout_view_upload_deprecated layout. The two inflate methods create its view tree
 * and pass the root to bind, which resolves eight children by id in a fixed order and builds the
 * binding only when all of them are present. The result exposes those children as public fields
 * and the root through getRoot. An absent child aborts bind with an exception that names its id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CheckoutViewUploadDeprecatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout errorMessageLayout;

  @NonNull
  public final ImageView imvCaption;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ProgressBar progress;

  /**
   * A ConstraintLayout Guideline is also a View, so it is found and checked like the visible
   * children, and its absence fails bind in the same way.
   */
  @NonNull
  public final Guideline progressGuide;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtTimeLeft;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private CheckoutViewUploadDeprecatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout errorMessageLayout, @NonNull ImageView imvCaption,
      @NonNull ImageView imvClose, @NonNull ProgressBar progress, @NonNull Guideline progressGuide,
      @NonNull TextView txtCaption, @NonNull TextView txtProgress, @NonNull TextView txtTimeLeft) {
    this.rootView = rootView;
    this.errorMessageLayout = errorMessageLayout;
    this.imvCaption = imvCaption;
    this.imvClose = imvClose;
    this.progress = progress;
    this.progressGuide = progressGuide;
    this.txtCaption = txtCaption;
    this.txtProgress = txtProgress;
    this.txtTimeLeft = txtTimeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutViewUploadDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewUploadDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root; attaching, if requested,
    // happens on the next line.
    View root = inflater.inflate(R.layout.checkout_view_upload_deprecated, parent, false);
    // Requires a non-null parent when true; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewUploadDeprecatedBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, leaving id at
    // the value that failed.
    missingId: {
      // This is the first lookup. A rootView that is not a ViewGroup fails here, because
      // findChildViewById only searches descendants.
      id = R.id.errorMessageLayout;
      RelativeLayout errorMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageLayout == null) {
        break missingId;
      }

      id = R.id.imvCaption;
      ImageView imvCaption = ViewBindings.findChildViewById(rootView, id);
      if (imvCaption == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressGuide;
      Guideline progressGuide = ViewBindings.findChildViewById(rootView, id);
      if (progressGuide == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      TextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txtTimeLeft;
      TextView txtTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLeft == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is of another class.
      return new CheckoutViewUploadDeprecatedBinding((ConstraintLayout) rootView,
          errorMessageLayout, imvCaption, imvClose, progress, progressGuide, txtCaption,
          txtProgress, txtTimeLeft);
    }
    // Converts the failing id into its resource name, for example one ending in id/txtTimeLeft
    // when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
