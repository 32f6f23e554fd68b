/*
 * Binds a saved-project card layout with a MaterialCardView root, exposing ten children: images,
 * texts, containers, a loader and a shadow card. inflate builds the tree from its layout and calls
 * bind. bind looks up the children in alphabetical order of their fields and stops at the first
 * missing one. It then throws a NullPointerException carrying that id's resource name, so a
 * returned binding never has a null field.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class ViewSavedProjectBigCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageBin;

  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FrameLayout imageLoader;

  /**
   * Declared with the project's CustomImageView type. The view found under R.id.imvPhoto must be
   * of that class, or the assignment in bind fails.
   */
  @NonNull
  public final CustomImageView imvPhoto;

  @NonNull
  public final ConstraintLayout previewConstraintContainer;

  @NonNull
  public final TextView txvCreationDate;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvTitle;

  /**
   * Typed as plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View viewCircleBin;

  @NonNull
  public final CardView widgetShadow;

  /**
   * Private; bind is its only caller and has checked all ten children before calling it.
   */
  private ViewSavedProjectBigCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageBin, @NonNull ConstraintLayout imageFrame,
      @NonNull FrameLayout imageLoader, @NonNull CustomImageView imvPhoto,
      @NonNull ConstraintLayout previewConstraintContainer, @NonNull TextView txvCreationDate,
      @NonNull TextView txvInfo, @NonNull TextView txvTitle, @NonNull View viewCircleBin,
      @NonNull CardView widgetShadow) {
    this.rootView = rootView;
    this.imageBin = imageBin;
    this.imageFrame = imageFrame;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.previewConstraintContainer = previewConstraintContainer;
    this.txvCreationDate = txvCreationDate;
    this.txvInfo = txvInfo;
    this.txvTitle = txvTitle;
    this.viewCircleBin = viewCircleBin;
    this.widgetShadow = widgetShadow;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSavedProjectBigCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload without a parent: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSavedProjectBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater. A null parent
    // there would throw.
    View root = inflater.inflate(R.layout.view_saved_project_big_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSavedProjectBigCardBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in sequence, each storing its id first so a break leaves the right id for
    // the message.
    missingId: {
      id = R.id.imageBin;
      ImageView imageBin = ViewBindings.findChildViewById(rootView, id);
      if (imageBin == null) {
        break missingId;
      }

      id = R.id.imageFrame;
      // findChildViewById's result is cast by assignment to the declared type. A view of another
      // class under this id throws ClassCastException rather than breaking out.
      ConstraintLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imvPhoto;
      CustomImageView imvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvPhoto == null) {
        break missingId;
      }

      id = R.id.previewConstraintContainer;
      ConstraintLayout previewConstraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewConstraintContainer == null) {
        break missingId;
      }

      id = R.id.txvCreationDate;
      TextView txvCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (txvCreationDate == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.viewCircleBin;
      View viewCircleBin = ViewBindings.findChildViewById(rootView, id);
      if (viewCircleBin == null) {
        break missingId;
      }

      id = R.id.widgetShadow;
      CardView widgetShadow = ViewBindings.findChildViewById(rootView, id);
      if (widgetShadow == null) {
        break missingId;
      }

      // All ten children were found; the root must be a MaterialCardView for this cast to succeed.
      return new ViewSavedProjectBigCardBinding((MaterialCardView) rootView, imageBin, imageFrame,
          imageLoader, imvPhoto, previewConstraintContainer, txvCreationDate, txvInfo, txvTitle,
          viewCircleBin, widgetShadow);
    }
    // Example: if imageBin, imageFrame and imageLoader exist but imvPhoto does not, id is
    // R.id.imvPhoto and the message names that resource. The six later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
