/*
 * Gives typed access to the seven children of the checkout_view_upload_error layout. The inflate
 * methods build the view tree and delegate to bind. bind looks each child up by id and stops at
 * the first one it cannot find; otherwise it passes all of them, with the root, to the private
 * constructor.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutViewUploadErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageView imgHouston;

  @NonNull
  public final ImageView imvClose;

  /**
   * A nested ConstraintLayout found under the topbar id. It is distinct from the root, which
   * findChildViewById never returns.
   */
  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView txtErrorDescription;

  @NonNull
  public final TextView txtErrorTitle;

  /**
   * Reached only from bind after all seven lookups succeeded, so every field is non-null.
   */
  private CheckoutViewUploadErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull MaterialButton btnRetry,
      @NonNull ImageView imgHouston, @NonNull ImageView imvClose, @NonNull ConstraintLayout topbar,
      @NonNull TextView txtErrorDescription, @NonNull TextView txtErrorTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnRetry = btnRetry;
    this.imgHouston = imgHouston;
    this.imvClose = imvClose;
    this.topbar = topbar;
    this.txtErrorDescription = txtErrorDescription;
    this.txtErrorTitle = txtErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutViewUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value, which bind
    // requires, while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.checkout_view_upload_error, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewUploadErrorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any break here jumps past the return to the code that reports id.
    missingId: {
      // Lookups go in field order, so if bottomBar and btnRetry are both absent, the message names
      // bottomBar.
      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.imgHouston;
      ImageView imgHouston = ViewBindings.findChildViewById(rootView, id);
      if (imgHouston == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.txtErrorDescription;
      TextView txtErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorDescription == null) {
        break missingId;
      }

      id = R.id.txtErrorTitle;
      TextView txtErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other top element.
      return new CheckoutViewUploadErrorBinding((ConstraintLayout) rootView, bottomBar, btnRetry,
          imgHouston, imvClose, topbar, txtErrorDescription, txtErrorTitle);
    }
    // getResourceName yields the package:id/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
