/*
 * Renders the edit form for a single profile field and turns button taps into presenter events.
 * updateView picks one of two modes from the model type: a radio pair for GENDER, or a text field
 * with a length filter, caption and character counter for every other type. PASSWORD also gets
 * masking and a confirmation field. subscribeObservables wires the counter and the Save and Cancel
 * buttons. Save runs getValidatedValue for the model type and publishes a Save event only for a
 * non-blank result, while fieldMaxLength is the state shared between updateView and the counter.
 */
package com.norvelio.view.profile.myprofileinfoedit

import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.core.accounts.HashUtil
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditEventModel
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditPresentationModel
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditViewInterface
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import com.norvelio.view.show

class MyProfileInfoEditView(rootView: View) :
    BaseView<MyProfileInfoEditPresentationModel, MyProfileInfoEditEventModel>(rootView),
    MyProfileInfoEditViewInterface {
    companion object {
        fun getLayout(): Int = R.layout.profile_view_info_edit
    }

    private val editTextViewRoot: View = rootView.findViewById(R.id.modeEdit)
    private val radioViewRoot: View = rootView.findViewById(R.id.modeRadio)

    private val editValue: TextInputEditText = editTextViewRoot.findViewById(R.id.editValue)
    private val editConfirmationValue: TextInputEditText = editTextViewRoot.findViewById(R.id.editConfirmValue)
    private val editConfirmValueLayout: TextInputLayout = editTextViewRoot.findViewById(R.id.editConfirmValueLayout)
    private val txtCounter: TextView = editTextViewRoot.findViewById(R.id.txtCounter)
    /**
     * Set only on the text-field path of updateView, so until then the counter shows a maximum of
     * 0.
     */
    private var fieldMaxLength = 0
    private val txtCaption: TextView = editTextViewRoot.findViewById(R.id.txtCaption)

    private val radioMale: RadioButton = radioViewRoot.findViewById(R.id.radioMale)
    private val radioFemale: RadioButton = radioViewRoot.findViewById(R.id.radioFemale)
    private val imvIconMale: ImageView = radioViewRoot.findViewById(R.id.imvIconMale)
    private val imvIconFemale: ImageView = radioViewRoot.findViewById(R.id.imvIconFemale)


    private val btnSave: MaterialButton = rootView.findViewById(R.id.btnSave)
    private val btnCancel: MaterialButton = rootView.findViewById(R.id.btnCancel)


    override fun updateView(presentationModel: MyProfileInfoEditPresentationModel) {
        // updateView only ever switches masking and the confirmation field on and never reverts
        // them, so a later model of another type keeps them.
        if (presentationModel.type == ProfileInfoType.PASSWORD) {
            editValue.transformationMethod = PasswordTransformationMethod.getInstance()
            editConfirmValueLayout.show()
        }
        if (presentationModel.type == ProfileInfoType.GENDER) {
            radioViewRoot.visibility = View.VISIBLE
            editTextViewRoot.visibility = View.GONE
            // A caption of "M" or "F" preselects that radio; any other caption, including an empty
            // one, falls back to male.
            if (presentationModel.caption == "M") radioMale.isChecked = true
            else  if (presentationModel.caption == "F") radioFemale.isChecked = true
            else radioMale.isChecked = true
            // These listeners keep the two buttons mutually exclusive by clearing the other one on
            // each tap.
            radioMale.setOnClickListener {
                if (radioFemale.isChecked) radioFemale.isChecked = false
                radioMale.isChecked = true
            }
            radioFemale.setOnClickListener {
                if (radioMale.isChecked) radioMale.isChecked = false
                radioFemale.isChecked = true
            }
            // A value of -1 in either drawable field means the model gives no icon, and the image
            // view keeps what the layout shows.
            if (presentationModel.drawableResMaleID != -1)
                imvIconMale.setImageResource(presentationModel.drawableResMaleID)
            if (presentationModel.drawableResFEmaleID != -1)
                imvIconFemale.setImageResource(presentationModel.drawableResFEmaleID)
        } else {
            radioViewRoot.visibility = View.GONE
            editTextViewRoot.visibility = View.VISIBLE
            fieldMaxLength = presentationModel.fieldMaxLength

            // The length check runs before the text is set and the LengthFilter installed. The
            // filter then blocks typed input past the limit: with a maximum of 30, a 31st
            // character is rejected.
            if (presentationModel.fieldValue.length > presentationModel.fieldMaxLength) error("Field length exceeds number of characters allowed : $fieldMaxLength")
            editValue.setText(presentationModel.fieldValue)
            editValue.filters = arrayOf(InputFilter.LengthFilter(presentationModel.fieldMaxLength))

            txtCaption.text = presentationModel.caption
        }
    }

    override fun subscribeObservables() {
        super.subscribeObservables()

        addToDisposable(editValue.textChanges().subscribe({
            // With 12 characters and a maximum of 30, the counter shows "12 / 30". textChanges
            // emits the current text on subscription, so the counter is filled at once.
            txtCounter.text = "${it.length}${" / "}${fieldMaxLength}"
        }, {
            error(it)
        }))

        // A null result means validation failed; error() shows the localized message as a toast
        // and the blank result is not published.
        addToDisposable(btnSave.clicks().map {
            // The type is read from presentationModel on each tap rather than captured once at
            // subscription.
            getValidatedValue(presentationModel.type).let {
                if (it == null) {
                    error(getString(getErrorStringRes(presentationModel.type)))
                }
                it ?: ""
            }
        }.subscribe({
            (if (it.isNotBlank()) {
                MyProfileInfoEditEventModel.Save(it, presentationModel.type)

            } else {
                null
            })?.let { event -> publishEvent(event) }
        }, {
            error(it)
        }))

        addToDisposable(btnCancel.clicks().subscribe({
            publishEvent(MyProfileInfoEditEventModel.Cancel)
        }, {
            error(it)
        }))
    }

    /**
     * Returns the value to save, or null when the text is blank (except for GENDER) or fails the rule for its type.
     * NAME, SURNAME, EMAIL and PHONE return the raw text, PASSWORD returns a hash, and other types
     * return the text unchecked.
     */
    private fun getValidatedValue(type: ProfileInfoType) = editValue.text.toString().let {
        // GENDER is exempt because its value comes from the radios, not the hidden text field. For
        // PASSWORD only the first entry is checked for blankness; a blank confirmation then fails
        // the match below.
        if (it.isBlank() && type != ProfileInfoType.GENDER) {
            null
        } else {
            when (type) {
                ProfileInfoType.GENDER -> {
                    when {
                        radioMale.isChecked -> "M"
                        radioFemale.isChecked -> "F"
                        else -> null
                    }
                }
                ProfileInfoType.PASSWORD -> {
                    // The password is returned hashed, and only when both entries match
                    if (editValue.text.toString() == editConfirmationValue.text.toString()) {
                        // The confirmation text is compared only here, so every other type ignores
                        // it.
                        HashUtil.getHashedPasswordWithSaltWithBouncy(editValue.text.toString())
                    } else {
                        null
                    }


                }
                ProfileInfoType.NAME, ProfileInfoType.SURNAME -> {
                    if (Utility.Validation.isAllLettersOrSpaceOrApex(it)) {
                        it
                    } else {
                        null
                    }
                }
                ProfileInfoType.EMAIL -> {
                    if (Utility.Validation.isValidEmail(it)) {
                        it
                    } else {
                        null
                    }
                }
                ProfileInfoType.PHONE -> {
                    if (Utility.Validation.isAllDigits(it)) {
                        it
                    } else {
                        null
                    }
                }
                else -> it
            }
        }
    }

    /**
     * A PASSWORD mismatch and a GENDER with neither radio checked both get the generic message. A
     * blank NAME, SURNAME, EMAIL or PHONE gets that type's specific message, even though its text
     * was empty rather than malformed.
     */
    private fun getErrorStringRes(type: ProfileInfoType) = when (type) {
        ProfileInfoType.NAME, ProfileInfoType.SURNAME -> R.string.profile_edit_validation_error_all_letters
        ProfileInfoType.EMAIL -> R.string.profile_edit_validation_error_email
        ProfileInfoType.PHONE -> R.string.profile_edit_validation_error_wrong_all_digits
        else -> R.string.profile_edit_validation_error_generic
    }
}
