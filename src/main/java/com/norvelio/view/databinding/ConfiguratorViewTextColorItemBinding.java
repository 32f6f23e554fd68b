/*
 * Binds the two required child views of the configurator_view_text_color_item layout, a
 * CircleImageView and an ImageView, under a ConstraintLayout root. The inflate methods inflate the
 * layout and pass the root to bind. bind builds an instance only when both IDs are found and
 * otherwise throws a NullPointerException naming the missing one.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ConfiguratorViewTextColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imvColor;

  @NonNull
  public final ImageView imvSelectedDot;

  private ConfiguratorViewTextColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imvColor, @NonNull ImageView imvSelectedDot) {
    this.rootView = rootView;
    this.imvColor = imvColor;
    this.imvSelectedDot = imvSelectedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewTextColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewTextColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards keeps the layout root as the value handed to bind; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.configurator_view_text_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewTextColorItemBinding bind(@NonNull View rootView) {
    int id;
    // If imvColor is missing, the block exits before imvSelectedDot is tried, so id still holds
    // R.id.imvColor for the message.
    missingId: {
      id = R.id.imvColor;
      CircleImageView imvColor = ViewBindings.findChildViewById(rootView, id);
      if (imvColor == null) {
        break missingId;
      }

      id = R.id.imvSelectedDot;
      ImageView imvSelectedDot = ViewBindings.findChildViewById(rootView, id);
      if (imvSelectedDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ConfiguratorViewTextColorItemBinding((ConstraintLayout) rootView, imvColor,
          imvSelectedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
