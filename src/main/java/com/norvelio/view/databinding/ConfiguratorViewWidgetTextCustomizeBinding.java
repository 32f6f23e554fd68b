/*
 * Binds the widget-text customization layout: an edit field, a length indicator, two headers, two
 * dividers, a save button and two view stubs for colors and fonts. Inflation always goes through
 * bind, which resolves the nine children by ID one after another. It throws a NullPointerException
 * naming the first child it cannot find. The stubs come back as ViewStub references, so their
 * content exists only after a caller inflates them, and the binding has no fields for what they
 * produce.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ConfiguratorViewWidgetTextCustomizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSaveText;

  /**
   * A ViewStub replaces itself in the hierarchy when inflated, so after that this field still
   * points at the detached stub, not at the inflated content; the same holds for fontsViewStub.
   */
  @NonNull
  public final ViewStub colorsViewStub;

  /**
   * Typed as plain View, so any view class declared at this ID satisfies the binding; divider2
   * works the same way.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Read and written directly by callers; the binding attaches no listeners and does not tie it to
   * txvLengthIndicator.
   */
  @NonNull
  public final EditText edtWidgetText;

  @NonNull
  public final ViewStub fontsViewStub;

  @NonNull
  public final TextView txvColorHeader;

  @NonNull
  public final TextView txvFontHeader;

  @NonNull
  public final TextView txvLengthIndicator;

  private ConfiguratorViewWidgetTextCustomizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSaveText, @NonNull ViewStub colorsViewStub,
      @NonNull View divider1, @NonNull View divider2, @NonNull EditText edtWidgetText,
      @NonNull ViewStub fontsViewStub, @NonNull TextView txvColorHeader,
      @NonNull TextView txvFontHeader, @NonNull TextView txvLengthIndicator) {
    this.rootView = rootView;
    this.btnSaveText = btnSaveText;
    this.colorsViewStub = colorsViewStub;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.edtWidgetText = edtWidgetText;
    this.fontsViewStub = fontsViewStub;
    this.txvColorHeader = txvColorHeader;
    this.txvFontHeader = txvFontHeader;
    this.txvLengthIndicator = txvLengthIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewWidgetTextCustomizeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewWidgetTextCustomizeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params; adding to parent,
    // if requested, happens on the next step.
    View root = inflater.inflate(R.layout.configurator_view_widget_text_customize, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewWidgetTextCustomizeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field declaration order, so when several IDs are absent the error names the
    // earliest in this sequence; with both btnSaveText and txvLengthIndicator absent, the message
    // reports btnSaveText.
    missingId: {
      id = R.id.btnSaveText;
      MaterialButton btnSaveText = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveText == null) {
        break missingId;
      }

      id = R.id.colorsViewStub;
      ViewStub colorsViewStub = ViewBindings.findChildViewById(rootView, id);
      if (colorsViewStub == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.edtWidgetText;
      EditText edtWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (edtWidgetText == null) {
        break missingId;
      }

      id = R.id.fontsViewStub;
      ViewStub fontsViewStub = ViewBindings.findChildViewById(rootView, id);
      if (fontsViewStub == null) {
        break missingId;
      }

      id = R.id.txvColorHeader;
      TextView txvColorHeader = ViewBindings.findChildViewById(rootView, id);
      if (txvColorHeader == null) {
        break missingId;
      }

      id = R.id.txvFontHeader;
      TextView txvFontHeader = ViewBindings.findChildViewById(rootView, id);
      if (txvFontHeader == null) {
        break missingId;
      }

      id = R.id.txvLengthIndicator;
      TextView txvLengthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (txvLengthIndicator == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ConfiguratorViewWidgetTextCustomizeBinding((ConstraintLayout) rootView, btnSaveText,
          colorsViewStub, divider1, divider2, edtWidgetText, fontsViewStub, txvColorHeader,
          txvFontHeader, txvLengthIndicator);
    }
    // id holds whichever lookup failed last, so the message names exactly one absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
