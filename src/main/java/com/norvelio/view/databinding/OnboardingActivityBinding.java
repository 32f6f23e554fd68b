/*
 * Gives typed access to the onboarding_activity layout's ViewPager2 and ProgressBar, plus its
 * root. inflate builds the layout and hands it to bind, which finds both views by id and returns
 * an instance, or throws if either is absent.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvelio.view.R;

public final class OnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 onboardingPager;

  @NonNull
  public final ProgressBar progress;

  private OnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 onboardingPager, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.onboardingPager = onboardingPager;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then adds the root by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break reports the failing one; with both views missing,
    // only onboardingPager is named, since it is checked first.
    missingId: {
      id = R.id.onboardingPager;
      ViewPager2 onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view of the layout is not a ConstraintLayout.
      return new OnboardingActivityBinding((ConstraintLayout) rootView, onboardingPager, progress);
    }
    // Builds the message from the resource name, of the form package:id/progress when progress is
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
