/*
 * Wraps the textview_promo layout, whose root is a single TextView. The binding holds no child
 * references, and bind only checks and casts the root.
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

public final class TextviewPromoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextviewPromoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind receives the TextView and not the parent.
    View root = inflater.inflate(R.layout.textview_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewPromoBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name when the root is null, because the cast below would let a
    // null value through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new TextviewPromoBinding((TextView) rootView);
  }
}
