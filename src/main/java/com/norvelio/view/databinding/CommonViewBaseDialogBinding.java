/*
 * Binds common_view_base_dialog, a FrameLayout whose only bound child is a ViewStub. bind, reached
 * from either inflate overload or called directly, finds the stub and throws naming it if it is
 * absent. The stub's content is not inflated here. Whatever layout goes into the dialog is created
 * when a caller inflates the stub.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonViewBaseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Once inflated, the stub leaves the hierarchy, so this reference then points at a detached
   * view.
   */
  @NonNull
  public final ViewStub viewStub;

  private CommonViewBaseDialogBinding(@NonNull FrameLayout rootView, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for its LayoutParams; attachment, if requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.common_view_base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewBaseDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new CommonViewBaseDialogBinding((FrameLayout) rootView, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
