/*
 * Binds the ten required children of the choose_payment_view layout, including a ConstraintLayout
 * Group, to typed public fields. The inflate methods create the tree and delegate to bind. bind
 * resolves each id in order and constructs the binding only when every lookup succeeds; otherwise
 * it throws, naming the first absent id. getRoot returns the ConstraintLayout top view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvelio.view.R;

public final class ChoosePaymentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addableLayout;

  @NonNull
  public final CardView counterSignCard;

  /**
   * A Group is a View in the hierarchy with its own id, so it is looked up and required like the
   * other children.
   */
  @NonNull
  public final Group lastContainer;

  @NonNull
  public final ImageView paymentImage;

  /**
   * The field name is the camel-case form of the payment_mark_container id used in bind.
   */
  @NonNull
  public final LinearLayout paymentMarkContainer;

  @NonNull
  public final TextView paymentTitle;

  /**
   * Unlike separatorLeft and separatorRight, which are plain Views, separator is a TextView, and
   * bind requires it under that type.
   */
  @NonNull
  public final TextView separator;

  @NonNull
  public final ConstraintLayout separatorContainer;

  @NonNull
  public final View separatorLeft;

  @NonNull
  public final View separatorRight;

  /**
   * Called only by bind, after all ten children were found.
   */
  private ChoosePaymentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addableLayout, @NonNull CardView counterSignCard,
      @NonNull Group lastContainer, @NonNull ImageView paymentImage,
      @NonNull LinearLayout paymentMarkContainer, @NonNull TextView paymentTitle,
      @NonNull TextView separator, @NonNull ConstraintLayout separatorContainer,
      @NonNull View separatorLeft, @NonNull View separatorRight) {
    this.rootView = rootView;
    this.addableLayout = addableLayout;
    this.counterSignCard = counterSignCard;
    this.lastContainer = lastContainer;
    this.paymentImage = paymentImage;
    this.paymentMarkContainer = paymentMarkContainer;
    this.paymentTitle = paymentTitle;
    this.separator = separator;
    this.separatorContainer = separatorContainer;
    this.separatorLeft = separatorLeft;
    this.separatorRight = separatorRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root; the parent, if any, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.choose_payment_view, parent, false);
    // With this flag true the parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePaymentViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break exits the block to the throw below, with id holding the lookup that failed.
    missingId: {
      id = R.id.addableLayout;
      LinearLayout addableLayout = ViewBindings.findChildViewById(rootView, id);
      if (addableLayout == null) {
        break missingId;
      }

      id = R.id.counterSignCard;
      CardView counterSignCard = ViewBindings.findChildViewById(rootView, id);
      if (counterSignCard == null) {
        break missingId;
      }

      id = R.id.lastContainer;
      Group lastContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastContainer == null) {
        break missingId;
      }

      id = R.id.paymentImage;
      ImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      // This is the only id in this binding written in snake case, so a failure at this step
      // reports payment_mark_container, not the field name.
      id = R.id.payment_mark_container;
      LinearLayout paymentMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMarkContainer == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorContainer;
      ConstraintLayout separatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (separatorContainer == null) {
        break missingId;
      }

      id = R.id.separatorLeft;
      View separatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (separatorLeft == null) {
        break missingId;
      }

      id = R.id.separatorRight;
      View separatorRight = ViewBindings.findChildViewById(rootView, id);
      if (separatorRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all children
      // were found.
      return new ChoosePaymentViewBinding((ConstraintLayout) rootView, addableLayout, counterSignCard,
          lastContainer, paymentImage, paymentMarkContainer, paymentTitle, separator,
          separatorContainer, separatorLeft, separatorRight);
    }
    // Resolves id to its full resource name; getResourceName throws its own
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException rather than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
