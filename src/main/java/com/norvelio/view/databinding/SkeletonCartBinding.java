/*
 * Inflates skeleton_cart, or wraps an existing copy, and keeps its ConstraintLayout root with two
 * child views, view12 and view13. Both inflate overloads hand the inflated root to bind, which
 * resolves the children and throws rather than returning a partial binding.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class SkeletonCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  private SkeletonCartBinding(@NonNull ConstraintLayout rootView, @NonNull View view12,
      @NonNull View view13) {
    this.rootView = rootView;
    this.view12 = view12;
    this.view13 = view13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; adding to it is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.skeleton_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // view12 is looked up before view13 and id is updated before each lookup; if view12 exists but
    // view13 does not, id is R.id.view13 at the break and the exception names view13.
    missingId: {
      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      return new SkeletonCartBinding((ConstraintLayout) rootView, view12, view13);
    }
    // Resolved through rootView's Resources into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
