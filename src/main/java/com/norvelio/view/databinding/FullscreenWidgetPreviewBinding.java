/*
 * Gives typed access to the six required child views of the fullscreen_widget_preview layout. The
 * inflate overloads build the layout and pass its root to bind. bind checks each ID in turn and
 * either builds the immutable holder or throws a NullPointerException naming the first ID it could
 * not find.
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
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView;

/**
 * Created only by bind, since the constructor is private, so all six fields are non-null once a
 * binding exists.
 */
public final class FullscreenWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBin;

  @NonNull
  public final MaterialButton btnReplace;

  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final CustomImageView imvPhoto;

  @NonNull
  public final DynamicButtonsView toolbarDynamic;

  private FullscreenWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBin, @NonNull MaterialButton btnReplace,
      @NonNull ConstraintLayout imageFrame, @NonNull FrameLayout imageLoader,
      @NonNull CustomImageView imvPhoto, @NonNull DynamicButtonsView toolbarDynamic) {
    this.rootView = rootView;
    this.btnBin = btnBin;
    this.btnReplace = btnReplace;
    this.imageFrame = imageFrame;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.toolbarDynamic = toolbarDynamic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating with attach set to false keeps the parent's layout
    // params while leaving attachment to this method. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fullscreen_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenWidgetPreviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    // A null lookup breaks out of this block and skips the constructor. With both btnReplace and
    // imvPhoto missing, the exception names btnReplace, because it is looked up first.
    missingId: {
      id = R.id.btnBin;
      MaterialButton btnBin = ViewBindings.findChildViewById(rootView, id);
      if (btnBin == null) {
        break missingId;
      }

      id = R.id.btnReplace;
      MaterialButton btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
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

      id = R.id.toolbarDynamic;
      DynamicButtonsView toolbarDynamic = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDynamic == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. It is reached only when all six
      // children were found.
      return new FullscreenWidgetPreviewBinding((ConstraintLayout) rootView, btnBin, btnReplace,
          imageFrame, imageLoader, imvPhoto, toolbarDynamic);
    }
    // Resolves the ID into its package:type/entry resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
