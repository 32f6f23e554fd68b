/*
 * Gives typed access to the views of the configurator_view_edit_image layout, so callers use
 * fields named for its buttons and for its crop, filter and rotate parts instead of repeated id
 * lookups. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * each of the 32 child views by id in a fixed order, and only when all of them are found does it
 * pass them to the private constructor. If a view is absent, bind stops with a
 * NullPointerException that names the first missing id. Every field is final and set once, so one
 * instance stays tied to one inflated view tree.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;
import com.norvelio.view.common.MaskableLayout;
import com.norvelio.view.common.crop.view.CropView;
import com.norvelio.view.common.crop.view.widget.HorizontalProgressWheelView;

public final class ConfiguratorViewEditImageBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, the same object that was passed to bind after being
   * cast to RelativeLayout, and it is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnReplace;

  @NonNull
  public final ImageView btnReset;

  /**
   * The declared type of each field must match the view class the layout uses for that id, because
   * bind assigns each found view to a local of this type.
   */
  @NonNull
  public final ConstraintLayout containerIndicatorViews;

  @NonNull
  public final LinearLayout containerRotateDx;

  @NonNull
  public final LinearLayout containerRotateSx;

  @NonNull
  public final LinearLayout cropControls;

  @NonNull
  public final ImageView cropIcon;

  /**
   * This is typed as plain View, so callers get only the base View API, and bind accepts any view
   * class that carries this id.
   */
  @NonNull
  public final View cropIndicatorView;

  @NonNull
  public final ConstraintLayout cropTab;

  @NonNull
  public final RelativeLayout cropTabPage;

  @NonNull
  public final TextView cropTitle;

  /**
   * CropView comes from the common crop package, and bind finds it by id under the root just as it
   * finds the platform widgets.
   */
  @NonNull
  public final CropView cropView;

  @NonNull
  public final ConstraintLayout editBar;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final View filterIndicatorView;

  @NonNull
  public final LinearLayout filterListContainer;

  @NonNull
  public final HorizontalScrollView filterListScrollView;

  @NonNull
  public final ConstraintLayout filterTab;

  @NonNull
  public final RelativeLayout filterTabPage;

  @NonNull
  public final TextView filterTitle;

  /**
   * MaskableLayout comes from the common package and is looked up by id like every other field.
   */
  @NonNull
  public final MaskableLayout imageContainer;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final ImageView imvPhoto;

  @NonNull
  public final RelativeLayout rotateContainer;

  @NonNull
  public final TextView rotateDegree;

  @NonNull
  public final ImageView rotateIconLeft;

  @NonNull
  public final ImageView rotateIconRight;

  /**
   * HorizontalProgressWheelView comes from the crop widget package and is bound by id with no
   * setup here.
   */
  @NonNull
  public final HorizontalProgressWheelView rotateWidget;

  @NonNull
  public final LinearLayout tabsControl;

  /**
   * The constructor is private, so instances come only from bind after all lookups succeed. It
   * stores the references and does no checking of its own.
   */
  private ConfiguratorViewEditImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView btnConfirm, @NonNull ImageView btnDelete,
      @NonNull ImageView btnReplace, @NonNull ImageView btnReset,
      @NonNull ConstraintLayout containerIndicatorViews, @NonNull LinearLayout containerRotateDx,
      @NonNull LinearLayout containerRotateSx, @NonNull LinearLayout cropControls,
      @NonNull ImageView cropIcon, @NonNull View cropIndicatorView,
      @NonNull ConstraintLayout cropTab, @NonNull RelativeLayout cropTabPage,
      @NonNull TextView cropTitle, @NonNull CropView cropView, @NonNull ConstraintLayout editBar,
      @NonNull ImageView filterIcon, @NonNull View filterIndicatorView,
      @NonNull LinearLayout filterListContainer, @NonNull HorizontalScrollView filterListScrollView,
      @NonNull ConstraintLayout filterTab, @NonNull RelativeLayout filterTabPage,
      @NonNull TextView filterTitle, @NonNull MaskableLayout imageContainer,
      @NonNull FrameLayout imageLoader, @NonNull ImageView imvPhoto,
      @NonNull RelativeLayout rotateContainer, @NonNull TextView rotateDegree,
      @NonNull ImageView rotateIconLeft, @NonNull ImageView rotateIconRight,
      @NonNull HorizontalProgressWheelView rotateWidget, @NonNull LinearLayout tabsControl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.btnReplace = btnReplace;
    this.btnReset = btnReset;
    this.containerIndicatorViews = containerIndicatorViews;
    this.containerRotateDx = containerRotateDx;
    this.containerRotateSx = containerRotateSx;
    this.cropControls = cropControls;
    this.cropIcon = cropIcon;
    this.cropIndicatorView = cropIndicatorView;
    this.cropTab = cropTab;
    this.cropTabPage = cropTabPage;
    this.cropTitle = cropTitle;
    this.cropView = cropView;
    this.editBar = editBar;
    this.filterIcon = filterIcon;
    this.filterIndicatorView = filterIndicatorView;
    this.filterListContainer = filterListContainer;
    this.filterListScrollView = filterListScrollView;
    this.filterTab = filterTab;
    this.filterTabPage = filterTabPage;
    this.filterTitle = filterTitle;
    this.imageContainer = imageContainer;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.rotateContainer = rotateContainer;
    this.rotateDegree = rotateDegree;
    this.rotateIconLeft = rotateIconLeft;
    this.rotateIconRight = rotateIconRight;
    this.rotateWidget = rotateWidget;
    this.tabsControl = tabsControl;
  }

  /**
   * Narrowing the ViewBinding return type to RelativeLayout lets callers use the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so layout_ attributes on
   * the layout's root are not applied, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ConfiguratorViewEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while still returning the layout's own root. Attaching afterwards keeps that root, not
    // parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.configurator_view_edit_image, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any already-inflated instance of this layout, not only on one made by inflate.
   * Each lookup searches the views under rootView.
   */
  @NonNull
  public static ConfiguratorViewEditImageBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup returns null and the block is left,
      // id still holds the view that was missing.
      id = R.id.btnCancel;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // with this id but a different class throws ClassCastException here, not the
      // NullPointerException below.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnReplace;
      ImageView btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.containerIndicatorViews;
      ConstraintLayout containerIndicatorViews = ViewBindings.findChildViewById(rootView, id);
      if (containerIndicatorViews == null) {
        break missingId;
      }

      id = R.id.containerRotateDx;
      LinearLayout containerRotateDx = ViewBindings.findChildViewById(rootView, id);
      if (containerRotateDx == null) {
        break missingId;
      }

      id = R.id.containerRotateSx;
      LinearLayout containerRotateSx = ViewBindings.findChildViewById(rootView, id);
      if (containerRotateSx == null) {
        break missingId;
      }

      id = R.id.cropControls;
      LinearLayout cropControls = ViewBindings.findChildViewById(rootView, id);
      if (cropControls == null) {
        break missingId;
      }

      id = R.id.cropIcon;
      ImageView cropIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropIcon == null) {
        break missingId;
      }

      id = R.id.cropIndicatorView;
      View cropIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (cropIndicatorView == null) {
        break missingId;
      }

      id = R.id.cropTab;
      ConstraintLayout cropTab = ViewBindings.findChildViewById(rootView, id);
      if (cropTab == null) {
        break missingId;
      }

      id = R.id.cropTabPage;
      RelativeLayout cropTabPage = ViewBindings.findChildViewById(rootView, id);
      if (cropTabPage == null) {
        break missingId;
      }

      id = R.id.cropTitle;
      TextView cropTitle = ViewBindings.findChildViewById(rootView, id);
      if (cropTitle == null) {
        break missingId;
      }

      id = R.id.cropView;
      // A custom view class is found the same way, and its cast is likewise checked at the
      // assignment.
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.editBar;
      ConstraintLayout editBar = ViewBindings.findChildViewById(rootView, id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterIndicatorView;
      View filterIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicatorView == null) {
        break missingId;
      }

      id = R.id.filterListContainer;
      LinearLayout filterListContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterListContainer == null) {
        break missingId;
      }

      id = R.id.filterListScrollView;
      HorizontalScrollView filterListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (filterListScrollView == null) {
        break missingId;
      }

      id = R.id.filterTab;
      ConstraintLayout filterTab = ViewBindings.findChildViewById(rootView, id);
      if (filterTab == null) {
        break missingId;
      }

      id = R.id.filterTabPage;
      RelativeLayout filterTabPage = ViewBindings.findChildViewById(rootView, id);
      if (filterTabPage == null) {
        break missingId;
      }

      id = R.id.filterTitle;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      MaskableLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imvPhoto;
      ImageView imvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvPhoto == null) {
        break missingId;
      }

      id = R.id.rotateContainer;
      RelativeLayout rotateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rotateContainer == null) {
        break missingId;
      }

      id = R.id.rotateDegree;
      TextView rotateDegree = ViewBindings.findChildViewById(rootView, id);
      if (rotateDegree == null) {
        break missingId;
      }

      id = R.id.rotateIconLeft;
      ImageView rotateIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateIconLeft == null) {
        break missingId;
      }

      id = R.id.rotateIconRight;
      ImageView rotateIconRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateIconRight == null) {
        break missingId;
      }

      id = R.id.rotateWidget;
      HorizontalProgressWheelView rotateWidget = ViewBindings.findChildViewById(rootView, id);
      if (rotateWidget == null) {
        break missingId;
      }

      // tabsControl is the last lookup, so reaching the return below means all 32 ids were found.
      id = R.id.tabsControl;
      LinearLayout tabsControl = ViewBindings.findChildViewById(rootView, id);
      if (tabsControl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException is
      // thrown. Arguments are positional, so if two same-typed views, such as the five ImageView
      // buttons, were swapped here, the code would still compile but the views would land in the
      // wrong fields.
      return new ConfiguratorViewEditImageBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          btnDelete, btnReplace, btnReset, containerIndicatorViews, containerRotateDx,
          containerRotateSx, cropControls, cropIcon, cropIndicatorView, cropTab, cropTabPage,
          cropTitle, cropView, editBar, filterIcon, filterIndicatorView, filterListContainer,
          filterListScrollView, filterTab, filterTabPage, filterTitle, imageContainer, imageLoader,
          imvPhoto, rotateContainer, rotateDegree, rotateIconLeft, rotateIconRight, rotateWidget,
          tabsControl);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if btnConfirm
    // is absent, the block is left with id set to R.id.btnConfirm, no later id is looked up, and
    // the message ends with id/btnConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same for every missing id, so only the message tells which view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
