/*
 * Turns the splash_view layout into typed references. inflate builds the view tree and hands its
 * root to bind. bind finds the debug version text, the logo image and the progress bar, then
 * passes them with the root to the private constructor.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class SplashViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView debugVersion;

  @NonNull
  public final ImageView imvLogo;

  @NonNull
  public final ProgressBar progress;

  private SplashViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView debugVersion,
      @NonNull ImageView imvLogo, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.debugVersion = debugVersion;
    this.imvLogo = imvLogo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params that a container would supply are generated for
   * the root.
   */
  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets it generate layout params for root. If
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.splash_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.debugVersion;
      TextView debugVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugVersion == null) {
        break missingId;
      }

      id = R.id.imvLogo;
      ImageView imvLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SplashViewBinding((ConstraintLayout) rootView, debugVersion, imvLogo, progress);
    }
    // This line is reached only through a break, so id holds the failed lookup. For example, if
    // debugVersion is found but imvLogo is absent, the message ends in the imvLogo resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
