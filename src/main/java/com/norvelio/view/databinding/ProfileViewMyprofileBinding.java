/*
 * Binds the views of the profile_view_myprofile layout, whose root is a RelativeLayout, to public
 * final fields. inflate builds the view tree and passes its root to bind. bind looks up nine
 * required descendants in a fixed order and constructs the binding only when every lookup
 * succeeds. The first lookup that returns null ends the search, and its resource name goes into
 * the NullPointerException that is thrown. Apart from these view references, the binding keeps no
 * state.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ProfileViewMyprofileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout framePicture;

  /**
   * A Guideline is a ConstraintLayout helper, but it is still required here. Removing its id from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imvPicture;

  /**
   * Searched by id like the others, and ViewBindings.findChildViewById looks through the whole
   * subtree below the root. A view nested inside this layout can therefore still be bound
   * directly.
   */
  @NonNull
  public final ConstraintLayout profilePictureLayout;

  @NonNull
  public final FrameLayout selectorFrame;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtProfileDetailsTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewLinearLayout;

  /**
   * Reached only from bind, after all nine lookups have returned non-null views.
   */
  private ProfileViewMyprofileBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout framePicture, @NonNull Guideline guideline, @NonNull ImageView imvPicture,
      @NonNull ConstraintLayout profilePictureLayout, @NonNull FrameLayout selectorFrame,
      @NonNull TextView txtHint, @NonNull TextView txtProfileDetailsTitle,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewLinearLayout) {
    this.rootView = rootView;
    this.framePicture = framePicture;
    this.guideline = guideline;
    this.imvPicture = imvPicture;
    this.profilePictureLayout = profilePictureLayout;
    this.selectorFrame = selectorFrame;
    this.txtHint = txtHint;
    this.txtProfileDetailsTitle = txtProfileDetailsTitle;
    this.txtTitle = txtTitle;
    this.viewLinearLayout = viewLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewMyprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewMyprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The explicit addView below decides
    // whether the root is attached.
    View root = inflater.inflate(R.layout.profile_view_myprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewMyprofileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each check leaves with break instead of nesting ifs. A success returns from inside the
    // block, so the code after it runs only on failure.
    missingId: {
      id = R.id.framePicture;
      FrameLayout framePicture = ViewBindings.findChildViewById(rootView, id);
      if (framePicture == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imvPicture;
      ImageView imvPicture = ViewBindings.findChildViewById(rootView, id);
      if (imvPicture == null) {
        break missingId;
      }

      id = R.id.profilePictureLayout;
      ConstraintLayout profilePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLayout == null) {
        break missingId;
      }

      id = R.id.selectorFrame;
      FrameLayout selectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectorFrame == null) {
        break missingId;
      }

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtProfileDetailsTitle;
      TextView txtProfileDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileDetailsTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewLinearLayout;
      LinearLayout viewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLinearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a RelativeLayout.
      return new ProfileViewMyprofileBinding((RelativeLayout) rootView, framePicture, guideline,
          imvPicture, profilePictureLayout, selectorFrame, txtHint, txtProfileDetailsTitle,
          txtTitle, viewLinearLayout);
    }
    // If framePicture is found but guideline is not, id is still the guideline id, so the message
    // ends in id/guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
