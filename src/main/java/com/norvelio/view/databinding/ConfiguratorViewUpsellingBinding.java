/*
 * Binds the configurator_view_upselling layout and exposes its ConstraintLayout root and nine
 * required child views, among them a VideoView and two FrameLayouts, as public final fields. The
 * inflate overloads inflate the layout resource and pass the resulting root to bind; bind can also
 * wrap a root inflated elsewhere. bind resolves the nine IDs in a fixed order and constructs the
 * object only after all of them succeed, so its fields are never null. The first unresolved ID is
 * named in a NullPointerException.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class ConfiguratorViewUpsellingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final FrameLayout imageLoader;

  @NonNull
  public final ImageView imgUpselling;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final TextView txvPriceDifference;

  @NonNull
  public final TextView txvUpsellingDescription;

  @NonNull
  public final TextView txvUpsellingTitle;

  @NonNull
  public final VideoView videoUpselling;

  /**
   * Private, so the only way to get an instance is through the checked path in bind.
   */
  private ConfiguratorViewUpsellingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull FrameLayout imageLoader, @NonNull ImageView imgUpselling,
      @NonNull FrameLayout mediaFrame, @NonNull TextView txvPriceDifference,
      @NonNull TextView txvUpsellingDescription, @NonNull TextView txvUpsellingTitle,
      @NonNull VideoView videoUpselling) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imageLoader = imageLoader;
    this.imgUpselling = imgUpselling;
    this.mediaFrame = mediaFrame;
    this.txvPriceDifference = txvPriceDifference;
    this.txvUpsellingDescription = txvUpsellingDescription;
    this.txvUpsellingTitle = txvUpsellingTitle;
    this.videoUpselling = videoUpselling;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewUpsellingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent whose layout params it could apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewUpsellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because with true the inflater returns the parent instead of the
    // layout root that bind must get.
    View root = inflater.inflate(R.layout.configurator_view_upselling, parent, false);
    // Attaching is left to this addView call; with a null parent and attachToParent true it throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewUpsellingBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that its last value survives a break and shows which
    // lookup failed.
    int id;
    // Each null lookup ends the block early. If imgUpselling and videoUpselling are both absent,
    // imgUpselling is reported, because it is tried fourth and videoUpselling ninth.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      FrameLayout imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imgUpselling;
      ImageView imgUpselling = ViewBindings.findChildViewById(rootView, id);
      if (imgUpselling == null) {
        break missingId;
      }

      id = R.id.mediaFrame;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = R.id.txvPriceDifference;
      TextView txvPriceDifference = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceDifference == null) {
        break missingId;
      }

      id = R.id.txvUpsellingDescription;
      TextView txvUpsellingDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvUpsellingDescription == null) {
        break missingId;
      }

      id = R.id.txvUpsellingTitle;
      TextView txvUpsellingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvUpsellingTitle == null) {
        break missingId;
      }

      // videoUpselling is the final lookup; control reaches the constructor only after it
      // succeeds.
      id = R.id.videoUpselling;
      VideoView videoUpselling = ViewBindings.findChildViewById(rootView, id);
      if (videoUpselling == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ConfiguratorViewUpsellingBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          imageLoader, imgUpselling, mediaFrame, txvPriceDifference, txvUpsellingDescription,
          txvUpsellingTitle, videoUpselling);
    }
    // Reached only through a break. The local may share the label's name, and getResourceName
    // gives a form like <package>:id/videoUpselling.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
