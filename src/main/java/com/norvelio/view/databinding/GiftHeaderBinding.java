/*
 * Gives typed access to the icon and two text views of the gift_header layout. inflate builds the
 * layout and passes its root to bind. bind either returns a holder with all three views or throws
 * a NullPointerException naming the first missing ID.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class GiftHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  /**
   * Private, so only bind creates instances, after all three views have been found.
   */
  private GiftHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textView24, @NonNull TextView textView25) {
    this.rootView = rootView;
    this.icon = icon;
    this.textView24 = textView24;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view itself, so the parent's layout params still apply.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out here, leaving id set to that view's ID. If icon and
    // textView25 are both absent, icon is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; the cast runs only after every child has
      // been found.
      return new GiftHeaderBinding((FrameLayout) rootView, icon, textView24, textView25);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
