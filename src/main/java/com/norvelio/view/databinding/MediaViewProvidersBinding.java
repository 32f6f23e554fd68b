/*
 * Gives typed access to the views of the media_view_providers layout: the pick button, a nested
 * ConstraintLayout, a FrameLayout, a TabLayout, a ViewPager and two text views, plus the root.
 * inflate builds the layout and delegates to bind, and bind can also be called on a tree inflated
 * elsewhere. Either way, bind finds each required child by id and returns a complete instance or
 * throws, so no field is ever null.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.norvelio.view.R;

public final class MediaViewProvidersBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot hands back this object, and bind takes it by cast rather than
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPick;

  @NonNull
  public final ConstraintLayout buttomLayout;

  @NonNull
  public final FrameLayout loginFrame;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txvMaxSelectableImages;

  @NonNull
  public final TextView txvSelectedImagesNumber;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private MediaViewProvidersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPick, @NonNull ConstraintLayout buttomLayout,
      @NonNull FrameLayout loginFrame, @NonNull TabLayout tabLayout,
      @NonNull TextView txvMaxSelectableImages, @NonNull TextView txvSelectedImagesNumber,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnPick = btnPick;
    this.buttomLayout = buttomLayout;
    this.loginFrame = loginFrame;
    this.tabLayout = tabLayout;
    this.txvMaxSelectableImages = txvMaxSelectableImages;
    this.txvSelectedImagesNumber = txvSelectedImagesNumber;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only lends layout params and the
    // returned view is the root itself; it is attached with addView just after, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.media_view_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewProvidersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that failed;
    // if loginFrame is missing, btnPick and buttomLayout have already been found and the message
    // ends with a name of the form package:id/loginFrame.
    missingId: {
      id = R.id.btnPick;
      MaterialButton btnPick = ViewBindings.findChildViewById(rootView, id);
      if (btnPick == null) {
        break missingId;
      }

      id = R.id.buttomLayout;
      ConstraintLayout buttomLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.loginFrame;
      FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txvMaxSelectableImages;
      TextView txvMaxSelectableImages = ViewBindings.findChildViewById(rootView, id);
      if (txvMaxSelectableImages == null) {
        break missingId;
      }

      id = R.id.txvSelectedImagesNumber;
      TextView txvSelectedImagesNumber = ViewBindings.findChildViewById(rootView, id);
      if (txvSelectedImagesNumber == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new MediaViewProvidersBinding((ConstraintLayout) rootView, btnPick, buttomLayout,
          loginFrame, tabLayout, txvMaxSelectableImages, txvSelectedImagesNumber, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
