/*
 * Binds the six required children of the profile_view_myprofileedit_change_password layout, rooted
 * in a ConstraintLayout. The inflate overloads create the tree and delegate to bind, which looks
 * each child up by id in field order. bind returns a binding only if every child is found.
 * Otherwise it throws a NullPointerException naming the first missing id. Each field, like the
 * root, is final and set once in the private constructor.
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

public final class ProfileViewMyprofileeditChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each edit text and its TextInputLayout are looked up by separate ids. The layout is not
   * derived from the edit text, so both ids must exist.
   */
  @NonNull
  public final TextInputEditText editValue;

  @NonNull
  public final TextInputEditText editValueConfirm;

  @NonNull
  public final TextInputLayout editValueLayout;

  @NonNull
  public final TextInputLayout editValueLayoutConfirm;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtCounter;

  /**
   * Private, so bind is the only way to get an instance, and it checks every argument for null
   * first.
   */
  private ProfileViewMyprofileeditChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editValue, @NonNull TextInputEditText editValueConfirm,
      @NonNull TextInputLayout editValueLayout, @NonNull TextInputLayout editValueLayoutConfirm,
      @NonNull TextView txtCaption, @NonNull TextView txtCounter) {
    this.rootView = rootView;
    this.editValue = editValue;
    this.editValueConfirm = editValueConfirm;
    this.editValueLayout = editValueLayout;
    this.editValueLayoutConfirm = editValueLayoutConfirm;
    this.txtCaption = txtCaption;
    this.txtCounter = txtCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewMyprofileeditChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewMyprofileeditChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The manual addView below performs the
    // attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_view_myprofileedit_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewMyprofileeditChangePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order. With editValue present but editValueConfirm absent, the
      // exception names editValueConfirm, and later ids are never checked.
      id = R.id.editValue;
      TextInputEditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.editValueConfirm;
      TextInputEditText editValueConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editValueConfirm == null) {
        break missingId;
      }

      id = R.id.editValueLayout;
      TextInputLayout editValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (editValueLayout == null) {
        break missingId;
      }

      id = R.id.editValueLayoutConfirm;
      TextInputLayout editValueLayoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editValueLayoutConfirm == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ProfileViewMyprofileeditChangePasswordBinding((ConstraintLayout) rootView,
          editValue, editValueConfirm, editValueLayout, editValueLayoutConfirm, txtCaption,
          txtCounter);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which is more
    // readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
