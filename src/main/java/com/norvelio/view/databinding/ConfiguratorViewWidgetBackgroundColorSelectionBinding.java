/*
 * Binds a color-selection panel layout to typed fields: a list and two buttons under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only when all are
 * found. The first view that cannot be found stops the lookup and raises a NullPointerException
 * naming its resource ID, so a layout edit that drops or renames an ID fails at bind time instead
 * of at first use.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ConfiguratorViewWidgetBackgroundColorSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnApplyColorToAll;

  @NonNull
  public final MaterialButton btnApplyColorToWidget;

  @NonNull
  public final RecyclerView recycler;

  private ConfiguratorViewWidgetBackgroundColorSelectionBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton btnApplyColorToAll,
      @NonNull MaterialButton btnApplyColorToWidget, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnApplyColorToAll = btnApplyColorToAll;
    this.btnApplyColorToWidget = btnApplyColorToWidget;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewWidgetBackgroundColorSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewWidgetBackgroundColorSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets the inflater build layout params from
    // parent without adding the view; the add happens separately below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.configurator_view_widget_background_color_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewWidgetBackgroundColorSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path below, with id still
    // holding the ID that was not found; if btnApplyColorToWidget is absent, id equals
    // R.id.btnApplyColorToWidget when the block exits.
    missingId: {
      id = R.id.btnApplyColorToAll;
      MaterialButton btnApplyColorToAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyColorToAll == null) {
        break missingId;
      }

      id = R.id.btnApplyColorToWidget;
      MaterialButton btnApplyColorToWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyColorToWidget == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ConfiguratorViewWidgetBackgroundColorSelectionBinding((ConstraintLayout) rootView,
          btnApplyColorToAll, btnApplyColorToWidget, recycler);
    }
    // getResourceName yields the full package:type/entry name of the absent ID, which makes the
    // error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
