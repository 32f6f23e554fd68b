/*
 * Inflates skeleton_lookup_template_paged, or wraps an existing copy, holding its ConstraintLayout
 * root and the child view33. Both inflate overloads pass the root to bind, the only constructor
 * caller, which checks the child exists before building the binding.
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

public final class SkeletonLookupTemplatePagedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View view33;

  private SkeletonLookupTemplatePagedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View view33) {
    this.rootView = rootView;
    this.view33 = view33;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonLookupTemplatePagedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonLookupTemplatePagedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.skeleton_lookup_template_paged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonLookupTemplatePagedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a miss the block is left with id still R.id.view33, which the error path turns into a
    // name.
    missingId: {
      id = R.id.view33;
      View view33 = ViewBindings.findChildViewById(rootView, id);
      if (view33 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SkeletonLookupTemplatePagedBinding((ConstraintLayout) rootView, view33);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
