/*
 * Binds the common_country_selector layout, a ConstraintLayout with a search field, a close icon,
 * a title and a LinearLayout named list. The inflate overloads create the view tree and pass its
 * root to bind. bind finds each of the four children in order and throws naming the first one
 * absent. A returned binding therefore has all four fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.norvelio.view.R;

public final class CommonCountrySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editSearch;

  @NonNull
  public final ImageView imvClose;

  /**
   * A plain LinearLayout, so its entries are its direct child views and nothing is recycled.
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final TextView txtTitle;

  private CommonCountrySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editSearch, @NonNull ImageView imvClose, @NonNull LinearLayout list,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.imvClose = imvClose;
    this.list = list;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach, so inflate returns the
    // layout root. The addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.common_country_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCountrySelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The order is editSearch, imvClose, list, txtTitle; if imvClose and txtTitle are both
    // missing, only imvClose is reported.
    missingId: {
      id = R.id.editSearch;
      TextInputEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails this cast.
      return new CommonCountrySelectorBinding((ConstraintLayout) rootView, editSearch, imvClose,
          list, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
