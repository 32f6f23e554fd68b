/*
 * Binds the configurator_item_widget_preview layout, a ConstraintLayout root with six required
 * descendants, to final typed fields. The descendants include a CustomImageView and a
 * DynamicButtonsView. inflate creates the view tree and hands it to bind, which looks up btnBin,
 * btnReplace, imageFrame, imageLoader, imvPhoto and toolbarDynamic in that order and throws on the
 * first one absent. Instances exist only through bind, so all fields are non-null.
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

public final class ConfiguratorItemWidgetPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as ConstraintLayout; bind casts the view it receives to this type.
   */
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

  private ConfiguratorItemWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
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
  public static ConfiguratorItemWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorItemWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.configurator_item_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorItemWidgetPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // For example, a layout without imageLoader passes the first three lookups, sets id to
    // R.id.imageLoader and breaks, so the error names imageLoader. imvPhoto and toolbarDynamic are
    // then never looked up.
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // six children were found.
      return new ConfiguratorItemWidgetPreviewBinding((ConstraintLayout) rootView, btnBin,
          btnReplace, imageFrame, imageLoader, imvPhoto, toolbarDynamic);
    }
    // id here is the one whose lookup returned null, turned into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
