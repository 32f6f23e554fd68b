/*
 * Holds typed references to a confirmation layout with an image, a title, and add and cancel
 * buttons. Either inflate overload builds the layout and passes the root to bind. bind looks up
 * every child once and fails fast if any is absent. The single-argument inflate passes a null
 * parent and does not attach. The fields are final, so a binding stays tied to the one view tree
 * it was built from.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ConfiguratorViewAddDataplacetextWidgetConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView imgAddText;

  @NonNull
  public final TextView txtTitle;

  private ConfiguratorViewAddDataplacetextWidgetConfirmationBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAdd,
      @NonNull MaterialButton btnCancel, @NonNull ImageView imgAddText, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.imgAddText = imgAddText;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewAddDataplacetextWidgetConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewAddDataplacetextWidgetConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters. Attaching is done
    // explicitly below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.configurator_view_add_dataplacetext_widget_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewAddDataplacetextWidgetConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a break leaves the block, id names the view that was not
    // found. For example, with btnAdd and btnCancel present but imgAddText absent, the exception
    // names imgAddText.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.imgAddText;
      ImageView imgAddText = ViewBindings.findChildViewById(rootView, id);
      if (imgAddText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ConfiguratorViewAddDataplacetextWidgetConfirmationBinding((ConstraintLayout) rootView,
          btnAdd, btnCancel, imgAddText, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
