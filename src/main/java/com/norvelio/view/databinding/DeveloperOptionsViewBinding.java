/*
 * Gives typed access to the views of the developer_options_view layout, so callers do not have to
 * look up IDs themselves. Both inflate overloads build the view tree from the layout and pass its
 * root to bind. bind finds each required child by ID and returns a binding that holds all of them,
 * or throws a NullPointerException naming the first child it could not find. A binding never
 * changes after it is built and keeps no other state, so no call order applies beyond creating it
 * before reading its fields.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

/**
 * Instances come only from bind, because the constructor is private, so every view field is
 * already known to be non-null once a binding exists.
 */
public final class DeveloperOptionsViewBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout, kept private and exposed through getRoot to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button choosePreviewSVG;

  @NonNull
  public final Button chooseProductionSVG;

  @NonNull
  public final TextView homepageIdTextView;

  @NonNull
  public final RadioButton radioCalendars;

  @NonNull
  public final RadioButton radioGadgets;

  @NonNull
  public final RadioButton radioHomeDecor;

  @NonNull
  public final RadioButton radioPrint;

  @NonNull
  public final RadioGroup radioProductTypeSvgGroup;

  @NonNull
  public final Button removeAllSVG;

  @NonNull
  public final TextView segmentExpirationTextView;

  @NonNull
  public final TextView segmentTextView;

  @NonNull
  public final TextView selectedFile;

  @NonNull
  public final TextView svgPreviewName;

  @NonNull
  public final TextView svgProductionName;

  /**
   * Takes views that bind has already checked for null, so it only stores them.
   */
  private DeveloperOptionsViewBinding(@NonNull FrameLayout rootView, @NonNull Button choosePreviewSVG,
      @NonNull Button chooseProductionSVG, @NonNull TextView homepageIdTextView,
      @NonNull RadioButton radioCalendars, @NonNull RadioButton radioGadgets,
      @NonNull RadioButton radioHomeDecor, @NonNull RadioButton radioPrint,
      @NonNull RadioGroup radioProductTypeSvgGroup, @NonNull Button removeAllSVG,
      @NonNull TextView segmentExpirationTextView, @NonNull TextView segmentTextView,
      @NonNull TextView selectedFile, @NonNull TextView svgPreviewName,
      @NonNull TextView svgProductionName) {
    this.rootView = rootView;
    this.choosePreviewSVG = choosePreviewSVG;
    this.chooseProductionSVG = chooseProductionSVG;
    this.homepageIdTextView = homepageIdTextView;
    this.radioCalendars = radioCalendars;
    this.radioGadgets = radioGadgets;
    this.radioHomeDecor = radioHomeDecor;
    this.radioPrint = radioPrint;
    this.radioProductTypeSvgGroup = radioProductTypeSvgGroup;
    this.removeAllSVG = removeAllSVG;
    this.segmentExpirationTextView = segmentExpirationTextView;
    this.segmentTextView = segmentTextView;
    this.selectedFile = selectedFile;
    this.svgPreviewName = svgPreviewName;
    this.svgProductionName = svgProductionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DeveloperOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand afterwards still lets the parent supply layout
    // params while keeping attachment under this method's control. When attachToParent is true the
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.developer_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperOptionsViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first required view
    // that was absent.
    int id;
    // Any null lookup breaks out of this labelled block and skips the constructor call. Lookups
    // run in field order, so only the earliest missing view is reported: a layout lacking both
    // radioGadgets and svgPreviewName reports radioGadgets.
    missingId: {
      id = R.id.choosePreviewSVG;
      Button choosePreviewSVG = ViewBindings.findChildViewById(rootView, id);
      if (choosePreviewSVG == null) {
        break missingId;
      }

      id = R.id.chooseProductionSVG;
      Button chooseProductionSVG = ViewBindings.findChildViewById(rootView, id);
      if (chooseProductionSVG == null) {
        break missingId;
      }

      id = R.id.homepageId_textView;
      TextView homepageIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (homepageIdTextView == null) {
        break missingId;
      }

      id = R.id.radioCalendars;
      RadioButton radioCalendars = ViewBindings.findChildViewById(rootView, id);
      if (radioCalendars == null) {
        break missingId;
      }

      id = R.id.radioGadgets;
      RadioButton radioGadgets = ViewBindings.findChildViewById(rootView, id);
      if (radioGadgets == null) {
        break missingId;
      }

      id = R.id.radioHomeDecor;
      RadioButton radioHomeDecor = ViewBindings.findChildViewById(rootView, id);
      if (radioHomeDecor == null) {
        break missingId;
      }

      id = R.id.radioPrint;
      RadioButton radioPrint = ViewBindings.findChildViewById(rootView, id);
      if (radioPrint == null) {
        break missingId;
      }

      id = R.id.radioProductTypeSvgGroup;
      RadioGroup radioProductTypeSvgGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioProductTypeSvgGroup == null) {
        break missingId;
      }

      id = R.id.removeAllSVG;
      Button removeAllSVG = ViewBindings.findChildViewById(rootView, id);
      if (removeAllSVG == null) {
        break missingId;
      }

      id = R.id.segmentExpiration_textView;
      TextView segmentExpirationTextView = ViewBindings.findChildViewById(rootView, id);
      if (segmentExpirationTextView == null) {
        break missingId;
      }

      id = R.id.segment_textView;
      TextView segmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (segmentTextView == null) {
        break missingId;
      }

      id = R.id.selected_file;
      TextView selectedFile = ViewBindings.findChildViewById(rootView, id);
      if (selectedFile == null) {
        break missingId;
      }

      id = R.id.svgPreviewName;
      TextView svgPreviewName = ViewBindings.findChildViewById(rootView, id);
      if (svgPreviewName == null) {
        break missingId;
      }

      id = R.id.svgProductionName;
      TextView svgProductionName = ViewBindings.findChildViewById(rootView, id);
      if (svgProductionName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. It runs only after all fourteen
      // lookups succeed, so a missing child is reported before a wrong root type could raise
      // ClassCastException.
      return new DeveloperOptionsViewBinding((FrameLayout) rootView, choosePreviewSVG,
          chooseProductionSVG, homepageIdTextView, radioCalendars, radioGadgets, radioHomeDecor,
          radioPrint, radioProductTypeSvgGroup, removeAllSVG, segmentExpirationTextView,
          segmentTextView, selectedFile, svgPreviewName, svgProductionName);
    }
    // Converts the numeric ID into its full resource name, in the form package:type/entry, so the
    // exception message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
