/*
 * Gives typed access to a LinearLayout root that holds one ImageView and two TextViews. Both
 * inflate overloads produce the tree from one layout resource and finish in bind. bind checks the
 * three children in a fixed order: iconButton, subTitleButton, then titleButton. The binding is
 * built only when all three are found.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconButton;

  @NonNull
  public final TextView subTitleButton;

  @NonNull
  public final TextView titleButton;

  private ConfiguratorButtonViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconButton, @NonNull TextView subTitleButton,
      @NonNull TextView titleButton) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.subTitleButton = subTitleButton;
    this.titleButton = titleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not left to the inflater; when requested, parent.addView runs before bind, so
    // a failing bind leaves the view already attached to parent.
    View root = inflater.inflate(R.layout.configurator_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorButtonViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so if iconButton and subTitleButton exist but titleButton does
    // not, the exception below names titleButton.
    missingId: {
      id = R.id.iconButton;
      ImageView iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.subTitleButton;
      TextView subTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (subTitleButton == null) {
        break missingId;
      }

      id = R.id.titleButton;
      TextView titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      return new ConfiguratorButtonViewBinding((LinearLayout) rootView, iconButton, subTitleButton,
          titleButton);
    }
    // Any missing child ends here; the thrown type is NullPointerException even though the cause
    // is an absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
