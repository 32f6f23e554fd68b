/*
 * Binds the home_menu_drawer_header layout, rooted at a ConstraintLayout, to a picture and two
 * text views. inflate builds the view tree and delegates to bind, which looks up each child by id
 * in order and throws on the first absent one, naming it. Otherwise the private constructor stores
 * the root and the children, and getRoot hands the root back.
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

public final class HomeMenuDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvPicture;

  @NonNull
  public final TextView txtFreePrints;

  @NonNull
  public final TextView txtHello;

  private HomeMenuDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvPicture, @NonNull TextView txtFreePrints, @NonNull TextView txtHello) {
    this.rootView = rootView;
    this.imvPicture = imvPicture;
    this.txtFreePrints = txtFreePrints;
    this.txtHello = txtHello;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenuDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMenuDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below, so the inflated
    // view reaches bind rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.home_menu_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenuDrawerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.imvPicture;
      ImageView imvPicture = ViewBindings.findChildViewById(rootView, id);
      if (imvPicture == null) {
        break missingId;
      }

      id = R.id.txtFreePrints;
      TextView txtFreePrints = ViewBindings.findChildViewById(rootView, id);
      if (txtFreePrints == null) {
        break missingId;
      }

      // Checked last, so a layout lacking both txtFreePrints and txtHello reports txtFreePrints.
      id = R.id.txtHello;
      TextView txtHello = ViewBindings.findChildViewById(rootView, id);
      if (txtHello == null) {
        break missingId;
      }

      return new HomeMenuDrawerHeaderBinding((ConstraintLayout) rootView, imvPicture, txtFreePrints,
          txtHello);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
