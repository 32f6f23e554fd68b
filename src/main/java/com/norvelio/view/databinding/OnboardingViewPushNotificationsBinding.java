/*
 * Wraps an inflated onboarding layout whose root is a ConstraintLayout and keeps typed references
 * to its two buttons, its image and its title text. Either inflate overload builds the view tree
 * and passes its root to bind. bind can also be called on a tree that was inflated elsewhere, and
 * it is the only caller of the private constructor. bind throws a NullPointerException naming the
 * first required child it cannot find, so any instance it returns has all four fields set.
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

public final class OnboardingViewPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDecline;

  @NonNull
  public final ImageView imvBell;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances only come out of bind after each child lookup has succeeded.
   */
  private OnboardingViewPushNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDecline,
      @NonNull ImageView imvBell, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.imvBell = imvBell;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingViewPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView would otherwise
   * throw a NullPointerException.
   */
  @NonNull
  public static OnboardingViewPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind expects; a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.onboarding_view_push_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingViewPushNotificationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break out of this block skips the constructor call and drops to the error path with id
    // still set to the lookup that just failed. For example, if btnDecline and txtTitle were both
    // absent, btnDecline would be named because it is checked first.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      MaterialButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.imvBell;
      ImageView imvBell = ViewBindings.findChildViewById(rootView, id);
      if (imvBell == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type raises ClassCastException
      // here, after all four children were found.
      return new OnboardingViewPushNotificationsBinding((ConstraintLayout) rootView, btnAccept,
          btnDecline, imvBell, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
