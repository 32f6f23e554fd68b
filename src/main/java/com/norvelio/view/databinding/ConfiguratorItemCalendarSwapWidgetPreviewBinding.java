/*
 * Gives typed access to a ConstraintLayout root containing a nested ConstraintLayout,
 * tableContainer, and a TextView, txtWidgetName. The inflate overloads build the tree from a
 * layout resource and pass it to bind. bind looks up tableContainer first and txtWidgetName
 * second, returning a binding only when both are found.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorItemCalendarSwapWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tableContainer;

  @NonNull
  public final TextView txtWidgetName;

  private ConfiguratorItemCalendarSwapWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tableContainer, @NonNull TextView txtWidgetName) {
    this.rootView = rootView;
    this.tableContainer = tableContainer;
    this.txtWidgetName = txtWidgetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorItemCalendarSwapWidgetPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorItemCalendarSwapWidgetPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView call below does, and attachToParent true with a null
    // parent throws there before bind runs.
    View root = inflater.inflate(R.layout.configurator_item_calendar_swap_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorItemCalendarSwapWidgetPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that a break carries the failing id; if only
    // txtWidgetName is missing, id equals R.id.txtWidgetName on exit.
    missingId: {
      id = R.id.tableContainer;
      ConstraintLayout tableContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableContainer == null) {
        break missingId;
      }

      id = R.id.txtWidgetName;
      TextView txtWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (txtWidgetName == null) {
        break missingId;
      }

      // The root cast is checked only here; a root of another type throws ClassCastException.
      return new ConfiguratorItemCalendarSwapWidgetPreviewBinding((ConstraintLayout) rootView,
          tableContainer, txtWidgetName);
    }
    // Only reached through break, so the resource name always belongs to the first child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
