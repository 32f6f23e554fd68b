/*
 * Binds the template_list_view layout, a RelativeLayout holding one RecyclerView, so callers reach
 * the list through the recycler field instead of looking it up. inflate creates the tree, and bind
 * validates and wraps it.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class TemplateListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once by bind after the lookup succeeds, so it is never null on a constructed binding.
   */
  @NonNull
  public final RecyclerView recycler;

  private TemplateListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflated RelativeLayout is returned detached. When parent is
    // non-null, the layout still gets layout params from it.
    View root = inflater.inflate(R.layout.template_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListViewBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new TemplateListViewBinding((RelativeLayout) rootView, recycler);
    }
    // Only recycler is checked, so any failure here names the recycler id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
