/*
 * Binds a lookup list item made of an image and a text under a ConstraintLayout root. The inflate
 * overloads inflate the item layout, optionally add its root to a parent, and hand the root to
 * bind. bind finds the image first, then the text, and throws naming whichever ID it failed to
 * find first.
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

public final class ConfiguratorWidgetlistLookupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvLookup;

  @NonNull
  public final TextView txtLookup;

  private ConfiguratorWidgetlistLookupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvLookup, @NonNull TextView txtLookup) {
    this.rootView = rootView;
    this.imvLookup = imvLookup;
    this.txtLookup = txtLookup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorWidgetlistLookupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so it gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorWidgetlistLookupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; if attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.configurator_widgetlist_lookup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorWidgetlistLookupItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding that view's ID; with both views absent, the
    // message names imvLookup.
    missingId: {
      id = R.id.imvLookup;
      ImageView imvLookup = ViewBindings.findChildViewById(rootView, id);
      if (imvLookup == null) {
        break missingId;
      }

      id = R.id.txtLookup;
      TextView txtLookup = ViewBindings.findChildViewById(rootView, id);
      if (txtLookup == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ConfiguratorWidgetlistLookupItemBinding((ConstraintLayout) rootView, imvLookup,
          txtLookup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
