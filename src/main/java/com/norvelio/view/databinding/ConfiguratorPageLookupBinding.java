/*
 * Binds the configurator_page_lookup layout, a FrameLayout root with an ImageView and two
 * TextViews, to final typed fields. inflate builds the tree and passes it to bind, which finds
 * lookupImageView, txvLookupName and txvLookupPrice in that order. bind throws naming the first
 * one missing; otherwise it constructs the binding, so all fields are non-null.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ConfiguratorPageLookupBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lookupImageView;

  @NonNull
  public final TextView txvLookupName;

  @NonNull
  public final TextView txvLookupPrice;

  private ConfiguratorPageLookupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView lookupImageView, @NonNull TextView txvLookupName,
      @NonNull TextView txvLookupPrice) {
    this.rootView = rootView;
    this.lookupImageView = lookupImageView;
    this.txvLookupName = txvLookupName;
    this.txvLookupPrice = txvLookupPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorPageLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorPageLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the inflater itself is never
    // asked to attach.
    View root = inflater.inflate(R.layout.configurator_page_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorPageLookupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // For example, if only txvLookupPrice is missing, the first two lookups pass, id becomes
    // R.id.txvLookupPrice, and the break sends control to the throw.
    missingId: {
      id = R.id.lookupImageView;
      ImageView lookupImageView = ViewBindings.findChildViewById(rootView, id);
      if (lookupImageView == null) {
        break missingId;
      }

      id = R.id.txvLookupName;
      TextView txvLookupName = ViewBindings.findChildViewById(rootView, id);
      if (txvLookupName == null) {
        break missingId;
      }

      id = R.id.txvLookupPrice;
      TextView txvLookupPrice = ViewBindings.findChildViewById(rootView, id);
      if (txvLookupPrice == null) {
        break missingId;
      }

      // Throws ClassCastException here if rootView is not a FrameLayout.
      return new ConfiguratorPageLookupBinding((FrameLayout) rootView, lookupImageView,
          txvLookupName, txvLookupPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
