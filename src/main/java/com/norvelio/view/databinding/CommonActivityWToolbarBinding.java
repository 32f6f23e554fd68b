/*
 * Binds the common_activity_w_toolbar layout, a ConstraintLayout root holding a loader, a Toolbar
 * and a ViewStub placeholder. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up the three children in order, throws naming the first missing one, and otherwise
 * builds an instance with final fields. The stub is exposed uninflated, so its content is created
 * only when a caller inflates it.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonActivityWToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final Toolbar toolbar;

  /**
   * After the stub is inflated it is no longer in the view hierarchy, so this field then points at
   * a detached view.
   */
  @NonNull
  public final ViewStub viewStub;

  private CommonActivityWToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loader, @NonNull Toolbar toolbar, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.loader = loader;
    this.toolbar = toolbar;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityWToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityWToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's LayoutParams type
    // and bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.common_activity_w_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityWToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The checks run loader, toolbar, viewStub; with loader and viewStub both absent, the error
    // names loader.
    missingId: {
      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new CommonActivityWToolbarBinding((ConstraintLayout) rootView, loader, toolbar,
          viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
