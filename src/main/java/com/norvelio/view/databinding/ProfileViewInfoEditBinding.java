/*
 * Holds typed references to the views of the profile_view_info_edit layout, rooted in a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id, wraps the two included sub-layouts in their own binding
 * objects, and stores everything in final fields. bind can also be called on its own with a tree
 * that is already inflated. A missing child stops binding with a NullPointerException that names
 * its id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ProfileViewInfoEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final FrameLayout frameCountrySelector;

  /**
   * Wraps an included sub-layout, so its own children are checked when this binding is built.
   */
  @NonNull
  public final ProfileViewMyprofileeditEdittextdetailBinding modeEdit;

  @NonNull
  public final ProfileItemMyprofileeditGenderBinding modeRadio;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private ProfileViewInfoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull FrameLayout frameCountrySelector,
      @NonNull ProfileViewMyprofileeditEdittextdetailBinding modeEdit,
      @NonNull ProfileItemMyprofileeditGenderBinding modeRadio) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.frameCountrySelector = frameCountrySelector;
    this.modeEdit = modeEdit;
    this.modeRadio = modeRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params to the root. Attaching is done by hand
    // below, and with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.profile_view_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewInfoEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.frameCountrySelector;
      FrameLayout frameCountrySelector = ViewBindings.findChildViewById(rootView, id);
      if (frameCountrySelector == null) {
        break missingId;
      }

      id = R.id.modeEdit;
      // The nested bind runs before modeRadio is looked up. If a child inside modeEdit and
      // modeRadio are both missing, the exception names the child of modeEdit.
      View modeEdit = ViewBindings.findChildViewById(rootView, id);
      if (modeEdit == null) {
        break missingId;
      }
      ProfileViewMyprofileeditEdittextdetailBinding binding_modeEdit = ProfileViewMyprofileeditEdittextdetailBinding.bind(modeEdit);

      id = R.id.modeRadio;
      View modeRadio = ViewBindings.findChildViewById(rootView, id);
      if (modeRadio == null) {
        break missingId;
      }
      ProfileItemMyprofileeditGenderBinding binding_modeRadio = ProfileItemMyprofileeditGenderBinding.bind(modeRadio);

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ProfileViewInfoEditBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          frameCountrySelector, binding_modeEdit, binding_modeRadio);
    }
    // id still holds the lookup that failed. getResourceName turns it into a package:type/entry
    // name, so with only the save button absent the message ends in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
