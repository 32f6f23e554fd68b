/*
 * Holds typed references to the views of the checkout_view_address_form layout: text inputs and
 * their TextInputLayout wrappers, buttons, error and info texts, separators, scroll and section
 * containers, and a nested toolbar binding. Callers get an instance only through inflate or bind.
 * inflate builds the view tree and hands its root to bind, which looks up each required child by
 * id and then either builds the binding or throws. All fields are final and set once in the
 * private constructor, so each binding stays tied to the one tree it was built from.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvelio.view.R;

/**
 * Instances exist only after bind has found all 36 child views it checks, so every public field
 * can be read without a null check.
 */
public final class CheckoutViewAddressFormBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the view passed to it to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autocomplete;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText editArea;

  @NonNull
  public final TextInputEditText editCity;

  @NonNull
  public final TextInputEditText editCountry;

  @NonNull
  public final TextInputEditText editFlat;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editNumber;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputEditText editPhonePrefix;

  @NonNull
  public final TextInputEditText editStreet;

  @NonNull
  public final TextInputEditText editSurname;

  @NonNull
  public final TextInputEditText editZipCode;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorMessageAutocomplete;

  @NonNull
  public final TextView infoPhone;

  @NonNull
  public final ConstraintLayout phoneSection;

  /**
   * This is the child LinearLayout whose id is root. It is a different view from the
   * ConstraintLayout returned by getRoot, so use getRoot when adding or removing the whole form.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NestedScrollView scrollable;

  @NonNull
  public final MaterialButton searchAgain;

  @NonNull
  public final TextView separator;

  @NonNull
  public final ConstraintLayout separatorContainer;

  @NonNull
  public final View separatorLeft;

  @NonNull
  public final View separatorRight;

  @NonNull
  public final TextInputLayout tilArea;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final TextInputLayout tilFlat;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilNumber;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilPhonePrefix;

  @NonNull
  public final TextInputLayout tilStreet;

  @NonNull
  public final TextInputLayout tilSurname;

  @NonNull
  public final TextInputLayout tilZipCode;

  /**
   * Nested binding for the toolbar, built by CommonBottomsheetToolbarBinding.bind from the view
   * with id toolbar; the raw view itself is not kept.
   */
  @NonNull
  public final CommonBottomsheetToolbarBinding toolbar;

  /**
   * Private so that the only path to an instance runs through bind, which has already rejected a
   * null for every argument. The constructor only stores the references and does no lookups.
   */
  private CheckoutViewAddressFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autocomplete, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText editArea, @NonNull TextInputEditText editCity,
      @NonNull TextInputEditText editCountry, @NonNull TextInputEditText editFlat,
      @NonNull TextInputEditText editName, @NonNull TextInputEditText editNumber,
      @NonNull TextInputEditText editPhone, @NonNull TextInputEditText editPhonePrefix,
      @NonNull TextInputEditText editStreet, @NonNull TextInputEditText editSurname,
      @NonNull TextInputEditText editZipCode, @NonNull TextView errorMessage,
      @NonNull TextView errorMessageAutocomplete, @NonNull TextView infoPhone,
      @NonNull ConstraintLayout phoneSection, @NonNull LinearLayout root,
      @NonNull NestedScrollView scrollable, @NonNull MaterialButton searchAgain,
      @NonNull TextView separator, @NonNull ConstraintLayout separatorContainer,
      @NonNull View separatorLeft, @NonNull View separatorRight, @NonNull TextInputLayout tilArea,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilCountry,
      @NonNull TextInputLayout tilFlat, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilPhonePrefix, @NonNull TextInputLayout tilStreet,
      @NonNull TextInputLayout tilSurname, @NonNull TextInputLayout tilZipCode,
      @NonNull CommonBottomsheetToolbarBinding toolbar) {
    this.rootView = rootView;
    this.autocomplete = autocomplete;
    this.btnSave = btnSave;
    this.editArea = editArea;
    this.editCity = editCity;
    this.editCountry = editCountry;
    this.editFlat = editFlat;
    this.editName = editName;
    this.editNumber = editNumber;
    this.editPhone = editPhone;
    this.editPhonePrefix = editPhonePrefix;
    this.editStreet = editStreet;
    this.editSurname = editSurname;
    this.editZipCode = editZipCode;
    this.errorMessage = errorMessage;
    this.errorMessageAutocomplete = errorMessageAutocomplete;
    this.infoPhone = infoPhone;
    this.phoneSection = phoneSection;
    this.root = root;
    this.scrollable = scrollable;
    this.searchAgain = searchAgain;
    this.separator = separator;
    this.separatorContainer = separatorContainer;
    this.separatorLeft = separatorLeft;
    this.separatorRight = separatorRight;
    this.tilArea = tilArea;
    this.tilCity = tilCity;
    this.tilCountry = tilCountry;
    this.tilFlat = tilFlat;
    this.tilName = tilName;
    this.tilNumber = tilNumber;
    this.tilPhone = tilPhone;
    this.tilPhonePrefix = tilPhonePrefix;
    this.tilStreet = tilStreet;
    this.tilSurname = tilSurname;
    this.tilZipCode = tilZipCode;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding by returning the stored top-level layout; the same instance comes back
   * on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot to a parent.
   */
  @NonNull
  public static CheckoutViewAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutViewAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false. With true, inflate would return the parent instead of the layout's own
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.checkout_view_address_form, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps an already inflated tree to a binding. Lookups run in a fixed order and stop at the first
   * absent id. For example, if autocomplete is present but btnSave is not, the block is left with
   * id equal to R.id.btnSave, and none of the later views is searched.
   */
  @NonNull
  public static CheckoutViewAddressFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, so whichever check fails, id already names the view
      // that was not found.
      id = R.id.autocomplete;
      TextView autocomplete = ViewBindings.findChildViewById(rootView, id);
      if (autocomplete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editArea;
      TextInputEditText editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.editCity;
      TextInputEditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.editCountry;
      TextInputEditText editCountry = ViewBindings.findChildViewById(rootView, id);
      if (editCountry == null) {
        break missingId;
      }

      id = R.id.editFlat;
      TextInputEditText editFlat = ViewBindings.findChildViewById(rootView, id);
      if (editFlat == null) {
        break missingId;
      }

      id = R.id.editName;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNumber;
      TextInputEditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.editPhone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.editPhonePrefix;
      TextInputEditText editPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (editPhonePrefix == null) {
        break missingId;
      }

      id = R.id.editStreet;
      TextInputEditText editStreet = ViewBindings.findChildViewById(rootView, id);
      if (editStreet == null) {
        break missingId;
      }

      id = R.id.editSurname;
      TextInputEditText editSurname = ViewBindings.findChildViewById(rootView, id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.editZipCode;
      TextInputEditText editZipCode = ViewBindings.findChildViewById(rootView, id);
      if (editZipCode == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorMessageAutocomplete;
      TextView errorMessageAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageAutocomplete == null) {
        break missingId;
      }

      id = R.id.infoPhone;
      TextView infoPhone = ViewBindings.findChildViewById(rootView, id);
      if (infoPhone == null) {
        break missingId;
      }

      id = R.id.phoneSection;
      ConstraintLayout phoneSection = ViewBindings.findChildViewById(rootView, id);
      if (phoneSection == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.scrollable;
      NestedScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
      if (scrollable == null) {
        break missingId;
      }

      id = R.id.searchAgain;
      MaterialButton searchAgain = ViewBindings.findChildViewById(rootView, id);
      if (searchAgain == null) {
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

      id = R.id.tilArea;
      TextInputLayout tilArea = ViewBindings.findChildViewById(rootView, id);
      if (tilArea == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilCountry;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.tilFlat;
      TextInputLayout tilFlat = ViewBindings.findChildViewById(rootView, id);
      if (tilFlat == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilNumber;
      TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilNumber == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilPhonePrefix;
      TextInputLayout tilPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tilPhonePrefix == null) {
        break missingId;
      }

      id = R.id.tilStreet;
      TextInputLayout tilStreet = ViewBindings.findChildViewById(rootView, id);
      if (tilStreet == null) {
        break missingId;
      }

      id = R.id.tilSurname;
      TextInputLayout tilSurname = ViewBindings.findChildViewById(rootView, id);
      if (tilSurname == null) {
        break missingId;
      }

      id = R.id.tilZipCode;
      TextInputLayout tilZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tilZipCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding built from it is stored; the
      // same null check applies before it is wrapped.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so CommonBottomsheetToolbarBinding.bind is never
      // handed null from here.
      CommonBottomsheetToolbarBinding binding_toolbar = CommonBottomsheetToolbarBinding.bind(toolbar);

      // Reached only when all 36 lookups succeeded. The cast throws ClassCastException when the
      // view given to bind is not a ConstraintLayout.
      return new CheckoutViewAddressFormBinding((ConstraintLayout) rootView, autocomplete, btnSave,
          editArea, editCity, editCountry, editFlat, editName, editNumber, editPhone,
          editPhonePrefix, editStreet, editSurname, editZipCode, errorMessage,
          errorMessageAutocomplete, infoPhone, phoneSection, root, scrollable, searchAgain,
          separator, separatorContainer, separatorLeft, separatorRight, tilArea, tilCity,
          tilCountry, tilFlat, tilName, tilNumber, tilPhone, tilPhonePrefix, tilStreet, tilSurname,
          tilZipCode, binding_toolbar);
    }
    // Runs only after a break. It turns the numeric id into its resource name, of the form
    // package:id/entry, so the message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with absent fields.
    // With btnSave missing, the message ends in the resource name of btnSave.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
