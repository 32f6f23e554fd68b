/*
 * Binds a video player composite whose views are inflated straight into a container the caller
 * supplies: a VideoView, a loader, a play image and an image layer. There is no parentless
 * inflate, because the layout is attached to parent during inflation and parent becomes the
 * binding's root. bind then finds the four children beneath that root and throws naming the first
 * missing ID.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CustomVideoViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller passed in, not a view
   * created here.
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
  public final VideoView videoView;

  private CustomVideoViewBinding(@NonNull View rootView, @NonNull ImageView imvVideoEndedLayer,
      @NonNull ImageView imvVideoPlay, @NonNull FrameLayout loader, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imvVideoEndedLayer = imvVideoEndedLayer;
    this.imvVideoPlay = imvVideoPlay;
    this.loader = loader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so this fails early with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.custom_video_view, parent);
    // The search starts at parent, so the binding's root is the caller's container.
    return bind(parent);
  }

  @NonNull
  public static CustomVideoViewBinding bind(@NonNull View rootView) {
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

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // No cast is applied, so any view type is accepted as the root here.
      return new CustomVideoViewBinding(rootView, imvVideoEndedLayer, imvVideoPlay, loader,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
