/*
 * Creates the binding for the contact card item. Its root CardView is also exposed as the card
 * field, alongside an icon, an info ConstraintLayout and three TextViews for title, extra info and
 * action label. Either inflate overload inflates the layout and calls bind. bind reuses the root
 * as card, then finds the other five children by id in order, throwing a NullPointerException with
 * the name of the first missing one. The private constructor receives the same CardView twice, so
 * card and getRoot() refer to one object.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class InfoItemContactsContactcardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, not a separate child card.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final TextView txtActionLabel;

  @NonNull
  public final TextView txtAdditionalInfo;

  @NonNull
  public final TextView txtTitle;

  private InfoItemContactsContactcardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView imvIcon, @NonNull ConstraintLayout info, @NonNull TextView txtActionLabel,
      @NonNull TextView txtAdditionalInfo, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.imvIcon = imvIcon;
    this.info = info;
    this.txtActionLabel = txtActionLabel;
    this.txtAdditionalInfo = txtAdditionalInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemContactsContactcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoItemContactsContactcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the CardView; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.info_item_contacts_contactcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoItemContactsContactcardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The card is the root, so it is cast instead of looked up. This runs before any id is set,
      // so a root that is not a CardView throws ClassCastException rather than reaching the
      // missing-id message.
      CardView card = (CardView) rootView;

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.txtActionLabel;
      TextView txtActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtActionLabel == null) {
        break missingId;
      }

      id = R.id.txtAdditionalInfo;
      TextView txtAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new InfoItemContactsContactcardBinding((CardView) rootView, card, imvIcon, info,
          txtActionLabel, txtAdditionalInfo, txtTitle);
    }
    // Reached only by a break, so id holds the last lookup attempted, which is turned here into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
