/*
 * Binds the delivery address-entry layout: a proceed button, two frame containers, a list
 * container for known addresses, a radio button and a scroll view. Inflate builds the tree and
 * calls bind, which looks up the six children in order and returns a binding only if all were
 * found. Otherwise bind throws a NullPointerException naming the first absent id. The root is cast
 * to ConstraintLayout.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.R;

public final class CheckoutViewDeliveryInsertaddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field types must match the classes in the layout, because each lookup casts to the declared
   * type at assignment.
   */
  @NonNull
  public final MaterialButton btnProceed;

  @NonNull
  public final FrameLayout formFrame;

  /**
   * Typed as a plain LinearLayout, so this binding only gives access to the container. Any rows
   * inside it are not bound here and must be found or added separately.
   */
  @NonNull
  public final LinearLayout knownAddressesList;

  @NonNull
  public final RadioButton radioNewAddress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout selectorFrame;

  /**
   * Private, so every instance comes from bind with all six views resolved.
   */
  private CheckoutViewDeliveryInsertaddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnProceed, @NonNull FrameLayout formFrame,
      @NonNull LinearLayout knownAddressesList, @NonNull RadioButton radioNewAddress,
      @NonNull ScrollView scrollView, @NonNull FrameLayout selectorFrame) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.formFrame = formFrame;
    this.knownAddressesList = knownAddressesList;
    this.radioNewAddress = radioNewAddress;
    this.scrollView = scrollView;
    this.selectorFrame = selectorFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, no attachment, so the root has no container-specific layout
   * params until added.
   */
  @NonNull
  public static CheckoutViewDeliveryInsertaddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewDeliveryInsertaddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout attributes resolve for that parent type
    // and the call returns the layout root. The manual addView below then does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_view_delivery_insertaddress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutViewDeliveryInsertaddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A labeled block lets every check share one failure path. A break lands after the block,
    // where id still names the failed lookup.
    missingId: {
      id = R.id.btnProceed;
      MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.formFrame;
      FrameLayout formFrame = ViewBindings.findChildViewById(rootView, id);
      if (formFrame == null) {
        break missingId;
      }

      id = R.id.knownAddressesList;
      LinearLayout knownAddressesList = ViewBindings.findChildViewById(rootView, id);
      if (knownAddressesList == null) {
        break missingId;
      }

      id = R.id.radioNewAddress;
      // If this id belongs to a view of a different class, the implicit cast throws
      // ClassCastException instead of producing null.
      RadioButton radioNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (radioNewAddress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // If both scrollView and selectorFrame are absent, only scrollView is reported, because the
      // block exits at the first null.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectorFrame;
      FrameLayout selectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectorFrame == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; a different top element fails here.
      return new CheckoutViewDeliveryInsertaddressBinding((ConstraintLayout) rootView, btnProceed,
          formFrame, knownAddressesList, radioNewAddress, scrollView, selectorFrame);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
