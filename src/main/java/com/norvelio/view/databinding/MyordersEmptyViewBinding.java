/*
 * Gives typed access to the views of the myorders_empty_view layout: the btnStartShopping button,
 * an image, title and descriptor text views, and the root. inflate creates the layout and passes
 * its root to bind, and bind may also take a tree built elsewhere. Each required view is found by
 * id before the private constructor runs, so an instance never holds a null view.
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

public final class MyordersEmptyViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and taken by cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartShopping;

  @NonNull
  public final TextView emptyMyordersDescriptor;

  @NonNull
  public final ImageView emptyMyordersImageMain;

  @NonNull
  public final TextView emptyMyordersTitle;

  private MyordersEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartShopping, @NonNull TextView emptyMyordersDescriptor,
      @NonNull ImageView emptyMyordersImageMain, @NonNull TextView emptyMyordersTitle) {
    this.rootView = rootView;
    this.btnStartShopping = btnStartShopping;
    this.emptyMyordersDescriptor = emptyMyordersDescriptor;
    this.emptyMyordersImageMain = emptyMyordersImageMain;
    this.emptyMyordersTitle = emptyMyordersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyordersEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyordersEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView below, so parent only supplies layout params here; attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.myorders_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyordersEmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each sets id first; if both the image and the title are
    // missing, the message names empty_myorders_image_main, the first one reached.
    missingId: {
      id = R.id.btnStartShopping;
      MaterialButton btnStartShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnStartShopping == null) {
        break missingId;
      }

      id = R.id.empty_myorders_descriptor;
      TextView emptyMyordersDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (emptyMyordersDescriptor == null) {
        break missingId;
      }

      id = R.id.empty_myorders_image_main;
      ImageView emptyMyordersImageMain = ViewBindings.findChildViewById(rootView, id);
      if (emptyMyordersImageMain == null) {
        break missingId;
      }

      id = R.id.empty_myorders_title;
      TextView emptyMyordersTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyMyordersTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MyordersEmptyViewBinding((ConstraintLayout) rootView, btnStartShopping,
          emptyMyordersDescriptor, emptyMyordersImageMain, emptyMyordersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
