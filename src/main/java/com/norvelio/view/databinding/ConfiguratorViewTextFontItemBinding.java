/*
 * Binds the configurator_view_text_font_item layout: a ConstraintLayout root with a
 * CircleImageView, an ImageView and a TextView as required children. It looks up the same R.id
 * constants imvColor and imvSelectedDot as the text color item binding, but under a root from its
 * own layout resource. Both inflate methods funnel into bind, which returns an instance only when
 * all three IDs resolve and otherwise throws NullPointerException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ConfiguratorViewTextFontItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imvColor;

  @NonNull
  public final ImageView imvSelectedDot;

  @NonNull
  public final TextView txvFontPreview;

  private ConfiguratorViewTextFontItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imvColor, @NonNull ImageView imvSelectedDot,
      @NonNull TextView txvFontPreview) {
    this.rootView = rootView;
    this.imvColor = imvColor;
    this.imvSelectedDot = imvSelectedDot;
    this.txvFontPreview = txvFontPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorViewTextFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorViewTextFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the layout root, not the parent, as the
    // view that bind receives.
    View root = inflater.inflate(R.layout.configurator_view_text_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorViewTextFontItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imvColor, imvSelectedDot, txvFontPreview. If only txvFontPreview is missing, two
    // views are found first and then id names R.id.txvFontPreview in the error.
    missingId: {
      id = R.id.imvColor;
      CircleImageView imvColor = ViewBindings.findChildViewById(rootView, id);
      if (imvColor == null) {
        break missingId;
      }

      id = R.id.imvSelectedDot;
      ImageView imvSelectedDot = ViewBindings.findChildViewById(rootView, id);
      if (imvSelectedDot == null) {
        break missingId;
      }

      id = R.id.txvFontPreview;
      TextView txvFontPreview = ViewBindings.findChildViewById(rootView, id);
      if (txvFontPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ConfiguratorViewTextFontItemBinding((ConstraintLayout) rootView, imvColor,
          imvSelectedDot, txvFontPreview);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
