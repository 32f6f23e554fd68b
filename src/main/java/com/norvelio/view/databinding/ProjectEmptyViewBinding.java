/*
 * Binds the four required children of the project_empty_view layout, rooted in a ConstraintLayout.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id and either
 * returns a binding holding final references or throws a NullPointerException naming the first
 * missing id.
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

public final class ProjectEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartProject;

  @NonNull
  public final TextView emptyProjectDescriptor;

  @NonNull
  public final ImageView emptyProjectImageMain;

  @NonNull
  public final TextView emptyProjectTitle;

  /**
   * Private, and called only from bind once all four children are non-null.
   */
  private ProjectEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartProject, @NonNull TextView emptyProjectDescriptor,
      @NonNull ImageView emptyProjectImageMain, @NonNull TextView emptyProjectTitle) {
    this.rootView = rootView;
    this.btnStartProject = btnStartProject;
    this.emptyProjectDescriptor = emptyProjectDescriptor;
    this.emptyProjectImageMain = emptyProjectImageMain;
    this.emptyProjectTitle = emptyProjectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so parent only shapes layout params. With attachToParent true and a
    // null parent, the addView call below throws.
    View root = inflater.inflate(R.layout.project_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnStartProject;
      MaterialButton btnStartProject = ViewBindings.findChildViewById(rootView, id);
      if (btnStartProject == null) {
        break missingId;
      }

      // The layout ids use underscores while the fields use camel case, so an error message shows
      // the layout form, such as id/empty_project_descriptor.
      id = R.id.empty_project_descriptor;
      TextView emptyProjectDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (emptyProjectDescriptor == null) {
        break missingId;
      }

      id = R.id.empty_project_image_main;
      ImageView emptyProjectImageMain = ViewBindings.findChildViewById(rootView, id);
      if (emptyProjectImageMain == null) {
        break missingId;
      }

      id = R.id.empty_project_title;
      TextView emptyProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyProjectTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ProjectEmptyViewBinding((ConstraintLayout) rootView, btnStartProject,
          emptyProjectDescriptor, emptyProjectImageMain, emptyProjectTitle);
    }
    // Only the first missing id is reported. With btnStartProject present and the title and image
    // both absent, the message names empty_project_image_main because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
