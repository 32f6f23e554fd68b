/*
 * Binds the change_address_unavailable layout, whose root is a MaterialCardView, to its title and
 * subtitle text views. inflate creates the tree, and bind resolves both children by id, failing
 * with a NullPointerException that names the first missing id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ChangeAddressUnavailableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ChangeAddressUnavailableBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAddressUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAddressUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false keeps the returned view as the card itself. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.change_address_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAddressUnavailableBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id, used in the error message.
    int id;
    missingId: {
      // Subtitle is checked before title, so if both are absent the error names subtitle.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be the MaterialCardView from this layout; any other type fails this cast
      // once both lookups have succeeded.
      return new ChangeAddressUnavailableBinding((MaterialCardView) rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
