/*
 * Binds common_view_fullscreen_bottom_sheet_dialog, a LinearLayout root with one ViewStub. The
 * inflate overloads create the tree and call bind, which locates the stub and throws naming it if
 * it is absent. Otherwise the binding holds the root and the still uninflated stub, whose content
 * appears only when a caller inflates it.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonViewFullscreenBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inflating the stub replaces it in the hierarchy, so this field then refers to a detached view.
   */
  @NonNull
  public final ViewStub viewStub;

  private CommonViewFullscreenBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewFullscreenBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewFullscreenBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the LayoutParams type; attach is false so the LinearLayout root is
    // returned for bind.
    View root = inflater.inflate(R.layout.common_view_fullscreen_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewFullscreenBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CommonViewFullscreenBottomSheetDialogBinding((LinearLayout) rootView, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
