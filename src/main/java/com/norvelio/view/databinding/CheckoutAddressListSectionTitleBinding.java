/*
 * Binds a layout whose root is a single TextView, so no child lookup is needed and the same view
 * serves as both root and txvTitle.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvelio.view.R;

public final class CheckoutAddressListSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so changing its text changes the root.
   */
  @NonNull
  public final TextView txvTitle;

  private CheckoutAddressListSectionTitleBinding(@NonNull TextView rootView,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutAddressListSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutAddressListSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_address_list_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutAddressListSectionTitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // with null fields; here it throws with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView txvTitle = (TextView) rootView;

    return new CheckoutAddressListSectionTitleBinding((TextView) rootView, txvTitle);
  }
}
