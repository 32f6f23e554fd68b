/*
 * Binds the views of other_custom_video_view: an ExoPlayer PlayerView, two ImageViews and a
 * FrameLayout. Unlike the other bindings, this one has no root of its own. inflate adds the
 * layout's views straight into the given parent and then binds that parent, so getRoot returns the
 * caller's ViewGroup.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.norvelio.view.R;

import java.util.Objects;

public final class OtherCustomVideoViewBinding implements ViewBinding {
  /**
   * Typed as View because it is whichever parent or view was passed to bind, not a view this
   * layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imvVideoEndedLayer;

  @NonNull
  public final ImageView imvVideoPlay;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final PlayerView otherVideoView;

  private OtherCustomVideoViewBinding(@NonNull View rootView,
      @NonNull ImageView imvVideoEndedLayer, @NonNull ImageView imvVideoPlay,
      @NonNull FrameLayout loader, @NonNull PlayerView otherVideoView) {
    this.rootView = rootView;
    this.imvVideoEndedLayer = imvVideoEndedLayer;
    this.imvVideoPlay = imvVideoPlay;
    this.loader = loader;
    this.otherVideoView = otherVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking form exists. The two-argument inflater call attaches the inflated views
   * to parent immediately, so parent is required and checked up front.
   */
  @NonNull
  public static OtherCustomVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.other_custom_video_view, parent);
    // bind receives the parent, not an inflated child, so the lookups search everything under
    // parent; a view with the same id placed earlier under parent would be found instead.
    return bind(parent);
  }

  @NonNull
  public static OtherCustomVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the first missing view.
    int id;
    missingId: {
      id = R.id.imvVideoEndedLayer;
      ImageView imvVideoEndedLayer = ViewBindings.findChildViewById(rootView, id);
      if (imvVideoEndedLayer == null) {
        break missingId;
      }

      id = R.id.imvVideoPlay;
      ImageView imvVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imvVideoPlay == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.otherVideoView;
      PlayerView otherVideoView = ViewBindings.findChildViewById(rootView, id);
      if (otherVideoView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted here, unlike the bindings whose
      // root is cast to a layout class.
      return new OtherCustomVideoViewBinding(rootView, imvVideoEndedLayer, imvVideoPlay, loader,
          otherVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
