/*
 * Binds the views of the project_item layout, whose root is a MaterialCardView. inflate builds the
 * tree and passes the root to bind. bind looks up ten required descendants by id and takes the
 * card directly from the root. It constructs the binding only when all of them are present, and
 * otherwise throws a NullPointerException naming the first missing id. The resulting fields give
 * callers typed access to the buttons, text views and image of one item.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ProjectItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout badgedIcon;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  /**
   * Refers to the same object as the root, so card and getRoot() return one view.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout commands;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView txtBinTitle;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtEditTitle;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStartedAt;

  /**
   * rootView and card are passed the same object by bind.
   */
  private ProjectItemBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout badgedIcon, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnEdit, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout commands, @NonNull ImageView img, @NonNull TextView txtBinTitle,
      @NonNull TextView txtDescription, @NonNull TextView txtEditTitle, @NonNull TextView txtName,
      @NonNull TextView txtStartedAt) {
    this.rootView = rootView;
    this.badgedIcon = badgedIcon;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.card = card;
    this.commands = commands;
    this.img = img;
    this.txtBinTitle = txtBinTitle;
    this.txtDescription = txtDescription;
    this.txtEditTitle = txtEditTitle;
    this.txtName = txtName;
    this.txtStartedAt = txtStartedAt;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and lets the code below attach by hand. When a parent is
    // passed without attaching, it still supplies layout params for the card.
    View root = inflater.inflate(R.layout.project_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badgedIcon;
      FrameLayout badgedIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgedIcon == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // The card is the root itself, and ViewBindings.findChildViewById searches only below the
      // root, so it is taken by cast instead of a lookup. The cast comes after the first three
      // lookups. A root that is not a MaterialCardView fails with ClassCastException only once
      // those three succeed, and before commands is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      // Lookups continue after the cast in the same fixed order. The first id that returns null is
      // the one reported.
      id = R.id.commands;
      ConstraintLayout commands = ViewBindings.findChildViewById(rootView, id);
      if (commands == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txtBinTitle;
      TextView txtBinTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBinTitle == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtEditTitle;
      TextView txtEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEditTitle == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStartedAt;
      TextView txtStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (txtStartedAt == null) {
        break missingId;
      }

      // The same cast as for card, repeated to fill the root field.
      return new ProjectItemBinding((MaterialCardView) rootView, badgedIcon, btnDelete, btnEdit,
          card, commands, img, txtBinTitle, txtDescription, txtEditTitle, txtName, txtStartedAt);
    }
    // If btnEdit is found but commands is absent, id is the commands id, so the message ends in
    // id/commands.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
