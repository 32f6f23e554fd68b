/*
 * Binds a layout whose root is itself a TextView, so getRoot and txvHeader return the same view
 * and bind performs no child lookup.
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

public final class HomepageViewHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txvHeader;

  private HomepageViewHeaderBinding(@NonNull TextView rootView, @NonNull TextView txvHeader) {
    this.rootView = rootView;
    this.txvHeader = txvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageViewHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check keeps a null root from producing a binding
    // whose @NonNull fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView txvHeader = (TextView) rootView;
    return new HomepageViewHeaderBinding((TextView) rootView, txvHeader);
  }
}
