/*
 * Wraps the views of the choose_shop_view layout in typed final fields, so callers reach the
 * search field, shop list, empty-state views, loader and toolbar without doing their own lookups.
 * Both inflate overloads end in bind, which can also take a root that was inflated elsewhere. bind
 * checks each required child in a fixed order and throws on the first one it cannot find;
 * otherwise it returns one instance whose fields never change. The toolbar child is exposed as a
 * nested CommonBottomsheetToolbarBinding instead of as a plain view.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.norvelio.view.R;

public final class ChooseShopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editSearch;

  @NonNull
  public final LinearLayout emptyListLayout;

  @NonNull
  public final ImageView imvMyLocation;

  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final TextView noShopsFoundDescription;

  @NonNull
  public final ImageView noShopsFoundImage;

  @NonNull
  public final TextView noShopsFoundTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CardView searchBox;

  /**
   * Nested binding whose root is the child found under the toolbar ID, not a separately inflated
   * view.
   */
  @NonNull
  public final CommonBottomsheetToolbarBinding toolbar;

  private ChooseShopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editSearch, @NonNull LinearLayout emptyListLayout,
      @NonNull ImageView imvMyLocation, @NonNull ConstraintLayout loader,
      @NonNull TextView noShopsFoundDescription, @NonNull ImageView noShopsFoundImage,
      @NonNull TextView noShopsFoundTitle, @NonNull RecyclerView recycler,
      @NonNull CardView searchBox, @NonNull CommonBottomsheetToolbarBinding toolbar) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.emptyListLayout = emptyListLayout;
    this.imvMyLocation = imvMyLocation;
    this.loader = loader;
    this.noShopsFoundDescription = noShopsFoundDescription;
    this.noShopsFoundImage = noShopsFoundImage;
    this.noShopsFoundTitle = noShopsFoundTitle;
    this.recycler = recycler;
    this.searchBox = searchBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseShopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root gets no parent LayoutParams, so its layout_ attributes are
    // dropped until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseShopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams of the parent's type for the root.
    // Passing false makes inflate return the layout root rather than the parent, and bind needs
    // the layout root. Attaching is done afterwards, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_shop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseShopViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still set to the ID that failed, and control falls
    // through to the error path after it. Lookups run in field order, so if both searchBox and
    // toolbar are absent the message names searchBox.
    missingId: {
      id = R.id.editSearch;
      TextInputEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.emptyListLayout;
      LinearLayout emptyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLayout == null) {
        break missingId;
      }

      id = R.id.imvMyLocation;
      ImageView imvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imvMyLocation == null) {
        break missingId;
      }

      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.noShopsFoundDescription;
      TextView noShopsFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (noShopsFoundDescription == null) {
        break missingId;
      }

      id = R.id.noShopsFoundImage;
      ImageView noShopsFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (noShopsFoundImage == null) {
        break missingId;
      }

      id = R.id.noShopsFoundTitle;
      TextView noShopsFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (noShopsFoundTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchBox;
      CardView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Held as a plain View because the nested bind casts it to MaterialToolbar; an included
      // toolbar of another type throws ClassCastException there.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CommonBottomsheetToolbarBinding binding_toolbar = CommonBottomsheetToolbarBinding.bind(toolbar);

      // The layout root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChooseShopViewBinding((ConstraintLayout) rootView, editSearch, emptyListLayout,
          imvMyLocation, loader, noShopsFoundDescription, noShopsFoundImage, noShopsFoundTitle,
          recycler, searchBox, binding_toolbar);
    }
    // getResourceName returns package:type/entry, so a missing recycler gives a message ending in
    // :id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
