/*
 * Binds a disclaimer header card that holds an icon container and a description text. The card is
 * itself the root, so bind takes checkFaces directly from the root and looks up only the icon and
 * text by ID. A missing child aborts with a NullPointerException naming its resource ID. Both
 * inflate overloads inflate the header layout and delegate to bind, adding the root to a parent
 * only when asked.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ConfiguratorWidgetlistDisclaimerHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; both fields reference the root card.
   */
  @NonNull
  public final MaterialCardView checkFaces;

  @NonNull
  public final FrameLayout checkFacesIcon;

  @NonNull
  public final TextView txtInfoDescription;

  private ConfiguratorWidgetlistDisclaimerHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView checkFaces, @NonNull FrameLayout checkFacesIcon,
      @NonNull TextView txtInfoDescription) {
    this.rootView = rootView;
    this.checkFaces = checkFaces;
    this.checkFacesIcon = checkFacesIcon;
    this.txtInfoDescription = txtInfoDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorWidgetlistDisclaimerHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorWidgetlistDisclaimerHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only supplies layout params; attachToParent true with a null
    // parent throws at addView below.
    View root = inflater.inflate(R.layout.configurator_widgetlist_disclaimer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorWidgetlistDisclaimerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child lookup used below searches beneath the root, so the root's own view is taken by
      // casting instead. A root that is not a MaterialCardView throws ClassCastException before
      // any ID is checked.
      MaterialCardView checkFaces = (MaterialCardView) rootView;

      // Only the two children are checked; if both are absent, the error names checkFacesIcon
      // because it is looked up first.
      id = R.id.checkFacesIcon;
      FrameLayout checkFacesIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkFacesIcon == null) {
        break missingId;
      }

      id = R.id.txtInfoDescription;
      TextView txtInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoDescription == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as checkFaces.
      return new ConfiguratorWidgetlistDisclaimerHeaderBinding((MaterialCardView) rootView,
          checkFaces, checkFacesIcon, txtInfoDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
