/*
 * Gives typed access to the views of the configurator_view_review layout: a ConstraintLayout root
 * plus twenty-four required children held in public final fields. Both inflate methods inflate the
 * layout and hand its root to bind, and bind may also be called on a root inflated elsewhere. bind
 * looks up the twenty-four IDs one after another and calls the private constructor only when all
 * of them resolve, so every field of a returned instance is non-null. The first ID that cannot be
 * found stops the lookups and is named in a NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;
import com.norvelio.view.configurator.common.widgetlist.CustomImageView;

public final class ConfiguratorViewReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with the ConstraintLayout type
   * that the cast in bind guarantees.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final CardView cardViewFormat;

  @NonNull
  public final CardView cardViewNumberOfPages;

  @NonNull
  public final CardView cardViewNumberOfPhotos;

  @NonNull
  public final CardView cardViewPaperType;

  @NonNull
  public final ConstraintLayout containerBottomView;

  @NonNull
  public final ConstraintLayout containerFormat;

  @NonNull
  public final ConstraintLayout containerNumberOfPages;

  @NonNull
  public final ConstraintLayout containerNumberOfPhotos;

  @NonNull
  public final ConstraintLayout containerPaperType;

  /**
   * Guideline children are part of the inflated tree like any other view, so bind requires them
   * too.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final CustomImageView imvPhoto;

  @NonNull
  public final ImageView photobookBackgroundShadow;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView txtProductConfiguration;

  @NonNull
  public final TextView txtTotalPrice;

  @NonNull
  public final TextView txtTotalTitle;

  @NonNull
  public final TextView txvFormatValue;

  @NonNull
  public final TextView txvNumberOfPagesValue;

  @NonNull
  public final TextView txvNumberOfPhotosValue;

  @NonNull
  public final TextView txvPaperTypeValue;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private ConfiguratorViewReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull CardView cardViewFormat,
      @NonNull CardView cardViewNumberOfPages, @NonNull CardView cardViewNumberOfPhotos,
      @NonNull CardView cardViewPaperType, @NonNull ConstraintLayout containerBottomView,
      @NonNull ConstraintLayout containerFormat, @NonNull ConstraintLayout containerNumberOfPages,
      @NonNull ConstraintLayout containerNumberOfPhotos,
      @NonNull ConstraintLayout containerPaperType, @NonNull Guideline endGuideline,
      @NonNull ConstraintLayout imageFrame, @NonNull FrameLayout imageLoader,
      @NonNull CustomImageView imvPhoto, @NonNull ImageView photobookBackgroundShadow,
      @NonNull Guideline startGuideline, @NonNull TextView txtProductConfiguration,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalTitle,
      @NonNull TextView txvFormatValue, @NonNull TextView txvNumberOfPagesValue,
      @NonNull TextView txvNumberOfPhotosValue, @NonNull TextView txvPaperTypeValue,
      @NonNull View viewSeparator) {
    // Each argument is the view that bind found for the ID of the same name.
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardViewFormat = cardViewFormat;
    this.cardViewNumberOfPages = cardViewNumberOfPages;
    this.cardViewNumberOfPhotos = cardViewNumberOfPhotos;
    this.cardViewPaperType = cardViewPaperType;
    this.containerBottomView = containerBottomView;
    this.containerFormat = containerFormat;
    this.containerNumberOfPages = containerNumberOfPages;
    this.containerNumberOfPhotos = containerNumberOfPhotos;
    this.containerPaperType = containerPaperType;
    this.endGuideline = endGuideline;
    this.imageFrame = imageFrame;
    this.imageLoader = imageLoader;
    this.imvPhoto = imvPhoto;
    this.photobookBackgroundShadow = photobookBackgroundShadow;
    this.startGuideline = startGuideline;
    this.txtProductConfiguration = txtProductConfiguration;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalTitle = txtTotalTitle;
    this.txvFormatValue = txvFormatValue;
    this.txvNumberOfPagesValue = txvNumberOfPagesValue;
    this.txvNumberOfPhotosValue = txvNumberOfPhotosValue;
    this.txvPaperTypeValue = txvPaperTypeValue;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true the inflater would return parent rather than the
    // layout's own root, and bind must receive that root.
    View root = inflater.inflate(R.layout.configurator_view_review, parent, false);
    // Attaching happens here by hand, so a true attachToParent with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Takes the same path as a root inflated elsewhere, so both entry points fail the same way on
    // a missing view.
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewReviewBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the ID being tried is still known after a break.
    int id;
    // Each lookup that returns null breaks out of this block and leaves the later IDs untried.
    missingId: {
      id = R.id.btnAction;
      // findChildViewById is generic and takes its type from the variable, so a view with this ID
      // but another class fails here with ClassCastException rather than returning null.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The four cards are checked before the five containers. If cardViewPaperType and
      // containerFormat were both missing, cardViewPaperType would be named.
      id = R.id.cardViewFormat;
      CardView cardViewFormat = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFormat == null) {
        break missingId;
      }

      id = R.id.cardViewNumberOfPages;
      CardView cardViewNumberOfPages = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNumberOfPages == null) {
        break missingId;
      }

      id = R.id.cardViewNumberOfPhotos;
      CardView cardViewNumberOfPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNumberOfPhotos == null) {
        break missingId;
      }

      id = R.id.cardViewPaperType;
      CardView cardViewPaperType = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPaperType == null) {
        break missingId;
      }

      id = R.id.containerBottomView;
      ConstraintLayout containerBottomView = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomView == null) {
        break missingId;
      }

      id = R.id.containerFormat;
      ConstraintLayout containerFormat = ViewBindings.findChildViewById(rootView, id);
      if (containerFormat == null) {
        break missingId;
      }

      id = R.id.containerNumberOfPages;
      ConstraintLayout containerNumberOfPages = ViewBindings.findChildViewById(rootView, id);
      if (containerNumberOfPages == null) {
        break missingId;
      }

      id = R.id.containerNumberOfPhotos;
      ConstraintLayout containerNumberOfPhotos = ViewBindings.findChildViewById(rootView, id);
      if (containerNumberOfPhotos == null) {
        break missingId;
      }

      id = R.id.containerPaperType;
      ConstraintLayout containerPaperType = ViewBindings.findChildViewById(rootView, id);
      if (containerPaperType == null) {
        break missingId;
      }

      // endGuideline is checked several lookups ahead of startGuideline, so if both are absent
      // from the layout the error reports endGuideline.
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageFrame;
      ConstraintLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imvPhoto;
      CustomImageView imvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvPhoto == null) {
        break missingId;
      }

      id = R.id.photobookBackgroundShadow;
      ImageView photobookBackgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (photobookBackgroundShadow == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.txtProductConfiguration;
      TextView txtProductConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (txtProductConfiguration == null) {
        break missingId;
      }

      // Example: with txtTotalPrice, txtTotalTitle and viewSeparator all absent, the block breaks
      // here. id then holds R.id.txtTotalPrice, and only that name reaches the exception message.
      id = R.id.txtTotalPrice;
      TextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalTitle;
      TextView txtTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTitle == null) {
        break missingId;
      }

      id = R.id.txvFormatValue;
      TextView txvFormatValue = ViewBindings.findChildViewById(rootView, id);
      if (txvFormatValue == null) {
        break missingId;
      }

      id = R.id.txvNumberOfPagesValue;
      TextView txvNumberOfPagesValue = ViewBindings.findChildViewById(rootView, id);
      if (txvNumberOfPagesValue == null) {
        break missingId;
      }

      id = R.id.txvNumberOfPhotosValue;
      TextView txvNumberOfPhotosValue = ViewBindings.findChildViewById(rootView, id);
      if (txvNumberOfPhotosValue == null) {
        break missingId;
      }

      id = R.id.txvPaperTypeValue;
      TextView txvPaperTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (txvPaperTypeValue == null) {
        break missingId;
      }

      // Last of the twenty-four lookups; passing it is what lets control reach the constructor
      // call below.
      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even
      // though all children were found.
      return new ConfiguratorViewReviewBinding((ConstraintLayout) rootView, btnAction, cardViewFormat,
          cardViewNumberOfPages, cardViewNumberOfPhotos, cardViewPaperType, containerBottomView,
          containerFormat, containerNumberOfPages, containerNumberOfPhotos, containerPaperType,
          endGuideline, imageFrame, imageLoader, imvPhoto, photobookBackgroundShadow, startGuideline,
          txtProductConfiguration, txtTotalPrice, txtTotalTitle, txvFormatValue,
          txvNumberOfPagesValue, txvNumberOfPhotosValue, txvPaperTypeValue, viewSeparator);
    }
    // The local can reuse the label's name because Java keeps labels and variables apart;
    // getResourceName yields the package:type/entry form, for example <package>:id/txtTotalPrice.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull return
    // type of bind true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
