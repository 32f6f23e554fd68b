/*
 * Binds the place-confirmation layout. Inflate builds the tree and delegates to bind, which finds
 * five required children by id and wraps them together with the ConstraintLayout root. A missing
 * child stops the lookups at that point and raises a NullPointerException naming its id, so a
 * returned binding always has every field set.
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

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutViewConfirmPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnChangeAddress;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so only bind can construct it, and only after every lookup has succeeded.
   */
  private CheckoutViewConfirmPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnChangeAddress, @NonNull MaterialButton btnNext,
      @NonNull ImageView imvIcon, @NonNull TextView txtAddress, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnChangeAddress = btnChangeAddress;
    this.btnNext = btnNext;
    this.imvIcon = imvIcon;
    this.txtAddress = txtAddress;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root as its concrete ConstraintLayout type; this is the view a caller attaches or
   * displays.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutViewConfirmPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewConfirmPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. Attachment happens on
    // the next lines, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.checkout_view_confirm_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewConfirmPlaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any break jumps past the return to the throw, with id left at the view that was not found.
    // For example, if txtAddress is absent, txtTitle is never looked up.
    missingId: {
      id = R.id.btnChangeAddress;
      // The result is cast to MaterialButton at assignment, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      MaterialButton btnChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAddress == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws after all children were
      // resolved.
      return new CheckoutViewConfirmPlaceBinding((ConstraintLayout) rootView, btnChangeAddress,
          btnNext, imvIcon, txtAddress, txtTitle);
    }
    // Converts the id into its resource name so the message identifies the view by name, not by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
