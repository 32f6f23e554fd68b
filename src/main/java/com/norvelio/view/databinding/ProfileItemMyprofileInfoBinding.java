/*
 * Binds profile_item_myprofile_info, whose root is a LinearLayout, to that root and two text
 * views. bind reuses the root itself as rootItemProfile, then looks up txtHint and txtTitle in
 * that order, throwing with the first missing id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ProfileItemMyprofileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; bind assigns it from the root by cast, not by
   * lookup.
   */
  @NonNull
  public final LinearLayout rootItemProfile;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtTitle;

  private ProfileItemMyprofileInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootItemProfile, @NonNull TextView txtHint, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.rootItemProfile = rootItemProfile;
    this.txtHint = txtHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemMyprofileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemMyprofileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added to parent only when attachToParent is true; parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.profile_item_myprofile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemMyprofileInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if both text views exist.
      LinearLayout rootItemProfile = (LinearLayout) rootView;

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ProfileItemMyprofileInfoBinding((LinearLayout) rootView, rootItemProfile, txtHint,
          txtTitle);
    }
    // Only txtHint or txtTitle can be named here, since the root is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
