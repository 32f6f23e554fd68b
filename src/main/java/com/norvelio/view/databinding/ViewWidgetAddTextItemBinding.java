/*
 * Wraps a layout whose root is a CardView holding an image and a title text, exposing the two
 * children as typed fields. Callers either use an inflate overload, which inflates the layout and
 * hands it to bind, or pass an existing view to bind directly. Bind resolves both children and
 * returns the wrapper, or throws if one is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ViewWidgetAddTextItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imagePage;

    @NonNull
    public final TextView txvTitle;

    private ViewWidgetAddTextItemBinding(@NonNull CardView rootView, @NonNull ImageView imagePage,
                                         @NonNull TextView txvTitle) {
        this.rootView = rootView;
        this.imagePage = imagePage;
        this.txvTitle = txvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWidgetAddTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetAddTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the view is added afterwards, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_widget_add_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetAddTextItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.imagePage;
            ImageView imagePage = ViewBindings.findChildViewById(rootView, id);
            if (imagePage == null) {
                break missingId;
            }

            id = R.id.txvTitle;
            TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvTitle == null) {
                break missingId;
            }

            // The cast requires the given root to be a CardView; any other root type throws
            // ClassCastException.
            return new ViewWidgetAddTextItemBinding((CardView) rootView, imagePage, txvTitle);
        }
        // Converts the failing numeric id to its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
