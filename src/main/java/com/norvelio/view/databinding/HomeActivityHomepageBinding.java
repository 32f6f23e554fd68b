/*
 * Holds typed references to the views of the home_activity_homepage layout, whose root is a
 * DrawerLayout. Callers either inflate the layout through an inflate overload or pass an already
 * inflated tree to bind, and both paths end in bind. bind looks up each child by id in a fixed
 * order, stops at the first absent one and throws; otherwise it passes every view to the private
 * constructor. Every field is final, so the references never change after construction.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;
import com.norvelio.view.R;

public final class HomeActivityHomepageBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnCart;

  @NonNull
  public final TextView cartItemNumber;

  @NonNull
  public final ShapeableImageView cartItemNumberBackground;

  @NonNull
  public final Group cartItemNumberIndicatorGroup;

  /**
   * Same object as the root returned by getRoot, because bind casts the root itself instead of
   * searching for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout groupToolbar;

  @NonNull
  public final ImageView imvLogo;

  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ViewStub removes itself from its parent once it is inflated, so this field keeps pointing at
   * the stub, not at the view that replaces it.
   */
  @NonNull
  public final ViewStub viewStub;

  private HomeActivityHomepageBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnCart,
      @NonNull TextView cartItemNumber, @NonNull ShapeableImageView cartItemNumberBackground,
      @NonNull Group cartItemNumberIndicatorGroup, @NonNull DrawerLayout drawerLayout,
      @NonNull ConstraintLayout groupToolbar, @NonNull ImageView imvLogo,
      @NonNull ConstraintLayout loader, @NonNull NavigationView navigationView,
      @NonNull Toolbar toolbar, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.btnCart = btnCart;
    this.cartItemNumber = cartItemNumber;
    this.cartItemNumberBackground = cartItemNumberBackground;
    this.cartItemNumberIndicatorGroup = cartItemNumberIndicatorGroup;
    this.drawerLayout = drawerLayout;
    this.groupToolbar = groupToolbar;
    this.imvLogo = imvLogo;
    this.loader = loader;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only gives the root layout params that match
    // that container, and attaching is done by hand below, so bind gets the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.home_activity_homepage, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityHomepageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.btnCart;
      ImageView btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.cartItemNumber;
      TextView cartItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (cartItemNumber == null) {
        break missingId;
      }

      id = R.id.cartItemNumberBackground;
      ShapeableImageView cartItemNumberBackground = ViewBindings.findChildViewById(rootView, id);
      if (cartItemNumberBackground == null) {
        break missingId;
      }

      id = R.id.cartItemNumberIndicatorGroup;
      Group cartItemNumberIndicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (cartItemNumberIndicatorGroup == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by cast. A root that
      // is not a DrawerLayout throws ClassCastException here, but only after the first four
      // lookups succeed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.groupToolbar;
      ConstraintLayout groupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (groupToolbar == null) {
        break missingId;
      }

      id = R.id.imvLogo;
      ImageView imvLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvLogo == null) {
        break missingId;
      }

      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new HomeActivityHomepageBinding((DrawerLayout) rootView, btnCart, cartItemNumber,
          cartItemNumberBackground, cartItemNumberIndicatorGroup, drawerLayout, groupToolbar,
          imvLogo, loader, navigationView, toolbar, viewStub);
    }
    // Example: if btnCart through cartItemNumberBackground are found but
    // cartItemNumberIndicatorGroup is not, id still holds R.id.cartItemNumberIndicatorGroup. The
    // message then names that entry by its resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
