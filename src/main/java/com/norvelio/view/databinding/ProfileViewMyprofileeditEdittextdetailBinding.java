/*
 * Binds the six required children of the profile_view_myprofileedit_edittextdetail layout, rooted
 * in a ConstraintLayout. inflate creates the tree and delegates to bind.
 * ProfileViewInfoEditBinding.bind also calls bind directly, passing the modeEdit view it found.
 * bind checks each child in order and throws a NullPointerException with the first missing id.
 * Otherwise it builds a binding whose final fields point into that tree.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvelio.view.R;

public final class ProfileViewMyprofileeditEdittextdetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The confirm pair is bound alongside the main pair, so any layout used through this binding
   * must contain both.
   */
  @NonNull
  public final TextInputEditText editConfirmValue;

  @NonNull
  public final TextInputLayout editConfirmValueLayout;

  @NonNull
  public final TextInputEditText editValue;

  @NonNull
  public final TextInputLayout editValueLayout;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtCounter;

  /**
   * Private, and reached only after bind has found all six views.
   */
  private ProfileViewMyprofileeditEdittextdetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editConfirmValue,
      @NonNull TextInputLayout editConfirmValueLayout, @NonNull TextInputEditText editValue,
      @NonNull TextInputLayout editValueLayout, @NonNull TextView txtCaption,
      @NonNull TextView txtCounter) {
    this.rootView = rootView;
    this.editConfirmValue = editConfirmValue;
    this.editConfirmValueLayout = editConfirmValueLayout;
    this.editValue = editValue;
    this.editValueLayout = editValueLayout;
    this.txtCaption = txtCaption;
    this.txtCounter = txtCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewMyprofileeditEdittextdetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewMyprofileeditEdittextdetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attachment is handled by the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.profile_view_myprofileedit_edittextdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When the call comes from ProfileViewInfoEditBinding, rootView is that layout's modeEdit view.
   * A failure then names an id inside the included layout, not modeEdit itself.
   */
  @NonNull
  public static ProfileViewMyprofileeditEdittextdetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The confirm views are checked before the main ones. If both editConfirmValue and editValue
      // are missing, the message names editConfirmValue.
      id = R.id.editConfirmValue;
      TextInputEditText editConfirmValue = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmValue == null) {
        break missingId;
      }

      id = R.id.editConfirmValueLayout;
      TextInputLayout editConfirmValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmValueLayout == null) {
        break missingId;
      }

      id = R.id.editValue;
      TextInputEditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.editValueLayout;
      TextInputLayout editValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (editValueLayout == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      TextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // for example if the included layout's root type changes.
      return new ProfileViewMyprofileeditEdittextdetailBinding((ConstraintLayout) rootView,
          editConfirmValue, editConfirmValueLayout, editValue, editValueLayout, txtCaption,
          txtCounter);
    }
    // id is left at the failed lookup, so the message names exactly one view even if several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
