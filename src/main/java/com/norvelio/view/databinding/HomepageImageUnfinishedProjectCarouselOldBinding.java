/*
 * Exposes the ViewPager held under R.id.viewPager in the
 * homepage_image_unfinished_project_carousel_old layout, together with its ConstraintLayout root;
 * this is the androidx.viewpager class, not ViewPager2. inflate builds the tree and hands it to
 * bind. bind finds that one child, throwing a NullPointerException with its resource name when it
 * is absent, and then stores the root and the child.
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
import androidx.viewpager.widget.ViewPager;

import com.norvelio.view.R;

public final class HomepageImageUnfinishedProjectCarouselOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private HomepageImageUnfinishedProjectCarouselOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageImageUnfinishedProjectCarouselOldBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageImageUnfinishedProjectCarouselOldBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so this returns the inflated root, and the parent is used
    // only for layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_image_unfinished_project_carousel_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageImageUnfinishedProjectCarouselOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.viewPager;
      // The same id the ViewPager2 carousel binding uses is read here as a ViewPager, so a
      // ViewPager2 under this id would throw ClassCastException at this assignment.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HomepageImageUnfinishedProjectCarouselOldBinding((ConstraintLayout) rootView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
