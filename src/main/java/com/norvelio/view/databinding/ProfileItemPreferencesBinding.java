/*
 * Binds profile_item_preferences, a ConstraintLayout root with a SwitchCompat and two text views,
 * to typed fields. Both inflate overloads end in bind. bind finds switchActive, txtComunications
 * and txtTitle in that order and throws naming the first one missing.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ProfileItemPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must place a SwitchCompat or subclass at this id; any other view type fails the
   * typed assignment in bind.
   */
  @NonNull
  public final SwitchCompat switchActive;

  @NonNull
  public final TextView txtComunications;

  @NonNull
  public final TextView txtTitle;

  private ProfileItemPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchActive, @NonNull TextView txtComunications,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.switchActive = switchActive;
    this.txtComunications = txtComunications;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added to parent only when attachToParent is true; parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.profile_item_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // switchActive is checked first, so it is the view reported whenever it is missing, even if
      // the text views are missing too.
      id = R.id.switchActive;
      SwitchCompat switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
        break missingId;
      }

      id = R.id.txtComunications;
      TextView txtComunications = ViewBindings.findChildViewById(rootView, id);
      if (txtComunications == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so missing children are reported before a
      // wrong root type.
      return new ProfileItemPreferencesBinding((ConstraintLayout) rootView, switchActive,
          txtComunications, txtTitle);
    }
    // Reached only through a break, with id set to the constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
