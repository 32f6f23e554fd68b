/*
 * Binds one album entry of an album list: a ConstraintLayout root with a thumbnail image, a
 * folder-name text and a picture-counter text. inflate builds the tree from the layout resource
 * and passes it to bind. bind finds the three children in order and creates the binding only when
 * all are present, so its fields are never null.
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

import com.norvelio.view.R;

public final class MediaItemAlbumlistAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvThumbnail;

  @NonNull
  public final TextView txtFolderName;

  @NonNull
  public final TextView txtPicturesCounter;

  private MediaItemAlbumlistAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvThumbnail, @NonNull TextView txtFolderName,
      @NonNull TextView txtPicturesCounter) {
    this.rootView = rootView;
    this.imvThumbnail = imvThumbnail;
    this.txtFolderName = txtFolderName;
    this.txtPicturesCounter = txtPicturesCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemAlbumlistAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemAlbumlistAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind gets the entry's own root, while the parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.media_item_albumlist_album, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemAlbumlistAlbumBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.imvThumbnail;
      ImageView imvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imvThumbnail == null) {
        break missingId;
      }

      id = R.id.txtFolderName;
      TextView txtFolderName = ViewBindings.findChildViewById(rootView, id);
      if (txtFolderName == null) {
        break missingId;
      }

      id = R.id.txtPicturesCounter;
      TextView txtPicturesCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtPicturesCounter == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new MediaItemAlbumlistAlbumBinding((ConstraintLayout) rootView, imvThumbnail,
          txtFolderName, txtPicturesCounter);
    }
    // For example, a missing txtFolderName leaves id at R.id.txtFolderName, and txtPicturesCounter
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
