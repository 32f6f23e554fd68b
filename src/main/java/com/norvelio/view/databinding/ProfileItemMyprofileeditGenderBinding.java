/*
 * Binds profile_item_myprofileedit_gender, a RelativeLayout root holding a nested RelativeLayout,
 * two image views and two radio buttons, to typed fields. Inflation goes through bind, which looks
 * up the five children in a fixed order. The instance is built only when every child is present;
 * otherwise bind throws naming the first absent id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ProfileItemMyprofileeditGenderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id below the root, so it is a separate RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout containerMale;

  @NonNull
  public final ImageView imvIconFemale;

  @NonNull
  public final ImageView imvIconMale;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  private ProfileItemMyprofileeditGenderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerMale, @NonNull ImageView imvIconFemale,
      @NonNull ImageView imvIconMale, @NonNull RadioButton radioFemale,
      @NonNull RadioButton radioMale) {
    this.rootView = rootView;
    this.containerMale = containerMale;
    this.imvIconFemale = imvIconFemale;
    this.imvIconMale = imvIconMale;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemMyprofileeditGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemMyprofileeditGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand if asked; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profile_item_myprofileedit_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemMyprofileeditGenderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the reported id. With containerMale and both icons present but both
      // radio buttons absent, the break after radioFemale's check leaves id as R.id.radioFemale.
      id = R.id.containerMale;
      RelativeLayout containerMale = ViewBindings.findChildViewById(rootView, id);
      if (containerMale == null) {
        break missingId;
      }

      id = R.id.imvIconFemale;
      ImageView imvIconFemale = ViewBindings.findChildViewById(rootView, id);
      if (imvIconFemale == null) {
        break missingId;
      }

      id = R.id.imvIconMale;
      ImageView imvIconMale = ViewBindings.findChildViewById(rootView, id);
      if (imvIconMale == null) {
        break missingId;
      }

      id = R.id.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioMale;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout throws ClassCastException here, after all
      // children have been found.
      return new ProfileItemMyprofileeditGenderBinding((RelativeLayout) rootView, containerMale,
          imvIconFemale, imvIconMale, radioFemale, radioMale);
    }
    // The exception text carries the full resource name of the missing view, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
