/*
 * Binds the common_bottomsheet_toolbar layout, whose root is itself a MaterialToolbar with no
 * bound children. ChooseShopViewBinding also calls bind on the toolbar view it finds. The same
 * wrapper therefore serves both a standalone inflation and an included toolbar.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.norvelio.view.R;

public final class CommonBottomsheetToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  private CommonBottomsheetToolbarBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomsheetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomsheetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bottomsheet_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomsheetToolbarBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup runs here that would fail on a null root; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds for any non-null MaterialToolbar; a view of another type throws ClassCastException.
    return new CommonBottomsheetToolbarBinding((MaterialToolbar) rootView);
  }
}
