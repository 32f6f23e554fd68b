/*
 * Exposes the ViewPager2 held under R.id.viewPager in the
 * homepage_image_unfinished_project_carousel layout, together with its ConstraintLayout root.
 * Either inflate overload inflates the tree and calls bind. bind checks for that one child and
 * either builds the binding or throws a NullPointerException carrying the id's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.norvelio.view.R;

public final class HomepageImageUnfinishedProjectCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private HomepageImageUnfinishedProjectCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageImageUnfinishedProjectCarouselBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageImageUnfinishedProjectCarouselBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. Attaching is done afterwards by addView,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.homepage_image_unfinished_project_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageImageUnfinishedProjectCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.viewPager;
      // The unchecked generic result is cast here, so a view under R.id.viewPager of another
      // class, such as a plain ViewPager, raises ClassCastException rather than the missing-view
      // exception.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HomepageImageUnfinishedProjectCarouselBinding((ConstraintLayout) rootView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
