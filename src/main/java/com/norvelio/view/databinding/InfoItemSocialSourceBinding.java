/*
 * Binds the social-source card layout: a CardView root that holds an icon, title and
 * additional-info texts, an action button, an info ConstraintLayout and a LollipopFixWebView.
 * inflate builds the tree from its layout resource and passes it to bind. bind resolves six
 * children by id in order and returns a binding only when all of them are found. The card field is
 * the root view itself rather than a looked-up child.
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

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.LollipopFixWebView;
import com.norvelio.view.R;

public final class InfoItemSocialSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind takes it from the cast root, not from a lookup.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final ConstraintLayout info;

  /**
   * bind's generic lookup assigns to this type, so a view of another class under this id fails
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaterialButton txtActionLabel;

  @NonNull
  public final TextView txtAdditionalInfo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LollipopFixWebView webView;

  private InfoItemSocialSourceBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView imvIcon, @NonNull ConstraintLayout info,
      @NonNull MaterialButton txtActionLabel, @NonNull TextView txtAdditionalInfo,
      @NonNull TextView txtTitle, @NonNull LollipopFixWebView webView) {
    this.rootView = rootView;
    this.card = card;
    this.imvIcon = imvIcon;
    this.info = info;
    this.txtActionLabel = txtActionLabel;
    this.txtAdditionalInfo = txtAdditionalInfo;
    this.txtTitle = txtTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemSocialSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoItemSocialSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the CardView root is returned, not the parent.
    View root = inflater.inflate(R.layout.info_item_social_source, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoItemSocialSourceBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child can be reported.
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
      MaterialButton txtActionLabel = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.webView;
      LollipopFixWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as card.
      return new InfoItemSocialSourceBinding((CardView) rootView, card, imvIcon, info,
          txtActionLabel, txtAdditionalInfo, txtTitle, webView);
    }
    // Names the first missing child. For example, without webView all five earlier lookups pass
    // and id still holds R.id.webView at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
