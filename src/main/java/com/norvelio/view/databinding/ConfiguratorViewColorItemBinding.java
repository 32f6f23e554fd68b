/*
 * Wraps one color entry layout made of a circular color image, a selection dot image and a label.
 * Callers inflate it, optionally under a parent, and get a binding whose final fields point at
 * those three children, found once in bind. getRoot returns the root as a ConstraintLayout.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ConfiguratorViewColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imvColor;

  @NonNull
  public final ImageView imvSelectedDot;

  @NonNull
  public final TextView txvColor;

  private ConfiguratorViewColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imvColor, @NonNull ImageView imvSelectedDot,
      @NonNull TextView txvColor) {
    this.rootView = rootView;
    this.imvColor = imvColor;
    this.imvSelectedDot = imvSelectedDot;
    this.txvColor = txvColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching; a given parent only shapes layout
    // parameters. The addView below adds the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.configurator_view_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewColorItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. Because id is set before each
    // lookup, it identifies that view for the message after the block.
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

      id = R.id.txvColor;
      TextView txvColor = ViewBindings.findChildViewById(rootView, id);
      if (txvColor == null) {
        break missingId;
      }

      return new ConfiguratorViewColorItemBinding((ConstraintLayout) rootView, imvColor,
          imvSelectedDot, txvColor);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
