/*
 * Binds the configurator_list_photobook_edit_table layout to final typed fields; its
 * ConstraintLayout root is itself exposed as editWidgetView. inflate produces the tree and passes
 * it to bind. bind looks up six descendants by id in order, reuses the root for editWidgetView,
 * and either constructs the binding or throws naming the first missing id. Every field is non-null
 * once a binding exists.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView;

public final class ConfiguratorListPhotobookEditTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCloseEditWidgetView;

  /**
   * Refers to the same object as rootView and getRoot(), since bind takes it from the root rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout editWidgetView;

  @NonNull
  public final MaterialCardView frameLayout;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final ConstraintLayout tableContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DynamicButtonsView toolbarDynamic;

  private ConfiguratorListPhotobookEditTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCloseEditWidgetView, @NonNull ConstraintLayout editWidgetView,
      @NonNull MaterialCardView frameLayout, @NonNull FrameLayout loader,
      @NonNull ConstraintLayout tableContainer, @NonNull MaterialToolbar toolbar,
      @NonNull DynamicButtonsView toolbarDynamic) {
    this.rootView = rootView;
    this.btnCloseEditWidgetView = btnCloseEditWidgetView;
    this.editWidgetView = editWidgetView;
    this.frameLayout = frameLayout;
    this.loader = loader;
    this.tableContainer = tableContainer;
    this.toolbar = toolbar;
    this.toolbarDynamic = toolbarDynamic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorListPhotobookEditTableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorListPhotobookEditTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater generate layout params for that container without
    // attaching. The addView call below does the attaching, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.configurator_list_photobook_edit_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorListPhotobookEditTableBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnCloseEditWidgetView;
      MaterialButton btnCloseEditWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseEditWidgetView == null) {
        break missingId;
      }

      // The root serves as editWidgetView, so nothing is looked up and id keeps
      // R.id.btnCloseEditWidgetView. This cast runs before the remaining lookups, so a root of
      // another type fails here with ClassCastException rather than at the constructor call.
      ConstraintLayout editWidgetView = (ConstraintLayout) rootView;

      id = R.id.frameLayout;
      MaterialCardView frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tableContainer;
      ConstraintLayout tableContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDynamic;
      DynamicButtonsView toolbarDynamic = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDynamic == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as editWidgetView.
      return new ConfiguratorListPhotobookEditTableBinding((ConstraintLayout) rootView,
          btnCloseEditWidgetView, editWidgetView, frameLayout, loader, tableContainer, toolbar,
          toolbarDynamic);
    }
    // Reached only via break, with id naming the lookup that returned null; getResourceName turns
    // it into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
