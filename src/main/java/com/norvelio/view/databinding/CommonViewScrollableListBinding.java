/*
 * Binds a layout whose ScrollView root holds a LinearLayout found by id. inflate creates the tree
 * and delegates to bind, which requires the LinearLayout to be present and otherwise throws a
 * NullPointerException naming its id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonViewScrollableListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ScrollView scrollview;

  private CommonViewScrollableListBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout listLayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewScrollableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself is never asked to attach, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.common_view_scrollable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewScrollableListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one id is searched, so the failure message below can only name listLayout.
    missingId: {
      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root doubles as the scrollview field, so rootView and scrollview refer to the same
      // object; a root that is not a ScrollView throws ClassCastException here, after listLayout
      // has been found.
      ScrollView scrollview = (ScrollView) rootView;

      return new CommonViewScrollableListBinding((ScrollView) rootView, listLayout, scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
