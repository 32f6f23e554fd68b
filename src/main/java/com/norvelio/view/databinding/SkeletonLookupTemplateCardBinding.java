/*
 * Inflates skeleton_lookup_template_card, or wraps an existing copy, holding its ConstraintLayout
 * root and the child view33. Both inflate overloads route through bind, which either finds the
 * child and returns a binding or throws a NullPointerException naming it.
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

public final class SkeletonLookupTemplateCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View view33;

  private SkeletonLookupTemplateCardBinding(@NonNull ConstraintLayout rootView,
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
  public static SkeletonLookupTemplateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonLookupTemplateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the separate addView call means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_lookup_template_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonLookupTemplateCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A single required child, so id is R.id.view33 whenever the early break is taken.
    missingId: {
      id = R.id.view33;
      View view33 = ViewBindings.findChildViewById(rootView, id);
      if (view33 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or the cast throws ClassCastException.
      return new SkeletonLookupTemplateCardBinding((ConstraintLayout) rootView, view33);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
