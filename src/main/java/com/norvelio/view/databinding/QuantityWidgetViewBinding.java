/*
 * Inflates the quantity_widget_view layout, or wraps an already inflated copy, and exposes its
 * LinearLayout root plus two ImageView and two TextView children as final fields. Both inflate
 * overloads end in bind, the single place where the children are looked up and the instance is
 * built, so a binding is either complete or never returned.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class QuantityWidgetViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView quantityMinus;

  @NonNull
  public final ImageView quantityPlus;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView quantityTitle;

  private QuantityWidgetViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView quantityMinus, @NonNull ImageView quantityPlus,
      @NonNull TextView quantityText, @NonNull TextView quantityTitle) {
    this.rootView = rootView;
    this.quantityMinus = quantityMinus;
    this.quantityPlus = quantityPlus;
    this.quantityText = quantityText;
    this.quantityTitle = quantityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantityWidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root gets no layout
    // params from a container and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuantityWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it; attaching happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quantity_widget_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantityWidgetViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and each sets id first, so on a miss id names the first absent
    // view; e.g. if quantityMinus and quantityPlus resolve but quantityText does not, the break
    // leaves id at R.id.quantityText.
    missingId: {
      id = R.id.quantityMinus;
      ImageView quantityMinus = ViewBindings.findChildViewById(rootView, id);
      if (quantityMinus == null) {
        break missingId;
      }

      id = R.id.quantityPlus;
      ImageView quantityPlus = ViewBindings.findChildViewById(rootView, id);
      if (quantityPlus == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      TextView quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new QuantityWidgetViewBinding((LinearLayout) rootView, quantityMinus, quantityPlus,
          quantityText, quantityTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
