/*
 * Gives typed access to the views of the configurator_view_edit_widget layout in the same way as
 * the edit image binding, but for 13 child views. inflate inflates the layout and calls bind, and
 * bind looks up each view by id in order. The private constructor only stores what bind found, and
 * a missing id ends bind with a NullPointerException that names it.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.common.MaskableLayout;

public final class ConfiguratorViewEditWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final View cropIndicatorView;

  /**
   * cropTab is a LinearLayout here, while the edit image binding declares a view with the same id
   * name as a ConstraintLayout. Each binding's field types follow its own layout, so changing a
   * view's class in the XML means changing this field's type.
   */
  @NonNull
  public final LinearLayout cropTab;

  @NonNull
  public final TextView cropTitle;

  /**
   * editBar is a RelativeLayout in this layout and must stay one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout editBar;

  @NonNull
  public final View filterIndicatorView;

  @NonNull
  public final LinearLayout filterTab;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final MaskableLayout imageContainer;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final ImageView imvPhoto;

  @NonNull
  public final LinearLayout tabsControl;

  /**
   * The constructor is private and is reached only from bind once every view is found, so no field
   * is ever null.
   */
  private ConfiguratorViewEditWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView btnConfirm,
      @NonNull View cropIndicatorView, @NonNull LinearLayout cropTab, @NonNull TextView cropTitle,
      @NonNull RelativeLayout editBar, @NonNull View filterIndicatorView,
      @NonNull LinearLayout filterTab, @NonNull TextView filterTitle,
      @NonNull MaskableLayout imageContainer, @NonNull FrameLayout imageLoader,
      @NonNull ImageView imvPhoto, @NonNull LinearLayout tabsControl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cropIndicatorView = cropIndicatorView;
    this.cropTab = cropTab;
    this.cropTitle = cropTitle;
    this.editBar = editBar;
    this.filterIndicatorView = filterIndicatorView;
    this.filterTab = filterTab;
    this.filterTitle = filterTitle;
    this.imageContainer = imageContainer;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.tabsControl = tabsControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewEditWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewEditWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root even when parent is given, and
    // parent then serves only to build layout params.
    View root = inflater.inflate(R.layout.configurator_view_edit_widget, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewEditWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Setting id before each lookup lets the error below name the view that was missing.
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cropIndicatorView;
      View cropIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (cropIndicatorView == null) {
        break missingId;
      }

      id = R.id.cropTab;
      LinearLayout cropTab = ViewBindings.findChildViewById(rootView, id);
      if (cropTab == null) {
        break missingId;
      }

      id = R.id.cropTitle;
      TextView cropTitle = ViewBindings.findChildViewById(rootView, id);
      if (cropTitle == null) {
        break missingId;
      }

      id = R.id.editBar;
      RelativeLayout editBar = ViewBindings.findChildViewById(rootView, id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.filterIndicatorView;
      View filterIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicatorView == null) {
        break missingId;
      }

      id = R.id.filterTab;
      LinearLayout filterTab = ViewBindings.findChildViewById(rootView, id);
      if (filterTab == null) {
        break missingId;
      }

      id = R.id.filterTitle;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      MaskableLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imvPhoto;
      ImageView imvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvPhoto == null) {
        break missingId;
      }

      id = R.id.tabsControl;
      LinearLayout tabsControl = ViewBindings.findChildViewById(rootView, id);
      if (tabsControl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. Arguments are matched by position, so
      // swapping btnCancel and btnConfirm would compile but bind the wrong buttons.
      return new ConfiguratorViewEditWidgetBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          cropIndicatorView, cropTab, cropTitle, editBar, filterIndicatorView, filterTab,
          filterTitle, imageContainer, imageLoader, imvPhoto, tabsControl);
    }
    // The message carries the resource name of the first missing id, and no id after it is looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
