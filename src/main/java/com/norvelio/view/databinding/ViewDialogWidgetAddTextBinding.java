/*
 * Binds a dialog layout made of a ConstraintLayout root holding one RecyclerView. inflate creates
 * the tree and passes its root to bind. bind finds the recycler by id or throws a
 * NullPointerException naming that id.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ViewDialogWidgetAddTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  private ViewDialogWidgetAddTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogWidgetAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogWidgetAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The addView below does so only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_dialog_widget_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogWidgetAddTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, this is the only id the exception below can name.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ViewDialogWidgetAddTextBinding((ConstraintLayout) rootView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
