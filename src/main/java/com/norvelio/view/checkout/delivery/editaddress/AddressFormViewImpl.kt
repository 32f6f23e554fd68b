/*
 * Runs a checkout address form: it fills the input widgets from an AddressFormPresentationModel
 * and turns taps into AddressFormEventModel events for the presenter. Data moves both ways.
 * updateView and the set*List callbacks push values into the fields. saveEditToPresentationModel
 * copies the typed text back before validation, selector choices and autocomplete merges. A Places
 * autocomplete activity returns through onActivityResultTrigger, and its components are mapped
 * into the street fields. Country, area and phone-prefix choices use a shared selector dialog,
 * whose events rebind a copied model. Every widget is bound in the constructor, while the save,
 * area, prefix and country click handlers are installed on each updateView.
 */
package com.norvelio.view.checkout.delivery.editaddress

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel.ErrorField
import com.norvelio.presentation.checkout.delivery.AddressSelectorArgument
import com.norvelio.presentation.checkout.delivery.AreaCountrySelectorPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel.Area
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel.Country
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel.EditMode
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.stringText

/**
 * The presentationModel property read and reassigned here comes from BaseView. This class keeps it
 * current only by storing copies, so any step that reads it must run after the copy that feeds it.
 */
class AddressFormViewImpl: BaseView<AddressFormPresentationModel, AddressFormEventModel>, AddressFormView {

    /**
     * Used only to show the country, area and prefix selector dialogs.
     */
    private val fragmentManager: FragmentManager
    /**
     * The autocomplete activity is started from this Activity, so its result reaches the form only
     * when passed to onActivityResultTrigger.
     */
    private val activity: Activity

    /**
     * Every lateinit widget is looked up before any listener is attached. setClearErrorListeners
     * must run before the focus helpers, because those helpers wrap whatever focus listener is
     * already present.
     */
    constructor(rootView: View, fragmentManager: FragmentManager, activity: Activity): super(rootView){
        this.fragmentManager = fragmentManager
        this.activity = activity

        scrollView = rootView.findViewById(R.id.scrollable)

        editName =  rootView.findViewById(R.id.editName)
        tilName = rootView.findViewById(R.id.tilName)
        editSurname = rootView.findViewById(R.id.editSurname)
        tilSurname = rootView.findViewById(R.id.tilSurname)
        editStreet = rootView.findViewById(R.id.editStreet)
        tilStreet = rootView.findViewById(R.id.tilStreet)
        editFlat = rootView.findViewById(R.id.editFlat)
        tilFlat = rootView.findViewById(R.id.tilFlat)
        editNumber = rootView.findViewById(R.id.editNumber)
        tilNumber = rootView.findViewById(R.id.tilNumber)
        tilPhonePrefix = rootView.findViewById(R.id.tilPhonePrefix)
        editPhonePrefix = rootView.findViewById(R.id.editPhonePrefix)
        tilPhone = rootView.findViewById(R.id.tilPhone)
        editPhone = rootView.findViewById(R.id.editPhone)
        editZipCode = rootView.findViewById(R.id.editZipCode)
        tilZipCode = rootView.findViewById(R.id.tilZipCode)
        editCity = rootView.findViewById(R.id.editCity)
        tilCity = rootView.findViewById(R.id.tilCity)
        autocomplete = rootView.findViewById(R.id.autocomplete)
        searchAgain = rootView.findViewById(R.id.searchAgain)
        root = rootView.findViewById(R.id.root)
        errorMessage = rootView.findViewById(R.id.errorMessage)
        errorMessageAutocomplete = rootView.findViewById(R.id.errorMessageAutocomplete)
        countrySelect = rootView.findViewById(R.id.tilCountry)
        areaSelect = rootView.findViewById(R.id.tilArea)
        txtArea = rootView.findViewById(R.id.editArea)
        txtCountry = rootView.findViewById(R.id.editCountry)
        separatorContainer = rootView.findViewById(R.id.separatorContainer)

        val tb = rootView.findViewById<MaterialToolbar>(R.id.toolbar)
        // With no navigation icon, the form can be closed only through the menu item with id
        // close.
        tb.navigationIcon = null
        // Returns true for every item, so any menu click counts as handled, but only close
        // publishes an event.
        tb.setOnMenuItemClickListener {
            if (it.itemId ==  R.id.close) {
                publishEvent(AddressFormEventModel.Close)
            }
            true
        }
        toolbar = tb

        // An asterisk marks a required field. The flat/note hint is the only input label here
        // without one.
        tilName.setHint(context.getString(R.string.name) + "*")
        tilSurname.setHint(context.getString(R.string.surname) + "*")
        tilStreet.setHint(context.getString(R.string.address) + "*")
        tilFlat.setHint(context.getString(R.string.address_note))
        tilNumber.setHint(context.getString(R.string.number) + "*")
        tilPhone.setHint(context.getString(R.string.phone) + "*")
        tilPhonePrefix.setHint(context.getString(R.string.prefixphone) + "*")
        tilZipCode.setHint(context.getString(R.string.zipCode) + "*")
        tilCity.setHint(context.getString(R.string.city) + "*")
        areaSelect.setHint(context.getString(R.string.area) + "*")
        countrySelect.setHint(context.getString(R.string.country) + "*")
        // The autocomplete TextView works as a button that opens the place search. Its text is the
        // address label, not an entered value.
        autocomplete.setText(context.getString(R.string.address) + "*")


        // LengthFilter caps characters at input time, and the counter maxima set below use the
        // same numbers. For example, name stops at 20 and its counter reads n/20.
        editName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20), disableEmoji())
        editSurname.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20), disableEmoji())
        editStreet.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(64), disableEmoji())
        editFlat.filters = arrayOf<InputFilter>(disableEmoji(), InputFilter.LengthFilter(10))
        editNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10), disableEmoji())
        // This 15-character cap on the phone is replaced as soon as initPhone runs, which shrinks
        // it by the prefix length.
        editPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15), disableEmoji())
        editZipCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9), disableEmoji())
        editCity.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30), disableEmoji())
        txtArea.filters = arrayOf<InputFilter>(disableEmoji())
        txtCountry.filters = arrayOf<InputFilter>(disableEmoji())

        // Gives the phone field a numeric keyboard. The prefix field keeps its layout-defined
        // type.
        editPhone.inputType = InputType.TYPE_CLASS_NUMBER

        // Counters start with these maxima but are shown only while the field has focus, since the
        // focus helpers toggle isCounterEnabled.
        tilName.setCounterMaxLength(20)
        tilSurname.setCounterMaxLength(20)
        tilCity.setCounterMaxLength(30)
        tilFlat.setCounterMaxLength(10)
        tilNumber.setCounterMaxLength(10)
        tilStreet.setCounterMaxLength(64)
        tilZipCode.setCounterMaxLength(9)

        // A View keeps only one focus listener and one click listener. The focus listeners set
        // below call these ones too, and the click listeners on txtCountry and txtArea are
        // replaced again in updateView.
        setClearErrorListeners()

        // Each call wraps the clear-error focus listener set just above, so focusing still clears
        // the error and also shows the counter and suffix.
        setOnFocusChangeListener(editName, tilName)
        setOnFocusChangeListener(editSurname, tilSurname)
        setOnFocusChangeListener(editStreet, tilStreet)
        setOnFocusChangeListener(editFlat, tilFlat)
        setOnFocusChangeListener(editNumber, tilNumber)
        setOnFocusChangeListener(editZipCode, tilZipCode)
        setOnFocusChangeListener(editCity, tilCity)

        // Both phone fields share a single handler, so focusing either one toggles the counters
        // and suffixes of both layouts.
        setOnFocusChangeListenerPhone(editPhone)
        setOnFocusChangeListenerPhone(editPhonePrefix)

        setOnTextChangeListener(editPhone, tilPhone, 0)
        setOnTextChangeListener(editPhonePrefix, tilPhonePrefix, 0)

        autocomplete.setOnClickListener {
            startAutocomplete()
        }

        searchAgain.setOnClickListener {
            startAutocomplete()
        }

        // The save click handler is attached only in updateView, so the button does nothing until
        // the first model is shown.
        btnSave = rootView.findViewById<MaterialButton>(R.id.btnSave)
    }

    /**
     * Only ADDRESS_COMPONENTS is requested, which is the only Place data manageAddressAutocomplete
     * reads. The request code lets onActivityResultTrigger recognise the answer.
     */
    fun startAutocomplete() {
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.OVERLAY,
            listOf(Place.Field.ADDRESS_COMPONENTS)
        ).build(context)

        activity.startActivityForResult(intent, AUTOCOMPLETE_REQUEST)
    }

    /**
     * Length of the debounce window used by checkIfValidClick.
     */
    private val MIN_DELAY_MS: Long = 1000
    /**
     * The timestamp is stored on every call, including rejected ones, so a burst of taps stays
     * blocked until a full second passes without taps. Example with taps at t, t+500 and t+1200
     * ms: the first passes, then 500 < 1000 and 700 < 1000 are both rejected. Save, country and
     * prefix share this one clock.
     */
    private fun checkIfValidClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = mLastClickTime
        mLastClickTime = currentTime
        Logger.logDebugMessage("tap address form  $mLastClickTime")
        if (currentTime - lastClickTime < MIN_DELAY_MS) {
            Logger.logDebugMessage("tap address form onClick Clicked too quickly: ignored")
            return false
        }
        return true
    }

    /**
     * Starting at zero makes the first tap pass, because the current epoch milliseconds far exceed
     * the one-second window.
     */
    private var mLastClickTime: Long = 0

    /**
     * The previous listener is called first, so the clear-error behaviour survives. The suffix is
     * made INVISIBLE rather than GONE, which keeps its space and stops the field width from
     * jumping on focus changes.
     */
    private fun setOnFocusChangeListener(textView: TextView, til: TextInputLayout) {
        val previous = textView.onFocusChangeListener
        textView.setOnFocusChangeListener { v, hasFocus ->
            previous?.onFocusChange(v, hasFocus)
            til.isCounterEnabled = hasFocus
            if (hasFocus) {
                til.getSuffixTextView().setVisibility(View.VISIBLE);
            } else {
                til.getSuffixTextView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The prefix length changes the room left for the number, so limits are recomputed on every
     * focus change and every edit in either field.
     */
    private  fun setOnFocusChangeListenerPhone(textView: TextView) {
        val previous = textView.onFocusChangeListener
        textView.setOnFocusChangeListener { v, hasFocus ->
            previous?.onFocusChange(v, hasFocus)
            initPhone()
            tilPhone.isCounterEnabled = hasFocus
            tilPhonePrefix.isCounterEnabled = hasFocus
            if (hasFocus) {
                tilPhone.getSuffixTextView().setVisibility(View.VISIBLE);
                tilPhonePrefix.getSuffixTextView().setVisibility(View.VISIBLE);
            } else {
                tilPhone.getSuffixTextView().setVisibility(View.INVISIBLE);
                tilPhonePrefix.getSuffixTextView().setVisibility(View.INVISIBLE);
            }
        }

        // On the prefix field, this watcher lets typing a longer prefix shrink the phone number
        // limit at once.
        textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    initPhone()
                }
            })
    }

    private inner class SetOnTextChangeListener1 : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private fun setOnTextChangeListener(textView: TextView, til: TextInputLayout, maxLength: Int) {
        textView.addTextChangedListener(SetOnTextChangeListener1())
    }

    /**
     * Runs for each model pushed in, and reassigns the click handlers every time. Inside the
     * lambdas below, the name presentationModel refers to this parameter, which shadows the
     * property. Only the code that writes this.presentationModel, or runs inside the helper
     * methods, touches the stored model.
     */
    override fun updateView(presentationModel: AddressFormPresentationModel) {
        super.updateView(presentationModel)
        if(presentationModel.editMode == EditMode.UPDATE_ADDRESS)
            toolbar.title = getString(R.string.checkout_editaddress_activity_default_title)
        else
            toolbar.title = getString(R.string.checkout_insertaddress_activity_default_title)

        btnSave.text = if(presentationModel.editMode == EditMode.UPDATE_ADDRESS)  getString(R.string.save) else getString(R.string.insert)

        // The user country is captured from the first model only, and the AddressFormView event is
        // logged once per view instance.
        if(userCountryDefault == null){
            userCountryDefault = presentationModel.userCountry
            EventLogger.logEvent(LogEvent.AddressFormView)
        }

        // Like userCountryDefault, this is fixed by the first model that reaches the view.
        if(autocompleteEnabled == null){
            autocompleteEnabled = presentationModel.enableAutocomplete
            Logger.logDebugMessage("autocomplete enable $autocompleteEnabled")
        }

        // The stored phone may include its prefix, so the first occurrence of the prefix is
        // removed before display. Example: phone "+391234567" with prefix "+39" shows "1234567" in
        // editPhone and "+39" in editPhonePrefix.
        presentationModel.address?.let { address ->
            var number = address.phone
            val prefix = address.phonePrefix
            if(!prefix.isNullOrEmpty()){
                number = address.phone.replaceFirst(prefix, "")
            }

            editName.setText(address.name)
            editSurname.setText(address.surname)
            editStreet.setText(address.street)
            editFlat.setText(address.flat)
            editNumber.setText(address.number)
            editPhone.setText(number)
            editPhonePrefix.setText(address.phonePrefix)
            editZipCode.setText(address.zipCode)
            editCity.setText(address.city)
            txtArea.setText(address.area)
            txtCountry.setText(address.country)

            // When editing an existing address, the manual fields appear at once instead of the
            // autocomplete button.
            if(presentationModel.editMode == EditMode.UPDATE_ADDRESS){
                showManualAddress()
            }

            // With no country, the area field stays visible only if an area value is already set,
            // and the stored model's isAutocomplete flag is cleared. With a country, the presenter
            // is asked for that country's areas.
            if(presentationModel.isAutocomplete || presentationModel.editMode == EditMode.UPDATE_ADDRESS){
                if(address.country.isNullOrBlank()){
                    areaSelect.visibility = if(address.area.isNullOrEmpty()) View.GONE else  View.VISIBLE

                    this.presentationModel = presentationModel.copy(isAutocomplete = false)
                }else{
                    publishEvent(AddressFormEventModel.RequestAreaList(address.country))
                }
            }

            // For a new address with no phone data at all, the prefix is prefilled from the user's
            // country when one is known.
            if(presentationModel.editMode == EditMode.NEW_ADDRESS){
                if(address.phone.isNullOrEmpty() && address.phonePrefix.isNullOrEmpty()){
                    presentationModel.userCountry?.let {
                        editPhonePrefix.setText(it.phonePrefix)
                    }
                }
            }

        }

        // If this model already carries areas, the selector opens at once. Otherwise
        // requestAreaAndOpenSelector asks for them and marks the selector to open when setAreaList
        // delivers the list.
        txtArea.setOnClickListener {
            presentationModel.areas?.let {
                showAreaSelector()
            } ?: requestAreaAndOpenSelector()
        }

        // Cached countries open the prefix selector directly. Otherwise a debounced request is
        // sent, and setPrefixCountryList opens the selector when the list arrives.
        editPhonePrefix.setOnClickListener {
            presentationModel.countries?.let {
                showPrefixPhoneSelector()
            } ?: run {
                if(checkIfValidClick()) {
                    publishEvent(AddressFormEventModel.RequestPrefixCountryList)
                }
            }
        }

        // The country list is requested on every tap, with no cache check, subject to the
        // one-second debounce. setCountryList opens the selector.
        txtCountry.setOnClickListener {
            if(checkIfValidClick()) {
                publishEvent(AddressFormEventModel.RequestCountryList)
            }
        }

        // Runs after the prefix text is set, so the phone limits reflect the loaded prefix.
        initPhone()

        // The typed text is copied into the stored model before validation, because
        // isAddressDataComplete validates that model rather than the widgets. The address check
        // runs first so its field errors are painted. It also fails when the prefix is empty, and
        // that case shows no message.
        btnSave.setOnClickListener {
            EventLogger.logEvent(LogEvent.AddressFormSave)
            if(checkIfValidClick()) {
                saveEditToPresentationModel()
                val addressOk = isAddressDataComplete()
                val phoneOk = isPhoneDataComplete()

                if (addressOk && phoneOk) {
                    publishEvent(AddressFormEventModel.SaveAddress(presentationModel.address))
                }
            }
        }

        // A second area request is posted 500 ms later on a Handler bound to the calling thread's
        // Looper, whenever the passed address has a non-blank country.
        presentationModel.address?.country?.let {
            if(!it.isBlank())
                Handler().postDelayed({
                    publishEvent(AddressFormEventModel.RequestAreaList(presentationModel.address?.country))
                }, 500)
        }

    }

    private var autocompleteEnabled: Boolean? = null
    private var userCountryDefault: Country? = null

    /**
     * Whitespace-only text counts as empty, so both the prefix and the number need a visible
     * character.
     */
    fun isPhoneDataComplete(): Boolean{
        return !(editPhonePrefix.text.isNullOrBlank() || editPhone.text.isNullOrBlank())
    }


    /**
     * Parent whose child visibility changes are animated when the phone error message appears or
     * hides.
     */
    private lateinit var root: LinearLayout
    /**
     * Carries the phone error text. tilPhone only gets a single-space error so that it still takes
     * on the error styling.
     */
    private lateinit var errorMessage: TextView
    private lateinit var errorMessageAutocomplete: TextView
    private lateinit var separatorContainer: ConstraintLayout

    /**
     * Only an OK result for AUTOCOMPLETE_REQUEST with data is handled, so a cancelled search
     * leaves the form unchanged. Exceptions from the logging and mapping steps are logged instead
     * of propagated.
     */
    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultTrigger(requestCode, resultCode, data)
        if (requestCode == AUTOCOMPLETE_REQUEST && resultCode == Activity.RESULT_OK && data  != null) {
            data.let {
                val place: Place = Autocomplete.getPlaceFromIntent(data)
                try {
                    EventLogger.logEvent(LogEvent.AddressFormSearch)
                    Logger.logDebugMessage("Place: " + place)
                    manageAddressAutocomplete(place)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }

        }
    }

    // Phone number and prefix share a combined limit of 15 characters
    private fun initPhone(){
        // Example: prefix "+39" (3 chars) gives a phone counter and LengthFilter of 12, and a
        // prefix counter of 15 - 12 = 3. An empty prefix gives 15 and 0. The new filter applies
        // only to later edits, so text already longer than the limit stays as it is.
        val maxLength = 15
        val phoneMaxLength = maxLength - editPhonePrefix.stringText.length
        tilPhone.setCounterMaxLength(phoneMaxLength);
        tilPhonePrefix.setCounterMaxLength(maxLength - tilPhone.getCounterMaxLength());
        editPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(phoneMaxLength), disableEmoji())
    }

    private lateinit var editName: TextInputEditText
    private lateinit var tilName: TextInputLayout
    private lateinit var editSurname: TextInputEditText
    private lateinit var tilSurname: TextInputLayout
    private lateinit var editStreet: TextInputEditText
    private lateinit var tilStreet: TextInputLayout
    private lateinit var editFlat: TextInputEditText
    private lateinit var tilFlat: TextInputLayout
    private lateinit var editNumber: TextInputEditText
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilPhonePrefix: TextInputLayout
    private lateinit var editPhonePrefix: TextInputEditText
    private lateinit var tilPhone: TextInputLayout
    private lateinit var editPhone: TextInputEditText
    private lateinit var editZipCode: TextInputEditText
    private lateinit var tilZipCode: TextInputLayout
    private lateinit var editCity: TextInputEditText
    private lateinit var tilCity: TextInputLayout
    private lateinit var autocomplete: TextView
    private lateinit var searchAgain: TextView
    private lateinit var countrySelect: TextInputLayout
    private lateinit var areaSelect: TextInputLayout
    private lateinit var txtArea: TextInputEditText
    private lateinit var txtCountry: TextInputEditText
    private lateinit var btnSave: MaterialButton
    private lateinit var toolbar: MaterialToolbar

    /**
     * Set when an area tap has to wait for the list. setAreaList consumes it, clearing it and
     * opening the selector.
     */
    private var areaSelectorPendingOpening = false

    /**
     * Scrolled by setErrors so the first field with an error comes into view.
     */
    private val scrollView: NestedScrollView

    /**
     * A null error removes both the message and the error styling from the layout.
     */
    private fun clearError(inputLayout: TextInputLayout) {
        inputLayout.error = null
    }

    /**
     * Must match between startAutocomplete and onActivityResultTrigger, since that check is the
     * only thing tying the result to this form.
     */
    private val AUTOCOMPLETE_REQUEST = 1288

    /**
     * Each field clears its own error when tapped or focused. The phone handlers also hide
     * errorMessage, because the phone error text lives in that separate TextView. No handler is
     * set on editPhonePrefix.
     */
    private fun setClearErrorListeners(){
        editName.setOnClickListener{ clearError(tilName)}
        editName.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilName) }}
        editSurname.setOnClickListener{ clearError(tilSurname)}
        editSurname.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilSurname)}}

        editPhone.setOnClickListener{
            clearError(tilPhone)
            errorMessage.visibility = View.GONE
        }
        editPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clearError(tilPhone)
                errorMessage.visibility = View.GONE
            }
        }

        editStreet.setOnClickListener{ clearError(tilStreet)}
        editStreet.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilStreet) }}
        editNumber.setOnClickListener{ clearError(tilNumber)}
        editNumber.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilNumber) }}
        editZipCode.setOnClickListener{ clearError(tilZipCode) }
        editZipCode.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilZipCode) }}
        editCity.setOnClickListener{ clearError(tilCity)}
        editCity.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilCity) }}

        // After the first updateView, the click handlers of txtCountry and txtArea are replaced.
        // From then on only their focus handlers clear these errors.
        txtCountry.setOnClickListener{ clearError(countrySelect)}
        txtCountry.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(countrySelect) }}
        txtArea.setOnClickListener{ clearError(areaSelect)}
        txtArea.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(areaSelect) }}
        editFlat.setOnClickListener{ clearError(tilFlat)}
        editFlat.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {clearError(tilFlat) }}
    }

    /**
     * Switches from the single autocomplete button to the manual fields. searchAgain stays
     * available to reopen the place search. The area field is shown here unconditionally, and
     * setAreaList may hide it again when the list is empty.
     */
    private fun showManualAddress(){
        autocomplete.visibility = View.GONE
        errorMessageAutocomplete.visibility = View.GONE
        tilStreet.visibility = View.VISIBLE
        tilNumber.visibility = View.VISIBLE
        tilZipCode.visibility = View.VISIBLE
        tilCity.visibility = View.VISIBLE
        countrySelect.visibility = View.VISIBLE
        areaSelect.visibility = View.VISIBLE
        tilFlat.visibility = View.VISIBLE
        searchAgain.visibility = View.VISIBLE
    }

    /**
     * Shifts a position by dy and dx metres using a flat approximation: each offset is divided by
     * the constant to get radians, then converted to degrees. The longitude term is divided by
     * cos(lat0), so at lat0 = 60 the same dx moves twice as many degrees as at the equator.
     */
    fun getCoordinate(lat0: Double, lng0: Double, dy:Long, dx:Long) : LatLng {
        val lat = lat0 + (dy / 6378137.0) * (180.0 / Math.PI)
        val lng = lng0 + (dx / 6378137.0) * (180.0 / Math.PI) / Math.cos(Math.toRadians(lat0))
        return  LatLng(lat,lng)
    }

    /**
     * A component can carry several types, and components are read in list order, so a later match
     * overwrites an earlier one. Example: locality "A" followed by administrative_area_level_3 "B"
     * leaves city = "B". The null-guarded cases keep the earlier value when the name is null. Area
     * and region store the short name as the code and the full name separately. Country keeps only
     * the short name.
     */
    private fun manageAddressAutocomplete(place: Place): AddressPresentationModel{
        val components = place.addressComponents
        var autocomplete = AddressPresentationModel.empty
        for (component in components?.asList().orEmpty()) {
            for(type in component.types){
                when(type){
                    "postal_code" -> autocomplete = autocomplete.copy(zipCode = component.name)
                    "administrative_area_level_2" -> autocomplete = autocomplete.copy(area = component.shortName, areaName = component.name)
                    "administrative_area_level_1" -> autocomplete = autocomplete.copy(region = component.shortName, regionName = component.name)
                    "postal_town" -> component.name?.let { autocomplete = autocomplete.copy(city = it) }
                    "locality" -> component.name?.let { autocomplete = autocomplete.copy(city = it) }
                    "country" -> component.shortName?.let {autocomplete = autocomplete.copy(country = it)  }
                    "route" -> autocomplete = autocomplete.copy(street = component.name)
                    "street_number" -> autocomplete = autocomplete.copy(number = component.name)
                    "administrative_area_level_3" -> component.name?.let {autocomplete = autocomplete.copy(city = it) }
                }
            }
        }



        // The person and phone fields are taken from what is already typed, so a place search
        // never erases them.
        val name = editName.stringText
        val surname = editSurname.stringText
        val phone = editPhone.stringText

        autocomplete = autocomplete.copy(name = name, surname= surname, phone = phone)

        // Only these five widgets are refreshed. The country goes only into the model merged
        // below.
        editStreet.setText(autocomplete.street)
        editNumber.setText(autocomplete.number)
        editZipCode.setText(autocomplete.zipCode)
        editCity.setText(autocomplete.city)
        txtArea.setText(autocomplete.area)

        showManualAddress()

        // Typed text is copied into the stored model first. The copy below then overwrites just
        // the address parts, keeping the name, surname, phone and prefix. Flat takes whatever
        // AddressPresentationModel.empty holds, since no component type sets it.
        saveEditToPresentationModel()

        presentationModel = presentationModel.copy(address = presentationModel.address.copy(
                country = autocomplete.country,
                street = autocomplete.street,
                flat = autocomplete.flat,
                number = autocomplete.number,
                zipCode = autocomplete.zipCode,
                city = autocomplete.city,
                area = autocomplete.area,
                areaName = autocomplete.areaName,
                region = autocomplete.region,
                regionName = autocomplete.regionName)
        )

        Logger.logDebugMessage("address auto $autocomplete")

        // The result is ignored. The call is made so that missing parts, such as a place with no
        // street number, are flagged right away.
        isAddressDataComplete()

        // The merged address goes to the presenter, followed by an area request for the country
        // the place reported.
        publishEvent(AddressFormEventModel.CallAutocomplete(presentationModel.address))

        publishEvent(AddressFormEventModel.RequestAreaList(autocomplete.country))

        return autocomplete

    }
    /**
     * Every field is either given an error or cleared, so errors from a previous attempt
     * disappear. firstError records the earliest failing field in check order (name, surname,
     * phone, street, number, zip, city, country, area, flat). The view then scrolls to that field
     * and focuses it.
     */
    private fun setErrors(errors: List<ErrorField>) {
        var firstError: View? = null

        if(errors.contains(ErrorField.Name)){
            firstError = tilName
            tilName.error = getString(R.string.checkout_address_error_name)
        }else {
            tilName.error = null
        }

        if(errors.contains(ErrorField.Surname)){
            firstError = firstError ?: tilSurname
            tilSurname.error = getString(R.string.checkout_address_error_surname)
        }else{
            tilSurname.error = null
        }

        if(errors.contains(ErrorField.Phone)){
            firstError = firstError ?: tilPhone
            // A single space marks the layout as in error without showing text under it. The
            // message is shown in errorMessage instead.
            tilPhone.error =" "
            TransitionManager.beginDelayedTransition(root)
            errorMessage.text = getString(R.string.checkout_address_error_phone)
            errorMessage.visibility = View.VISIBLE
        }else{
            tilPhone.error = null
            TransitionManager.beginDelayedTransition(root)
            errorMessage.visibility = View.GONE
            }

        if(errors.contains(ErrorField.Street)){
            firstError = firstError ?: tilStreet
            errorMessageAutocomplete.text = getString(R.string.checkout_address_error_address)
            // A street error is also shown on the autocomplete button, with a red border, while
            // that button is still visible instead of the manual fields.
            if(autocomplete.visibility == View.VISIBLE)
                errorMessageAutocomplete.visibility = View.VISIBLE

            autocomplete.setBackgroundResource(R.drawable.stroked_border_rounded_error)
            tilStreet.error = getString(R.string.checkout_address_error_address)
        }else{
            tilStreet.error = null
            errorMessageAutocomplete.visibility = View.GONE
            autocomplete.setBackgroundResource(R.drawable.stroked_border_rounded)
        }

        if(errors.contains(ErrorField.Number)){
            firstError = firstError ?: tilNumber
            tilNumber.error = getString(R.string.checkout_address_error_home_number)
        }else{
            tilNumber.error = null
        }

        if(errors.contains(ErrorField.Zip)){
            firstError = firstError ?: tilZipCode
            tilZipCode.error = getString(R.string.checkout_address_error_zip)
        }else{
            tilZipCode.error = null
        }

        if(errors.contains(ErrorField.City)){
            firstError = firstError ?: tilCity
            tilCity.error = getString(R.string.checkout_address_error_city)
        }else{
            tilCity.error = null
        }

        if(errors.contains(ErrorField.Country)){
            firstError = firstError ?: countrySelect
            countrySelect.error = getString(R.string.checkout_address_error_address)
        }else{
            countrySelect.error = null
        }

        if(errors.contains(ErrorField.Area)){
            firstError = firstError ?: areaSelect
            areaSelect.error = getString(R.string.checkout_address_error_address)
        }else{
            areaSelect.error = null
        }

        if(errors.contains(ErrorField.Flat)){
            firstError = firstError ?: tilFlat
            tilFlat.error = getString(R.string.checkout_address_error_address)
        }else{
            tilFlat.error = null
        }

        firstError?.let {
            // x and y are the layout's position inside its parent, which serve as the scroll
            // target.
            scrollView.smoothScrollTo(it.x.toInt(), it.y.toInt());
            it.requestFocus()
        }
    }

    /**
     * Validates the stored model, not the widgets, so saveEditToPresentationModel must run first.
     * validateAddress is told whether a non-empty area list is loaded.
     */
    private fun isAddressDataComplete(): Boolean {
        val address = presentationModel.address

        val areaList = presentationModel.areas
        val errors = address.validateAddress(!areaList.isNullOrEmpty())
        setErrors(errors)

        return errors.isEmpty() && validatePrefix()
    }

    /**
     * Only checks that some prefix text exists. A failure here sets no field error.
     */
    private fun validatePrefix(): Boolean{
        return editPhonePrefix.stringText.length > 0
    }

    /**
     * Copies the nine free-text fields into the stored address. Country and area are left as they
     * are, because they enter the model through changeCountry, changeArea and autocomplete.
     */
    private fun saveEditToPresentationModel(){
        presentationModel = presentationModel.copy(
            address = presentationModel.address.copy(
                name = editName.stringText,
                surname = editSurname.stringText,
                street = editStreet.stringText,
                flat = editFlat.stringText,
                number = editNumber.stringText,
                phone = editPhone.stringText,
                phonePrefix = editPhonePrefix.stringText,
                zipCode = editZipCode.stringText,
                city = editCity.stringText))
    }

    /**
     * The area list is stored for later taps. The area field is hidden when the chosen country has
     * no areas. A selector waiting from an earlier tap opens now.
     */
    override fun setAreaList(areas: List<Area>) {
        presentationModel = presentationModel.copy(areas = areas)
        areaSelect.visibility = if(areas.isNotEmpty()) View.VISIBLE else View.GONE
        if (areaSelectorPendingOpening) {
            areaSelectorPendingOpening = false
            showAreaSelector()
        }
    }

    /**
     * Countries for the country selector and the prefix selector share the one countries field. A
     * list fetched for either choice is reused by the prefix tap.
     */
    override fun setCountryList(countries: List<Country>) {
        presentationModel = presentationModel.copy(countries = countries)
        showCountrySelector()
    }

    override fun setPrefixCountryList(countries: List<Country>) {
        presentationModel = presentationModel.copy(countries = countries)
        showPrefixPhoneSelector()
    }

    /**
     * The whole presentation model is replaced by the one the presenter built.
     */
    override fun setAddressAutocomplete(address: AddressFormPresentationModel) {
        bind(address)
    }

    private fun showCountrySelector() {
        presentationModel.countries?.let {
            val argument = AddressSelectorArgument.COUNTRY
            // Each item pairs a code with a display name. Countries use isoAlpha3, areas use their
            // code, and prefixes use the phone prefix.
            val items = it.map { country -> AreaCountrySelectorPresentationModel.Item(country.isoAlpha3, country.name) }
            showSelector(argument, items)
        }
    }

    private fun showAreaSelector() {
        presentationModel.areas?.let {
            val argument = AddressSelectorArgument.AREA
            val items = it.map { area -> AreaCountrySelectorPresentationModel.Item(area.code, area.name) }
            showSelector(argument, items)
        }
    }

    private fun showPrefixPhoneSelector() {
        presentationModel.countries?.let {
            val argument = AddressSelectorArgument.PREFIX
            val items = it.map { country -> AreaCountrySelectorPresentationModel.Item(country.phonePrefix, country.name) }
            showSelector(argument, items)
        }
    }

    /**
     * Typed text is saved first so the rebound model carries it. The old area belongs to the
     * previous country, so it is nulled and its field emptied, and the new country's areas are
     * requested.
     */
    private fun changeCountry(country: String) {
        saveEditToPresentationModel()
        bind(presentationModel.copy(address = presentationModel.address.copy(country = country, area = null)))

        txtCountry.setText(presentationModel.address.country)
        txtArea.setText("")
        publishEvent(AddressFormEventModel.RequestAreaList(presentationModel.address.country))
    }

    private fun changeArea(area: String) {
        saveEditToPresentationModel()
        bind(presentationModel.copy(address = presentationModel.address.copy(area = area)))

        txtArea.setText(area)
    }

    /**
     * The prefix text is set before saving so saveEditToPresentationModel picks it up. The text
     * watcher on editPhonePrefix then recalculates the phone limits.
     */
    private fun changePrefix(phonePrefix: String) {
        editPhonePrefix.setText(phonePrefix)
        saveEditToPresentationModel()
        bind(presentationModel.copy(address = presentationModel.address.copy(phonePrefix = phonePrefix)))
    }

    /**
     * A new dialog is created on every call. It is shown before its model is bound, and each
     * handled choice both applies the change and dismisses the dialog. Events of any other type
     * are ignored.
     */
    private fun showSelector(argument: AddressSelectorArgument, item: List<AreaCountrySelectorPresentationModel.Item>) {
        val dialog = AreaCountrySelectorDialog()
        dialog.show(fragmentManager, "selector")
        dialog.bind(AreaCountrySelectorPresentationModel(item, argument))
        subscribeSuccess(dialog.eventsObservable) { e ->
            when (e) {
                is InsertAddressEventModel.ChangeArea -> {
                    changeArea(e.area)
                    dialog.dismiss()
                }
                is InsertAddressEventModel.ChangeCountry -> {
                    changeCountry(e.country)
                    dialog.dismiss()
                }
                is InsertAddressEventModel.ChangePrefix -> {
                    changePrefix(e.phonePrefix)
                    dialog.dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * With no country chosen, tapping the area field does nothing, because no list request is made
     * and no selector is marked as pending.
     */
    private fun requestAreaAndOpenSelector() {
        if (presentationModel.address.country.length > 0) {
            areaSelectorPendingOpening = true
            publishEvent(AddressFormEventModel.RequestAreaList(presentationModel.address.country))
        }
    }

    // Rejects the whole input when it contains surrogate characters (e.g. emoji)
    private fun disableEmoji(): InputFilter {
        // Returning "" replaces the newly inserted range with nothing, and returning null accepts
        // it unchanged. Characters outside the Basic Multilingual Plane, such as most emoji, are
        // stored as UTF-16 surrogate pairs and so trip this check. Accented letters pass.
        return InputFilter { source, start, end, _, _, _ ->
            var i = start
            while (i < end) {
                val type = java.lang.Character.getType(source[i])

                if (type == java.lang.Character.SURROGATE.toInt()) {
                    return@InputFilter ""
                }
                i++
            }
            null
        }
    }


    companion object {
        /**
         * Layout resource the host inflates so that every id looked up in the constructor exists.
         */
        fun getLayout(): Int {
            return  R.layout.checkout_view_address_form
        }
    }
}
