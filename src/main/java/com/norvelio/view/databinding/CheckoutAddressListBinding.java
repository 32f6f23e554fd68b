/*
 * Binds the checkout address list layout: an add-address button inside a CardView container, a
 * loader layout, a RecyclerView, and a toolbar that is an included layout bound through
 * CommonBottomsheetToolbarBinding. bind resolves the plain views by id first, then hands the
 * toolbar view to the nested binding. As a result, the toolbar field exposes that nested binding
 * rather than a raw view.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutAddressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddAddress;

  @NonNull
  public final CardView btnAddAddressContainer;

  /**
   * The binding only holds this container; showing or hiding it during loading is up to callers.
   */
  @NonNull
  public final ConstraintLayout loaderAddress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Nested binding over the included toolbar, built in bind from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final CommonBottomsheetToolbarBinding toolbar;

  private CheckoutAddressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddAddress, @NonNull CardView btnAddAddressContainer,
      @NonNull ConstraintLayout loaderAddress, @NonNull RecyclerView recycler,
      @NonNull CommonBottomsheetToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.btnAddAddressContainer = btnAddAddressContainer;
    this.loaderAddress = loaderAddress;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that inflate returns this layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.checkout_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutAddressListBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.btnAddAddress;
      MaterialButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.btnAddAddressContainer;
      CardView btnAddAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddressContainer == null) {
        break missingId;
      }

      id = R.id.loaderAddress;
      ConstraintLayout loaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (loaderAddress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Looked up as a plain View because only the id is checked here; its typed children come
      // from the nested bind call below.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      // It is built before the outer binding, so the outer one never holds a half-made toolbar.
      CommonBottomsheetToolbarBinding binding_toolbar = CommonBottomsheetToolbarBinding.bind(toolbar);

      return new CheckoutAddressListBinding((ConstraintLayout) rootView, btnAddAddress,
          btnAddAddressContainer, loaderAddress, recycler, binding_toolbar);
    }
    // A missing toolbar is reported here like any other child, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
