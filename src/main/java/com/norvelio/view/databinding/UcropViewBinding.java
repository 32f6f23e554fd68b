/*
 * Binds the ucrop_view layout into an existing parent rather than creating its own root. inflate
 * inflates the layout into the given ViewGroup, and bind then finds the crop image view and the
 * overlay view under that parent. getRoot therefore returns the parent that was passed in, not a
 * view from the layout.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.common.crop.view.GestureCropImageView;
import com.norvelio.view.common.crop.view.OverlayView;

public final class UcropViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent inflate or the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GestureCropImageView imageViewCrop;

  @NonNull
  public final OverlayView viewOverlay;

  private UcropViewBinding(@NonNull View rootView, @NonNull GestureCropImageView imageViewCrop,
      @NonNull OverlayView viewOverlay) {
    this.rootView = rootView;
    this.imageViewCrop = imageViewCrop;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflation here must attach to a parent, so a null parent is rejected up front with its name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ucrop_view, parent);
    // bind gets the parent, not the inflater's result. The lookups therefore search the parent's
    // descendants, where the inflated views now live.
    return bind(parent);
  }

  @NonNull
  public static UcropViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_view_crop;
      GestureCropImageView imageViewCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCrop == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      OverlayView viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new UcropViewBinding(rootView, imageViewCrop, viewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
