/*
 * Binds the common_informative_detail layout, a ConstraintLayout with a notification image, a
 * close icon, a title and a second text view. Inflation goes through the inflate overloads to
 * bind, or bind is called on a root inflated elsewhere. bind resolves the four children in field
 * order and throws on the first one it cannot find. Construction happens only after every lookup
 * succeeded, so no field of a returned binding is null.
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

public final class CommonInformativeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView txtComunications;

  @NonNull
  public final TextView txtTitle;

  private CommonInformativeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNotification, @NonNull ImageView imvClose,
      @NonNull TextView txtComunications, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgNotification = imgNotification;
    this.imvClose = imvClose;
    this.txtComunications = txtComunications;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInformativeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which leaves the root without
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInformativeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, which bind casts; attaching during
    // inflation would return parent instead.
    View root = inflater.inflate(R.layout.common_informative_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInformativeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Checks imgNotification, imvClose, txtComunications, txtTitle in that order; the first null
    // decides the error.
    missingId: {
      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.txtComunications;
      TextView txtComunications = ViewBindings.findChildViewById(rootView, id);
      if (txtComunications == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CommonInformativeDetailBinding((ConstraintLayout) rootView, imgNotification,
          imvClose, txtComunications, txtTitle);
    }
    // getResourceName gives package:id/entry, so a missing title yields a message ending in
    // :id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
