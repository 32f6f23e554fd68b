/*
 * Binds the homepage_show_all_view_header layout: a ConstraintLayout root with two TextViews, a
 * header and a show-all label. Both inflate overloads feed bind, which looks the two views up in
 * declaration order and throws on the first missing one. On success the private constructor stores
 * all three references for getRoot and the public fields.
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

import com.norvelio.view.R;

public final class HomepageShowAllViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txvHeader;

  @NonNull
  public final TextView txvShowAll;

  private HomepageShowAllViewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txvHeader, @NonNull TextView txvShowAll) {
    this.rootView = rootView;
    this.txvHeader = txvHeader;
    this.txvShowAll = txvShowAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageShowAllViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageShowAllViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root container-specific layout params,
    // while still returning the root itself to bind.
    View root = inflater.inflate(R.layout.homepage_show_all_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageShowAllViewHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.txvHeader;
      TextView txvHeader = ViewBindings.findChildViewById(rootView, id);
      if (txvHeader == null) {
        break missingId;
      }

      // Reached only after txvHeader is found, so a layout missing both views reports
      // R.id.txvHeader.
      id = R.id.txvShowAll;
      TextView txvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (txvShowAll == null) {
        break missingId;
      }

      return new HomepageShowAllViewHeaderBinding((ConstraintLayout) rootView, txvHeader,
          txvShowAll);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message ends
    // in id/txvShowAll when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
