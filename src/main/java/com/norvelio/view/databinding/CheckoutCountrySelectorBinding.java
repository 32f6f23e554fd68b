/*
 * Binds the country selector layout: a search field, a RecyclerView and a toolbar that gets its
 * own nested binding. bind resolves the children in order and, for the toolbar, passes the found
 * view to CommonBottomsheetToolbarBinding.bind within the same call. A missing child in this
 * layout throws an exception naming its id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.norvelio.view.R;

public final class CheckoutCountrySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editSearch;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds the nested binding for the toolbar, not the toolbar View itself.
   */
  @NonNull
  public final CommonBottomsheetToolbarBinding toolbar;

  private CheckoutCountrySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editSearch, @NonNull RecyclerView recycler,
      @NonNull CommonBottomsheetToolbarBinding toolbar) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root for bind; a true attachToParent needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.checkout_country_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCountrySelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run search field, recycler, toolbar; the first null breaks out with id naming that
    // view, and later lookups are skipped.
    missingId: {
      id = R.id.editSearch;
      TextInputEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its nested binding is stored; a null here breaks
      // out before the nested bind is attempted.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the toolbar's own children against the found view; nothing here catches a failure
      // from that call.
      CommonBottomsheetToolbarBinding binding_toolbar = CommonBottomsheetToolbarBinding.bind(toolbar);

      return new CheckoutCountrySelectorBinding((ConstraintLayout) rootView, editSearch, recycler,
          binding_toolbar);
    }
    // Only a break reaches here, with id set to the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
