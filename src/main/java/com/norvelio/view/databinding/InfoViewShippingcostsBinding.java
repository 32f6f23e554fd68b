/*
 * Binds the shipping-costs view: a RelativeLayout root with a country button and country text, a
 * country-selector frame, a detail frame, a scrollable area, a delivery-types list, a table-rows
 * container, price and cost texts and a table title, with two guidelines for columns. inflate
 * builds the tree from its layout and passes it to bind. bind looks up thirteen children by id in
 * a fixed order and throws on the first one that is absent. The two guidelines use the same id
 * names as those in the shipping-cost table row binding.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class InfoViewShippingcostsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnCountry;

  @NonNull
  public final FrameLayout countrySelectorFrame;

  @NonNull
  public final LinearLayout deliveryTypesList;

  @NonNull
  public final FrameLayout detailFrame;

  @NonNull
  public final ScrollView scrollable;

  /**
   * Looked up under the same R.id names as the table row binding's guidelines, so both bindings
   * use the same int ids; each one still finds its own instance within its own tree.
   */
  @NonNull
  public final Guideline secondColumnStart;

  @NonNull
  public final LinearLayout tableRowsLayout;

  @NonNull
  public final Guideline thirdColumnStart;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtShipmentCost;

  @NonNull
  public final TextView txtTableTitle;

  @NonNull
  public final LinearLayout viewLinearLayout;

  /**
   * Private; bind is the only caller, and it passes all thirteen children only after checking each
   * one for null.
   */
  private InfoViewShippingcostsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnCountry, @NonNull FrameLayout countrySelectorFrame,
      @NonNull LinearLayout deliveryTypesList, @NonNull FrameLayout detailFrame,
      @NonNull ScrollView scrollable, @NonNull Guideline secondColumnStart,
      @NonNull LinearLayout tableRowsLayout, @NonNull Guideline thirdColumnStart,
      @NonNull TextView txtCountry, @NonNull TextView txtPrice,
      @NonNull TextView txtShipmentCost, @NonNull TextView txtTableTitle,
      @NonNull LinearLayout viewLinearLayout) {
    this.rootView = rootView;
    this.btnCountry = btnCountry;
    this.countrySelectorFrame = countrySelectorFrame;
    this.deliveryTypesList = deliveryTypesList;
    this.detailFrame = detailFrame;
    this.scrollable = scrollable;
    this.secondColumnStart = secondColumnStart;
    this.tableRowsLayout = tableRowsLayout;
    this.thirdColumnStart = thirdColumnStart;
    this.txtCountry = txtCountry;
    this.txtPrice = txtPrice;
    this.txtShipmentCost = txtShipmentCost;
    this.txtTableTitle = txtTableTitle;
    this.viewLinearLayout = viewLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewShippingcostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoViewShippingcostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root layout params suited to that
    // parent. It also makes the RelativeLayout the returned view, which is what bind casts.
    View root = inflater.inflate(R.layout.info_view_shippingcosts, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this dereference fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoViewShippingcostsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error below.
    int id;
    // Each of the thirteen steps stores its id before the lookup, so leaving the label always
    // reports the id that actually failed.
    missingId: {
      id = R.id.btnCountry;
      RelativeLayout btnCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnCountry == null) {
        break missingId;
      }

      id = R.id.countrySelectorFrame;
      FrameLayout countrySelectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectorFrame == null) {
        break missingId;
      }

      id = R.id.deliveryTypesList;
      LinearLayout deliveryTypesList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypesList == null) {
        break missingId;
      }

      id = R.id.detailFrame;
      FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailFrame == null) {
        break missingId;
      }

      id = R.id.scrollable;
      // ViewBindings searches through nested children, not just direct ones, so views placed
      // inside this ScrollView or other containers are still found.
      ScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
      if (scrollable == null) {
        break missingId;
      }

      id = R.id.secondColumnStart;
      Guideline secondColumnStart = ViewBindings.findChildViewById(rootView, id);
      if (secondColumnStart == null) {
        break missingId;
      }

      id = R.id.tableRowsLayout;
      LinearLayout tableRowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableRowsLayout == null) {
        break missingId;
      }

      id = R.id.thirdColumnStart;
      Guideline thirdColumnStart = ViewBindings.findChildViewById(rootView, id);
      if (thirdColumnStart == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtShipmentCost;
      TextView txtShipmentCost = ViewBindings.findChildViewById(rootView, id);
      if (txtShipmentCost == null) {
        break missingId;
      }

      id = R.id.txtTableTitle;
      TextView txtTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTableTitle == null) {
        break missingId;
      }

      id = R.id.viewLinearLayout;
      LinearLayout viewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLinearLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root has another type, and it
      // runs only after all thirteen children were found.
      return new InfoViewShippingcostsBinding((RelativeLayout) rootView, btnCountry,
          countrySelectorFrame, deliveryTypesList, detailFrame, scrollable, secondColumnStart,
          tableRowsLayout, thirdColumnStart, txtCountry, txtPrice, txtShipmentCost, txtTableTitle,
          viewLinearLayout);
    }
    // For example, if txtPrice is absent, the nine lookups before it pass, id holds R.id.txtPrice,
    // and the three after it are skipped; getResourceName gives the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
