/*
 * Gives typed access to the onboarding_double_button layout: a background image, two buttons,
 * title and subtitle text views, and the root. inflate creates the layout and passes it to bind,
 * which can also be used on an existing tree; bind finds each view by id and either returns a
 * complete instance or throws.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class OnboardingDoubleButtonBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and taken by cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final MaterialButton mainButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private OnboardingDoubleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull MaterialButton mainButton,
      @NonNull MaterialButton secondButton, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.mainButton = mainButton;
    this.secondButton = secondButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDoubleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so inflate always returns the inflated root itself; attaching
    // is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_double_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDoubleButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view in this order; if
    // secondButton is absent, background and mainButton have passed and the message ends in a name
    // of the form package:id/secondButton.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.mainButton;
      MaterialButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OnboardingDoubleButtonBinding((ConstraintLayout) rootView, background, mainButton,
          secondButton, subtitle, title);
    }
    // getResourceName gives the readable name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
