/*
 * Gives typed access to the views of the my_orders_help_view layout: a bottom ConstraintLayout, an
 * action button, title and description text views, and the root itself. inflate builds the layout
 * and hands it to bind, which resolves each view by id and either returns a full instance or
 * throws.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class MyOrdersHelpViewBinding implements ViewBinding {
  /**
   * Root of the bound tree; the public root field refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final TextView descriptionMyOrderHelp;

  /**
   * Alias of rootView, set in bind by casting the root, because the id lookup covers only the
   * views below it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleMyOrderHelp;

  private MyOrdersHelpViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull MaterialButton btnAction,
      @NonNull TextView descriptionMyOrderHelp, @NonNull ConstraintLayout root,
      @NonNull TextView titleMyOrderHelp) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAction = btnAction;
    this.descriptionMyOrderHelp = descriptionMyOrderHelp;
    this.root = root;
    this.titleMyOrderHelp = titleMyOrderHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOrdersHelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOrdersHelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root itself comes back; when attachToParent is true it is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.my_orders_help_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOrdersHelpViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break carries the failing id out; a missing
    // description_my_order_help gives a message ending in a name of the form
    // package:id/description_my_order_help.
    missingId: {
      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.description_my_order_help;
      TextView descriptionMyOrderHelp = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMyOrderHelp == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_my_order_help;
      TextView titleMyOrderHelp = ViewBindings.findChildViewById(rootView, id);
      if (titleMyOrderHelp == null) {
        break missingId;
      }

      return new MyOrdersHelpViewBinding((ConstraintLayout) rootView, bottomBar, btnAction,
          descriptionMyOrderHelp, root, titleMyOrderHelp);
    }
    // Reached only by a break; getResourceName turns the id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
