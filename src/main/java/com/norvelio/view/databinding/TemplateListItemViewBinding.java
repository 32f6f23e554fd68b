/*
 * Binds the template_list_item_view layout, whose root is a CardView, to fields for its two
 * LinearLayouts, the image and the text view. Both inflate overloads end in bind, which checks the
 * four children in a fixed order. It builds the binding only when all four are present, so a
 * constructed binding never holds a null view.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class TemplateListItemViewBinding implements ViewBinding {
  /**
   * The card at the top of the inflated tree; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout arrowContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView name;

  private TemplateListItemViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayout arrowContainer, @NonNull ImageView icon,
      @NonNull LinearLayout iconContainer, @NonNull TextView name) {
    this.rootView = rootView;
    this.arrowContainer = arrowContainer;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params, so the caller must add it to a
   * parent itself.
   */
  @NonNull
  public static TemplateListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The returned view is therefore always the card itself
    // rather than the parent, and bind needs the card as its root.
    View root = inflater.inflate(R.layout.template_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: arrowContainer is
      // checked first and name last.
      id = R.id.arrowContainer;
      LinearLayout arrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is given a root that is not a CardView.
      return new TemplateListItemViewBinding((CardView) rootView, arrowContainer, icon,
          iconContainer, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
