/*
 * Binds common_view_bottom_sheet_dialog, a NestedScrollView root holding a ViewStub. Both inflate
 * overloads feed bind, which finds the stub below the root and throws with its resource name if it
 * is absent. The stub is returned uninflated; what goes in it is decided by whoever inflates it.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonViewBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Inflating the stub replaces it in the hierarchy, after which this field refers to a detached
   * view.
   */
  @NonNull
  public final ViewStub viewStub;

  private CommonViewBottomSheetDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that bind gets the NestedScrollView root rather than parent.
    View root = inflater.inflate(R.layout.common_view_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException.
      return new CommonViewBottomSheetDialogBinding((NestedScrollView) rootView, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
