/*
 * Binds a ConstraintLayout root holding a CustomImageView and a TextView, both found by id.
 * inflate builds the tree and delegates to bind. bind searches for imagePlaceholder, then
 * monthName, and returns a binding holding both, or throws naming whichever id was missing first.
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
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class ConfiguratorCalendarItemSwapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView imagePlaceholder;

  @NonNull
  public final TextView monthName;

  private ConfiguratorCalendarItemSwapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView imagePlaceholder, @NonNull TextView monthName) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.monthName = monthName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorCalendarItemSwapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorCalendarItemSwapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches this with a null parent and false, giving a detached root whose
    // layout params are not derived from any parent.
    View root = inflater.inflate(R.layout.configurator_calendar_item_swap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorCalendarItemSwapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both children are absent, only imagePlaceholder is reported, since the first failed
    // lookup breaks out before monthName is searched.
    missingId: {
      id = R.id.imagePlaceholder;
      CustomImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.monthName;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type throws ClassCastException
      // only once both children were found.
      return new ConfiguratorCalendarItemSwapBinding((ConstraintLayout) rootView, imagePlaceholder,
          monthName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
