/*
 * Binds common_view_list_w_detail, a RelativeLayout root holding a FrameLayout named detailFrame
 * and a LinearLayout named listLayout. Unlike CommonViewListBinding, listLayout here is a child
 * found by ID, not the root. bind, reached from the inflate overloads or called directly, finds
 * detailFrame and then listLayout, and throws naming the first one missing.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class CommonViewListWDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout detailFrame;

  @NonNull
  public final LinearLayout listLayout;

  private CommonViewListWDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout detailFrame, @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.detailFrame = detailFrame;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewListWDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewListWDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the RelativeLayout root comes back for bind; attachment follows only if
    // requested.
    View root = inflater.inflate(R.layout.common_view_list_w_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewListWDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If both children are absent, the error names detailFrame, since it is checked first.
    missingId: {
      id = R.id.detailFrame;
      FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailFrame == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new CommonViewListWDetailBinding((RelativeLayout) rootView, detailFrame, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
