/*
 * Binds the template_lookup_card_item layout, a MaterialCardView with one image view and three
 * text views. inflate produces the card and passes it to bind. bind resolves the four children in
 * order and constructs the binding only when every one is found; otherwise it throws with the
 * first missing id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvelio.view.R;

public final class TemplateLookupCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imvCard;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvStartingPrice;

  @NonNull
  public final TextView txvTitle;

  /**
   * Private, so the only way to get a binding is through bind, which guarantees each argument is
   * non-null.
   */
  private TemplateLookupCardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imvCard, @NonNull TextView txvInfo, @NonNull TextView txvStartingPrice,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.imvCard = imvCard;
    this.txvInfo = txvInfo;
    this.txvStartingPrice = txvStartingPrice;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLookupCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLookupCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself. With true it would return the
    // parent instead, and the cast in bind would fail unless the parent were a MaterialCardView.
    View root = inflater.inflate(R.layout.template_lookup_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLookupCardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imvCard;
      ImageView imvCard = ViewBindings.findChildViewById(rootView, id);
      if (imvCard == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvStartingPrice;
      TextView txvStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txvStartingPrice == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Requires the bound view to be a MaterialCardView; a view of any other type throws
      // ClassCastException.
      return new TemplateLookupCardItemBinding((MaterialCardView) rootView, imvCard, txvInfo,
          txvStartingPrice, txvTitle);
    }
    // For example, if imvCard and txvInfo resolve but txvStartingPrice does not, id still holds
    // R.id.txvStartingPrice and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
