/*
 * Gives typed access to eleven views inside a ConstraintLayout root. These are three TextViews,
 * two ImageViews, a FrameLayout, a nested ConstraintLayout, a MaterialButton, a MaterialCardView,
 * a RecyclerView and a plain View. inflate builds the tree from one layout resource and hands it
 * to bind. bind looks the children up one by one in alphabetical field order and stops at the
 * first absent id, throwing with its resource name. The constructor therefore only ever receives a
 * full set of non-null views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class ConfiguratorCalendarSwapItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final FrameLayout badgedIconInfo;

  @NonNull
  public final ImageView badgedIconInfoOverlay;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final MaterialButton btnSaveSwap;

  @NonNull
  public final MaterialCardView headerHelper;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView txtInfoDescription;

  @NonNull
  public final TextView txtInfoTitle;

  /**
   * Private: instances come only from bind, which supplies every argument non-null.
   */
  private ConfiguratorCalendarSwapItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTitle, @NonNull FrameLayout badgedIconInfo,
      @NonNull ImageView badgedIconInfoOverlay, @NonNull ConstraintLayout bottomLayout,
      @NonNull MaterialButton btnSaveSwap, @NonNull MaterialCardView headerHelper,
      @NonNull ImageView imvClose, @NonNull RecyclerView recycler, @NonNull View shadow,
      @NonNull TextView txtInfoDescription, @NonNull TextView txtInfoTitle) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.badgedIconInfo = badgedIconInfo;
    this.badgedIconInfoOverlay = badgedIconInfoOverlay;
    this.bottomLayout = bottomLayout;
    this.btnSaveSwap = btnSaveSwap;
    this.headerHelper = headerHelper;
    this.imvClose = imvClose;
    this.recycler = recycler;
    this.shadow = shadow;
    this.txtInfoDescription = txtInfoDescription;
    this.txtInfoTitle = txtInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorCalendarSwapItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorCalendarSwapItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added by addView only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.configurator_calendar_swap_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorCalendarSwapItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each one overwrites id first. If recycler is missing, for
    // example, the seven earlier lookups succeed, id holds R.id.recycler, and shadow onward are
    // never searched.
    missingId: {
      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.badgedIconInfo;
      FrameLayout badgedIconInfo = ViewBindings.findChildViewById(rootView, id);
      if (badgedIconInfo == null) {
        break missingId;
      }

      // This is the one id whose resource name differs from its field name, so a failure here
      // reports badgedIconInfo_overlay, not badgedIconInfoOverlay.
      id = R.id.badgedIconInfo_overlay;
      ImageView badgedIconInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (badgedIconInfoOverlay == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnSaveSwap;
      MaterialButton btnSaveSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSwap == null) {
        break missingId;
      }

      id = R.id.headerHelper;
      MaterialCardView headerHelper = ViewBindings.findChildViewById(rootView, id);
      if (headerHelper == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shadow;
      // shadow is fetched as View, so any view type under that id satisfies this check.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.txtInfoDescription;
      TextView txtInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoDescription == null) {
        break missingId;
      }

      id = R.id.txtInfoTitle;
      TextView txtInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only after all eleven lookups succeed;
      // another root type throws ClassCastException here.
      return new ConfiguratorCalendarSwapItemsBinding((ConstraintLayout) rootView, actionTitle,
          badgedIconInfo, badgedIconInfoOverlay, bottomLayout, btnSaveSwap, headerHelper, imvClose,
          recycler, shadow, txtInfoDescription, txtInfoTitle);
    }
    // Only reached through break; getResourceName turns the saved id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
