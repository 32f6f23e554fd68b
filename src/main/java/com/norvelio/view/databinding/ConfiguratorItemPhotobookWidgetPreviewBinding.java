/*
 * Holds typed references to the views of the configurator_item_photobook_widget_preview layout, a
 * ConstraintLayout root with eleven required descendants. Both inflate overloads end in bind. bind
 * looks up every descendant by id in a fixed order and either builds the binding or throws, naming
 * the first view it could not find. The constructor is private, so every instance comes from bind,
 * and no public field is ever null.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView;

public final class ConfiguratorItemPhotobookWidgetPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageButton btnChangeBackgroundColor;

  @NonNull
  public final ImageButton btnEditWidget;

  @NonNull
  public final ImageButton btnZoom;

  @NonNull
  public final FrameLayout lockedFrame;

  @NonNull
  public final LinearLayout nestedLinearLayout;

  @NonNull
  public final ConstraintLayout nestedTableContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final DynamicButtonsView toolbarDynamic;

  @NonNull
  public final TextView txtWidgetName;

  @NonNull
  public final View widgetSeparator;

  /**
   * Only bind calls this, after checking every argument for null; rootView is the view bind was
   * given, cast to ConstraintLayout.
   */
  private ConfiguratorItemPhotobookWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageButton btnChangeBackgroundColor,
      @NonNull ImageButton btnEditWidget, @NonNull ImageButton btnZoom,
      @NonNull FrameLayout lockedFrame, @NonNull LinearLayout nestedLinearLayout,
      @NonNull ConstraintLayout nestedTableContainer, @NonNull HorizontalScrollView scrollView,
      @NonNull DynamicButtonsView toolbarDynamic, @NonNull TextView txtWidgetName,
      @NonNull View widgetSeparator) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnChangeBackgroundColor = btnChangeBackgroundColor;
    this.btnEditWidget = btnEditWidget;
    this.btnZoom = btnZoom;
    this.lockedFrame = lockedFrame;
    this.nestedLinearLayout = nestedLinearLayout;
    this.nestedTableContainer = nestedTableContainer;
    this.scrollView = scrollView;
    this.toolbarDynamic = toolbarDynamic;
    this.txtWidgetName = txtWidgetName;
    this.widgetSeparator = widgetSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorItemPhotobookWidgetPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorItemPhotobookWidgetPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always left to the next step, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.configurator_item_photobook_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided it is a ConstraintLayout holding all eleven
   * ids. A root of another type fails at the cast with ClassCastException after every lookup
   * succeeds.
   */
  @NonNull
  public static ConfiguratorItemPhotobookWidgetPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id first and leaves the block on null, so the lookup order decides
    // which view is reported. For example, if bottomContainer, btnChangeBackgroundColor and
    // btnEditWidget are found but btnZoom is not, id is R.id.btnZoom when control reaches the
    // throw.
    missingId: {
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnChangeBackgroundColor;
      ImageButton btnChangeBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btnEditWidget;
      ImageButton btnEditWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnEditWidget == null) {
        break missingId;
      }

      id = R.id.btnZoom;
      ImageButton btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.lockedFrame;
      FrameLayout lockedFrame = ViewBindings.findChildViewById(rootView, id);
      if (lockedFrame == null) {
        break missingId;
      }

      id = R.id.nestedLinearLayout;
      LinearLayout nestedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.nestedTableContainer;
      ConstraintLayout nestedTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedTableContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.widgetSeparator;
      View widgetSeparator = ViewBindings.findChildViewById(rootView, id);
      if (widgetSeparator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new ConfiguratorItemPhotobookWidgetPreviewBinding((ConstraintLayout) rootView,
          bottomContainer, btnChangeBackgroundColor, btnEditWidget, btnZoom, lockedFrame,
          nestedLinearLayout, nestedTableContainer, scrollView, toolbarDynamic, txtWidgetName,
          widgetSeparator);
    }
    // getResourceName gives the full name in package:type/entry form, and throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Apart from the return above, this throw is the only way out of bind, so inflate never yields
    // a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
