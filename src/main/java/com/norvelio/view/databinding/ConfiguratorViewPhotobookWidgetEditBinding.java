/*
 * Wraps an inflated configurator_view_photobook_widget_edit layout so that its ConstraintLayout
 * root and eight required child views can be reached as final fields. Both inflate methods end in
 * bind, which can also take a root inflated elsewhere. bind tries each ID in a fixed order and
 * calls the private constructor only after all eight are found, so a built instance never holds a
 * null view. Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView;

public final class ConfiguratorViewPhotobookWidgetEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSaveText;

  @NonNull
  public final MaterialButton btnZoom;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final CustomImageView imvPhoto;

  @NonNull
  public final DynamicButtonsView toolbarDynamic;

  @NonNull
  public final TextView txtWidgetName;

  private ConfiguratorViewPhotobookWidgetEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSaveText, @NonNull MaterialButton btnZoom,
      @NonNull View divider2, @NonNull ConstraintLayout imageFrame,
      @NonNull FrameLayout imageLoader, @NonNull CustomImageView imvPhoto,
      @NonNull DynamicButtonsView toolbarDynamic, @NonNull TextView txtWidgetName) {
    this.rootView = rootView;
    this.btnSaveText = btnSaveText;
    this.btnZoom = btnZoom;
    this.divider2 = divider2;
    this.imageFrame = imageFrame;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.toolbarDynamic = toolbarDynamic;
    this.txtWidgetName = txtWidgetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewPhotobookWidgetEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from and nothing to attach
    // the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewPhotobookWidgetEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because with true the inflater would
    // return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.configurator_view_photobook_widget_edit, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewPhotobookWidgetEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the ID of the failed lookup after
    // a break.
    int id;
    // The first null lookup breaks out and skips the rest. If both btnZoom and imvPhoto are
    // absent, only btnZoom is reported, because it is tried earlier.
    missingId: {
      id = R.id.btnSaveText;
      MaterialButton btnSaveText = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveText == null) {
        break missingId;
      }

      id = R.id.btnZoom;
      MaterialButton btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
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

      id = R.id.txtWidgetName;
      TextView txtWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (txtWidgetName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ConfiguratorViewPhotobookWidgetEditBinding((ConstraintLayout) rootView, btnSaveText,
          btnZoom, divider2, imageFrame, imageLoader, imvPhoto, toolbarDynamic, txtWidgetName);
    }
    // This local may share the label's name because Java keeps labels apart from variables;
    // getResourceName gives the ID's package:type/entry form, such as <package>:id/btnZoom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
