/*
 * Inflates skeleton_lookup_template_list_item, or wraps an existing copy, keeping its
 * MaterialCardView root and a MaterialCardView child, view29. Both inflate overloads end in bind,
 * which resolves the child by id and refuses to build a binding when it is missing.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class SkeletonLookupTemplateListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Has the same class as the root but is found by id below rootView, so it is a separate view
   * from the one getRoot returns.
   */
  @NonNull
  public final MaterialCardView view29;

  private SkeletonLookupTemplateListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView view29) {
    this.rootView = rootView;
    this.view29 = view29;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonLookupTemplateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonLookupTemplateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; when attachToParent is true the root is added by addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.skeleton_lookup_template_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonLookupTemplateListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup so a miss reports R.id.view29 by name.
    missingId: {
      id = R.id.view29;
      MaterialCardView view29 = ViewBindings.findChildViewById(rootView, id);
      if (view29 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a MaterialCardView.
      return new SkeletonLookupTemplateListItemBinding((MaterialCardView) rootView, view29);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
