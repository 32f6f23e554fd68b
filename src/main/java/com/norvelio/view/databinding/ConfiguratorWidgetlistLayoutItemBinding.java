/*
 * Binds a list item that shows a photo inside a frame, with a loader container beside it. bind
 * resolves the frame, the loader and the photo view, in that order, beneath the root
 * ConstraintLayout. It throws a NullPointerException naming the first missing ID. The inflate
 * overloads inflate the item layout, optionally add its root to a parent, and delegate to bind.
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

import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class ConfiguratorWidgetlistLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FrameLayout imageLoader;

  /**
   * Typed as the project's CustomImageView, so the view at this ID must be of that class; a plain
   * ImageView there fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CustomImageView imvPhoto;

  private ConfiguratorWidgetlistLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageFrame, @NonNull FrameLayout imageLoader,
      @NonNull CustomImageView imvPhoto) {
    this.rootView = rootView;
    this.imageFrame = imageFrame;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorWidgetlistLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorWidgetlistLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; the root is added below only on
    // request, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.configurator_widgetlist_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorWidgetlistLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the view
    // that was not found.
    missingId: {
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ConfiguratorWidgetlistLayoutItemBinding((ConstraintLayout) rootView, imageFrame,
          imageLoader, imvPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
