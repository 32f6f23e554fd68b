/*
 * Binds the configurator_list_widget_preview layout to final typed fields. Its ConstraintLayout
 * root holds a ConstraintLayout bottomLayout, three MaterialButtons, a LinearLayout, a
 * RecyclerView and two TextViews. inflate builds the tree and always finishes in bind, which
 * resolves eight ids in a fixed order. bind either returns a binding whose fields are all non-null
 * or throws, naming the first id it could not find. The class only locates the views; callers fill
 * them through the fields.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ConfiguratorListWidgetPreviewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind sets it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final MaterialButton btnAddPicture;

  @NonNull
  public final MaterialButton btnAddToCart;

  @NonNull
  public final MaterialButton btnDisplayMode;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txvNumberOfPhotos;

  @NonNull
  public final TextView txvTotalPrice;

  private ConfiguratorListWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull MaterialButton btnAddPicture,
      @NonNull MaterialButton btnAddToCart, @NonNull MaterialButton btnDisplayMode,
      @NonNull LinearLayout buttonContainer, @NonNull RecyclerView recycler,
      @NonNull TextView txvNumberOfPhotos, @NonNull TextView txvTotalPrice) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnAddPicture = btnAddPicture;
    this.btnAddToCart = btnAddToCart;
    this.btnDisplayMode = btnDisplayMode;
    this.buttonContainer = buttonContainer;
    this.recycler = recycler;
    this.txvNumberOfPhotos = txvNumberOfPhotos;
    this.txvTotalPrice = txvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorListWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorListWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. When attachToParent is true, the line below adds the
    // root instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.configurator_list_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so a view inflated by other means can be bound, as long as it is a ConstraintLayout
   * containing all eight ids.
   */
  @NonNull
  public static ConfiguratorListWidgetPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Lookup order decides the reported view. If both recycler and txvTotalPrice are missing, the
    // block breaks at recycler with id set to R.id.recycler, and txvTotalPrice is never checked.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAddPicture;
      MaterialButton btnAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPicture == null) {
        break missingId;
      }

      id = R.id.btnAddToCart;
      MaterialButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnDisplayMode;
      MaterialButton btnDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayMode == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txvNumberOfPhotos;
      TextView txvNumberOfPhotos = ViewBindings.findChildViewById(rootView, id);
      if (txvNumberOfPhotos == null) {
        break missingId;
      }

      id = R.id.txvTotalPrice;
      TextView txvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txvTotalPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type, even after all eight
      // lookups succeed.
      return new ConfiguratorListWidgetPreviewBinding((ConstraintLayout) rootView, bottomLayout,
          btnAddPicture, btnAddToCart, btnDisplayMode, buttonContainer, recycler, txvNumberOfPhotos,
          txvTotalPrice);
    }
    // getResourceName throws Resources.NotFoundException instead if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
