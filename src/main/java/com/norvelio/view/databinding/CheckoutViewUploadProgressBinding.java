/*
 * Binds the checkout_view_upload_progress layout, whose six required children include a
 * LottieAnimationView. Both inflate methods end in bind, which looks the children up in a fixed
 * order. It either builds the binding or throws for the first absent id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.norvelio.view.R;

public final class CheckoutViewUploadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LottieAnimationView, so the view under imgUpload must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imgUpload;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtPreUpload;

  @NonNull
  public final TextView txtTimeLeftUpload;

  @NonNull
  public final TextView txtUploadProgress;

  /**
   * Private; instances come only from bind, once all six lookups succeed.
   */
  private CheckoutViewUploadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imgUpload, @NonNull ImageView imvClose, @NonNull TextView title,
      @NonNull TextView txtPreUpload, @NonNull TextView txtTimeLeftUpload,
      @NonNull TextView txtUploadProgress) {
    this.rootView = rootView;
    this.imgUpload = imgUpload;
    this.imvClose = imvClose;
    this.title = title;
    this.txtPreUpload = txtPreUpload;
    this.txtTimeLeftUpload = txtTimeLeftUpload;
    this.txtUploadProgress = txtUploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutViewUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.checkout_view_upload_progress, parent, false);
    // A null parent with this flag set throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewUploadProgressBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block for the throw below, with id set to the lookup that returned null.
    missingId: {
      // If rootView is not a ViewGroup, this first lookup returns null and the error names
      // imgUpload.
      id = R.id.imgUpload;
      LottieAnimationView imgUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgUpload == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtPreUpload;
      TextView txtPreUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtPreUpload == null) {
        break missingId;
      }

      id = R.id.txtTimeLeftUpload;
      TextView txtTimeLeftUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLeftUpload == null) {
        break missingId;
      }

      id = R.id.txtUploadProgress;
      TextView txtUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadProgress == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's top element is not a ConstraintLayout.
      return new CheckoutViewUploadProgressBinding((ConstraintLayout) rootView, imgUpload, imvClose,
          title, txtPreUpload, txtTimeLeftUpload, txtUploadProgress);
    }
    // Maps the int id back to a name, such as one ending in id/title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
