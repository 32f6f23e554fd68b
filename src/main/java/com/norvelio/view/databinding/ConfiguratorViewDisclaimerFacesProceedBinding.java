/*
 * Gives typed access to a disclaimer layout with a title, a description, an image, and proceed and
 * cancel buttons. Creation runs inflate, then bind, which looks up all five children in a fixed
 * order and builds the holder only if every one exists. Any absent child aborts binding with a
 * NullPointerException that names its resource, so a half-filled binding is never returned.
 * getRoot returns the ConstraintLayout root that contains these views.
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

public final class ConfiguratorViewDisclaimerFacesProceedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnProceed;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  private ConfiguratorViewDisclaimerFacesProceedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnProceed,
      @NonNull ImageView image, @NonNull TextView txvDescription, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnProceed = btnProceed;
    this.image = image;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewDisclaimerFacesProceedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewDisclaimerFacesProceedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout parameters. The root is
    // attached afterwards by addView when requested.
    View root = inflater.inflate(R.layout.configurator_view_disclaimer_faces_proceed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewDisclaimerFacesProceedBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btnCancel, btnProceed, image, txvDescription, txvTitle, and the first
    // null ends the search. With only txvTitle absent, four lookups succeed and the fifth reports
    // txvTitle.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txvDescription;
      TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvDescription == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout must match the layout's root element, or a ClassCastException
      // is thrown instead of a binding being returned.
      return new ConfiguratorViewDisclaimerFacesProceedBinding((ConstraintLayout) rootView,
          btnCancel, btnProceed, image, txvDescription, txvTitle);
    }
    // The message joins the fixed prefix with the resource name of the id left by the failing
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
