/*
 * Binds the delivery-info view, whose ScrollView root contains a close icon, a second icon, a
 * title text and a communications text. inflate builds the tree from the layout and hands it to
 * bind, which finds the four children by id and creates the binding only when none is missing.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class InfoViewDeliveryinfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txtComunications;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; only bind constructs it, so all four fields are non-null.
   */
  private InfoViewDeliveryinfoBinding(@NonNull ScrollView rootView, @NonNull ImageView imvClose,
      @NonNull ImageView imvIcon, @NonNull TextView txtComunications,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.imvIcon = imvIcon;
    this.txtComunications = txtComunications;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewDeliveryinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoViewDeliveryinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here so that the ScrollView root, not the parent, is handed to bind.
    View root = inflater.inflate(R.layout.info_view_deliveryinfo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoViewDeliveryinfoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error below.
    int id;
    // Lookups run in declared order and stop at the first absent id, which is left in id.
    missingId: {
      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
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

      // Throws ClassCastException if the root is not a ScrollView, even when all four children
      // were found.
      return new InfoViewDeliveryinfoBinding((ScrollView) rootView, imvClose, imvIcon,
          txtComunications, txtTitle);
    }
    // For example, if imvIcon is missing, id still holds R.id.imvIcon and the message names it;
    // txtComunications and txtTitle are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
