/*
 * Gives typed access to every view of the edit_order_address_form layout, including a toolbar that
 * is bound through a nested CommonBottomsheetToolbarBinding. The inflate overloads build the
 * layout and pass its root to bind. bind looks up thirty required children in a fixed order, then
 * binds the toolbar's own views and builds the holder. If any lookup fails, bind stops at once and
 * throws a NullPointerException carrying the resource name of that ID, so a binding either holds
 * every view or is never created. The holder has no mutable state.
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
 * Built only through bind, because the constructor is private. Every field is therefore non-null
 * and fixed for the life of the binding.
 */
public final class EditOrderAddressFormBinding implements ViewBinding {
  /**
   * ConstraintLayout at the top of the layout, returned by getRoot. It is a different view from
   * the LinearLayout held in the field named root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The edit fields and the til fields below are found under separate IDs. The binding itself does
   * not pair an edit field with its til field, so any such pairing lives in the layout XML.
   */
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
  public final TextView infoPhone;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final ConstraintLayout phoneSection;

  /**
   * LinearLayout found under the ID root. It is a child of rootView, not rootView itself, so code
   * that needs the view getRoot returns must use getRoot and not this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NestedScrollView scrollable;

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
   * Nested binding rather than a raw view, so the toolbar's children are reached as fields of this
   * object.
   */
  @NonNull
  public final CommonBottomsheetToolbarBinding toolbar;

  /**
   * Stores views that bind has already checked, so no null checks are repeated here.
   */
  private EditOrderAddressFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText editArea,
      @NonNull TextInputEditText editCity, @NonNull TextInputEditText editCountry,
      @NonNull TextInputEditText editFlat, @NonNull TextInputEditText editName,
      @NonNull TextInputEditText editNumber, @NonNull TextInputEditText editPhone,
      @NonNull TextInputEditText editPhonePrefix, @NonNull TextInputEditText editStreet,
      @NonNull TextInputEditText editSurname, @NonNull TextInputEditText editZipCode,
      @NonNull TextView errorMessage, @NonNull TextView infoPhone, @NonNull TextView orderName,
      @NonNull ConstraintLayout phoneSection, @NonNull LinearLayout root,
      @NonNull NestedScrollView scrollable, @NonNull TextInputLayout tilArea,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilCountry,
      @NonNull TextInputLayout tilFlat, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilPhonePrefix, @NonNull TextInputLayout tilStreet,
      @NonNull TextInputLayout tilSurname, @NonNull TextInputLayout tilZipCode,
      @NonNull CommonBottomsheetToolbarBinding toolbar) {
    this.rootView = rootView;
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
    this.infoPhone = infoPhone;
    this.orderName = orderName;
    this.phoneSection = phoneSection;
    this.root = root;
    this.scrollable = scrollable;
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
   * Returns the ConstraintLayout passed to bind, not the LinearLayout field named root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static EditOrderAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then calling addView, lets the parent supply layout
    // params while this method decides on attachment. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.edit_order_address_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderAddressFormBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so after a break the message names the first missing
    // view.
    int id;
    // Each null result breaks out of this labelled block and jumps past the constructor call. The
    // order of the lookups decides which ID is reported: a layout missing both editCity and
    // tilZipCode reports editCity.
    missingId: {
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

      id = R.id.infoPhone;
      TextView infoPhone = ViewBindings.findChildViewById(rootView, id);
      if (infoPhone == null) {
        break missingId;
      }

      id = R.id.orderName;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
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

      // The included toolbar is fetched as a plain View, because its concrete type is set by the
      // included layout, not by this class.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Hands the toolbar root to the nested binding's own bind, which can throw for views missing
      // inside the include. That can only happen after all twenty-nine earlier lookups, and the
      // lookup of the toolbar root itself, have succeeded.
      CommonBottomsheetToolbarBinding binding_toolbar = CommonBottomsheetToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a ConstraintLayout. A wrong root type would only
      // surface here, after every child and the nested toolbar had been bound.
      return new EditOrderAddressFormBinding((ConstraintLayout) rootView, btnSave, editArea,
          editCity, editCountry, editFlat, editName, editNumber, editPhone, editPhonePrefix,
          editStreet, editSurname, editZipCode, errorMessage, infoPhone, orderName, phoneSection,
          root, scrollable, tilArea, tilCity, tilCountry, tilFlat, tilName, tilNumber, tilPhone,
          tilPhonePrefix, tilStreet, tilSurname, tilZipCode, binding_toolbar);
    }
    // Turns the numeric ID into a readable package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
