/*
 * Gives typed access to the views of the media_view_image_picker layout: two buttons, a nested
 * ConstraintLayout, a RecyclerView and three text views, plus the root. Callers reach an instance
 * through inflate, which builds the layout and hands its root to bind, or through bind on an
 * existing tree. bind resolves every required child by id before calling the private constructor,
 * and throws as soon as one is missing.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class MediaViewImagePickerBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; it is never looked up by id, only cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPick;

  @NonNull
  public final MaterialButton btnSelectAll;

  @NonNull
  public final ConstraintLayout buttomLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtAlbumTitle;

  @NonNull
  public final TextView txvMaxSelectableImages;

  @NonNull
  public final TextView txvSelectedImagesNumber;

  /**
   * Reached only from bind, after every view has passed its null check.
   */
  private MediaViewImagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPick, @NonNull MaterialButton btnSelectAll,
      @NonNull ConstraintLayout buttomLayout, @NonNull RecyclerView recycler,
      @NonNull TextView txtAlbumTitle, @NonNull TextView txvMaxSelectableImages,
      @NonNull TextView txvSelectedImagesNumber) {
    this.rootView = rootView;
    this.btnPick = btnPick;
    this.btnSelectAll = btnSelectAll;
    this.buttomLayout = buttomLayout;
    this.recycler = recycler;
    this.txtAlbumTitle = txtAlbumTitle;
    this.txvMaxSelectableImages = txvMaxSelectableImages;
    this.txvSelectedImagesNumber = txvSelectedImagesNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the root itself, which is then
    // added by hand below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_view_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewImagePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed; the
    // checks run in this order, so if recycler and txtAlbumTitle are both missing, only recycler
    // is reported.
    missingId: {
      id = R.id.btnPick;
      MaterialButton btnPick = ViewBindings.findChildViewById(rootView, id);
      if (btnPick == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      MaterialButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.buttomLayout;
      ConstraintLayout buttomLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txtAlbumTitle;
      TextView txtAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumTitle == null) {
        break missingId;
      }

      id = R.id.txvMaxSelectableImages;
      TextView txvMaxSelectableImages = ViewBindings.findChildViewById(rootView, id);
      if (txvMaxSelectableImages == null) {
        break missingId;
      }

      id = R.id.txvSelectedImagesNumber;
      TextView txvSelectedImagesNumber = ViewBindings.findChildViewById(rootView, id);
      if (txvSelectedImagesNumber == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout, even when every child was found.
      return new MediaViewImagePickerBinding((ConstraintLayout) rootView, btnPick, btnSelectAll,
          buttomLayout, recycler, txtAlbumTitle, txvMaxSelectableImages, txvSelectedImagesNumber);
    }
    // getResourceName converts the numeric id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
