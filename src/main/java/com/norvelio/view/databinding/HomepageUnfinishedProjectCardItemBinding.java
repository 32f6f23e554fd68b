/*
 * Binds the homepage_unfinished_project_card_item layout, whose root is a MaterialCardView, to its
 * delete button, nested ConstraintLayout frames, an image loader frame, a CustomImageView photo
 * and three text fields. inflate creates the view tree and passes it to bind, which looks each
 * child up by id in a fixed order. bind stops at the first absent child and throws a
 * NullPointerException naming it. If every lookup succeeds, the private constructor stores the
 * children and stores the root twice: once as rootView for getRoot and once as the public card
 * field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class HomepageUnfinishedProjectCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Not a separate view: bind fills it with the root itself, so card == getRoot().
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ConstraintLayout deleteFrame;

  @NonNull
  public final ConstraintLayout descriptionFrame;

  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FrameLayout imageLoader;

  /**
   * Typed as CustomImageView, so the view under R.id.imvPhoto must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomImageView imvPhoto;

  @NonNull
  public final ConstraintLayout project;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStartedAt;

  private HomepageUnfinishedProjectCardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnDelete, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout coverContainer, @NonNull ConstraintLayout deleteFrame,
      @NonNull ConstraintLayout descriptionFrame, @NonNull ConstraintLayout imageFrame,
      @NonNull FrameLayout imageLoader, @NonNull CustomImageView imvPhoto,
      @NonNull ConstraintLayout project, @NonNull TextView txtDescription, @NonNull TextView txtName,
      @NonNull TextView txtStartedAt) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.card = card;
    this.coverContainer = coverContainer;
    this.deleteFrame = deleteFrame;
    this.descriptionFrame = descriptionFrame;
    this.imageFrame = imageFrame;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.project = project;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtStartedAt = txtStartedAt;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageUnfinishedProjectCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageUnfinishedProjectCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated card, not the parent, is what bind receives.
    // Passing parent still lets the card's layout_ attributes become layout params for that
    // container.
    View root = inflater.inflate(R.layout.homepage_unfinished_project_card_item, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageUnfinishedProjectCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so card is taken from the root by cast.
      // btnDelete was looked up first, so a missing delete button is reported before a wrong root
      // class throws ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.coverContainer;
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.deleteFrame;
      ConstraintLayout deleteFrame = ViewBindings.findChildViewById(rootView, id);
      if (deleteFrame == null) {
        break missingId;
      }

      id = R.id.descriptionFrame;
      ConstraintLayout descriptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFrame == null) {
        break missingId;
      }

      id = R.id.imageFrame;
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

      id = R.id.project;
      ConstraintLayout project = ViewBindings.findChildViewById(rootView, id);
      if (project == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Last lookup. For example, if txtName is present but txtStartedAt is not, every earlier
      // check passes, id ends as R.id.txtStartedAt, and the message names that view.
      id = R.id.txtStartedAt;
      TextView txtStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (txtStartedAt == null) {
        break missingId;
      }

      return new HomepageUnfinishedProjectCardItemBinding((MaterialCardView) rootView, btnDelete,
          card, coverContainer, deleteFrame, descriptionFrame, imageFrame, imageLoader, imvPhoto,
          project, txtDescription, txtName, txtStartedAt);
    }
    // Runs only after a break. id then holds the lookup that failed and never a later one, because
    // each id is assigned just before its own check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
