/*
 * Binds the homepage_image_card_item layout, a MaterialCardView root holding one ImageView found
 * by id. inflate creates the tree and passes it to bind. bind either returns the binding or throws
 * a NullPointerException naming the missing id, so a returned binding always has a non-null
 * imvBackground.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class HomepageImageCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imvBackground;

  private HomepageImageCardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imvBackground) {
    this.rootView = rootView;
    this.imvBackground = imvBackground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageImageCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageImageCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the card layout params for that container. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.homepage_image_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageImageCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.imvBackground;
      ImageView imvBackground = ViewBindings.findChildViewById(rootView, id);
      if (imvBackground == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a missing imvBackground is reported before a
      // root of the wrong class would throw ClassCastException.
      return new HomepageImageCardItemBinding((MaterialCardView) rootView, imvBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
