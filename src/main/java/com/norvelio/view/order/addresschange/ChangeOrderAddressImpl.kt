/*
 * Runs an Android form for editing an order's delivery address. It copies a presentation model
 * into text fields, checks them, and publishes events to save, close, or fetch area and
 * phone-prefix lists. updateView fills the fields and sets up the buttons.
 * saveEditToPresentationModel copies typed text back into the model before each save or selector
 * change, and setErrors marks the fields that fail. Requested lists come back through setAreaList
 * and setPrefixCountryList, which can open AreaCountrySelectorDialog; the user's choice then flows
 * into changeArea, changeCountry or changePrefix.
 */
package com.norvelio.view.order.addresschange

import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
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
import com.norvelio.presentation.checkout.delivery.editaddress.OrderAddressFormPresentationModel
import com.norvelio.view.R
import com.norvelio.view.stringText
import com.norvelio.view.checkout.delivery.editaddress.AreaCountrySelectorDialog
import com.norvelio.view.checkout.delivery.editaddress.OrderAddressFormView
import com.norvelio.view.common.BaseView

/**
 * Binds every view once at construction and keeps the edit state in the presentationModel
 * inherited from BaseView; fragmentManager is used only to show the selector dialog.
 */
class ChangeOrderAddressImpl(rootView: View, private val fragmentManager: FragmentManager, private val activity: Activity) : BaseView<OrderAddressFormPresentationModel, AddressFormEventModel>(rootView), OrderAddressFormView {

    private val scrollView = rootView.findViewById<NestedScrollView>(R.id.scrollable)
    private val orderName = rootView.findViewById<TextView>(R.id.orderName)

    private val editName = rootView.findViewById<TextInputEditText>(R.id.editName)
    private val tilName = rootView.findViewById<TextInputLayout>(R.id.tilName)
    private val editSurname = rootView.findViewById<TextInputEditText>(R.id.editSurname)
    private val tilSurname = rootView.findViewById<TextInputLayout>(R.id.tilSurname)
    private val editStreet = rootView.findViewById<TextInputEditText>(R.id.editStreet)
    private val tilStreet = rootView.findViewById<TextInputLayout>(R.id.tilStreet)
    private val editFlat = rootView.findViewById<TextInputEditText>(R.id.editFlat)
    private val tilFlat = rootView.findViewById<TextInputLayout>(R.id.tilFlat)
    private val editNumber = rootView.findViewById<TextInputEditText>(R.id.editNumber)
    private val tilNumber = rootView.findViewById<TextInputLayout>(R.id.tilNumber)
    private val tilPhonePrefix = rootView.findViewById<TextInputLayout>(R.id.tilPhonePrefix)
    private val editPhonePrefix = rootView.findViewById<TextInputEditText>(R.id.editPhonePrefix)
    private val tilPhone = rootView.findViewById<TextInputLayout>(R.id.tilPhone)
    private val editPhone = rootView.findViewById<TextInputEditText>(R.id.editPhone)
    private val tilZipCode = rootView.findViewById<TextInputLayout>(R.id.tilZipCode)
    private val editZipCode = rootView.findViewById<TextInputEditText>(R.id.editZipCode)
    private val tilCity = rootView.findViewById<TextInputLayout>(R.id.tilCity)
    private val editCity = rootView.findViewById<TextInputEditText>(R.id.editCity)
    private val root = rootView.findViewById<LinearLayout>(R.id.root)
    private val errorMessage = rootView.findViewById<TextView>(R.id.errorMessage)
    private val countrySelect = rootView.findViewById<TextInputLayout>(R.id.tilCountry)
    private val areaSelect = rootView.findViewById<TextInputLayout>(R.id.tilArea)
    private val txtCountry = rootView.findViewById<TextInputEditText>(R.id.editCountry)
    private val txtArea = rootView.findViewById<TextInputEditText>(R.id.editArea)
    /**
     * With the navigation icon removed, the close menu item is the only way out. The listener
     * returns true for every item, so other items are consumed and do nothing.
     */
    private val toolbar: MaterialToolbar = rootView.findViewById<MaterialToolbar>(R.id.toolbar).apply {
        navigationIcon = null
        setOnMenuItemClickListener {
            if (it.itemId == R.id.close) {
                publishEvent(AddressFormEventModel.Close)
            }
            true
        }
    }

    init {
        // The trailing asterisk marks required fields; the address note (flat) hint is the only
        // one without it.
        tilName.hint = context.getString(R.string.name) + "*"
        tilSurname.hint = context.getString(R.string.surname) + "*"
        tilStreet.hint = context.getString(R.string.address) + "*"
        tilFlat.hint = context.getString(R.string.address_note)
        tilNumber.hint = context.getString(R.string.number) + "*"
        tilPhone.hint = context.getString(R.string.phone) + "*"
        tilPhonePrefix.hint = context.getString(R.string.prefixphone) + "*"
        tilZipCode.hint = context.getString(R.string.zipCode) + "*"
        tilCity.hint = context.getString(R.string.city) + "*"
        areaSelect.hint = context.getString(R.string.area) + "*"
        countrySelect.hint = context.getString(R.string.country) + "*"

        // Each LengthFilter cap matches the counterMaxLength set below, so the counter and the
        // hard limit agree. The phone cap of 15 is replaced as soon as initPhone runs.
        editName.filters = arrayOf(InputFilter.LengthFilter(20), disableEmoji())
        editSurname.filters = arrayOf(InputFilter.LengthFilter(20), disableEmoji())
        editStreet.filters = arrayOf(InputFilter.LengthFilter(64), disableEmoji())
        editFlat.filters = arrayOf(disableEmoji(), InputFilter.LengthFilter(10))
        editNumber.filters = arrayOf(InputFilter.LengthFilter(10), disableEmoji())
        editPhone.filters = arrayOf(InputFilter.LengthFilter(15), disableEmoji())
        editZipCode.filters = arrayOf(InputFilter.LengthFilter(9), disableEmoji())
        editCity.filters = arrayOf(InputFilter.LengthFilter(30), disableEmoji())
        txtArea.filters = arrayOf(disableEmoji())
        txtCountry.filters = arrayOf(disableEmoji())

        // Limits the phone number to digits; the prefix field's input type is not changed here.
        editPhone.inputType = InputType.TYPE_CLASS_NUMBER

        // Counters show only while a field has focus (see setOnFocusChangeListener); the phone and
        // prefix maxima come from initPhone instead.
        tilName.counterMaxLength = 20
        tilSurname.counterMaxLength = 20
        tilCity.counterMaxLength = 30
        tilFlat.counterMaxLength = 10
        tilNumber.counterMaxLength = 10
        tilStreet.counterMaxLength = 64
        tilZipCode.counterMaxLength = 9

        // This must run before the focus listeners below. setOnFocusChangeListener and
        // setOnFocusChangeListenerPhone wrap whatever listener is already set, so the clear-error
        // behaviour survives only because it is installed first; in the other order,
        // setClearErrorListeners would replace the counter listeners.
        setClearErrorListeners()
        setOnFocusChangeListener(editName, tilName)
        setOnFocusChangeListener(editSurname, tilSurname)
        setOnFocusChangeListener(editStreet, tilStreet)
        setOnFocusChangeListener(editFlat, tilFlat)
        setOnFocusChangeListener(editNumber, tilNumber)
        setOnFocusChangeListener(editZipCode, tilZipCode)
        setOnFocusChangeListener(editCity, tilCity)
        setOnFocusChangeListenerPhone(editPhone)
        setOnFocusChangeListenerPhone(editPhonePrefix)
        setOnTextChangeListener(editPhone, tilPhone, 0)
        setOnTextChangeListener(editPhonePrefix, tilPhonePrefix, 0)
    }

    /**
     * Set when the user taps the area field before any area list is loaded; setAreaList consumes
     * it and opens the selector once the list arrives.
     */
    private var areaSelectorPendingOpening = false

    /**
     * Holds the first non-null userCountry seen by updateView; while it stays null, every update
     * logs the form-view event again.
     */
    private var userCountryDefault: OrderAddressFormPresentationModel.Country? = null

    private val btnSave = rootView.findViewById<MaterialButton>(R.id.btnSave)

    companion object {
        fun getLayout(): Int {
            return R.layout.edit_order_address_form
        }
    }

    /**
     * Calls the previously installed focus listener (the clear-error one) before toggling the
     * counter and suffix. INVISIBLE, rather than GONE, keeps the suffix's space, so the field does
     * not shift when focus changes.
     */
    private fun setOnFocusChangeListener(textView: TextView, til: TextInputLayout) {
        val previous = textView.onFocusChangeListener
        textView.setOnFocusChangeListener { view, focus ->
            previous?.onFocusChange(view, focus)
            til.isCounterEnabled = focus
            if (focus) {
                til.suffixTextView.visibility = View.VISIBLE
            }
            else{
                til.suffixTextView.visibility = View.INVISIBLE
            }
        }


    }

    /**
     * Installed on both phone fields. A focus change or finished edit in either one reruns
     * initPhone, so the shared 15-character budget follows the current prefix length. Both
     * counters and suffixes show or hide together.
     */
    private fun setOnFocusChangeListenerPhone(textView: TextView) {
        val previous = textView.onFocusChangeListener
        textView.setOnFocusChangeListener { view, focus ->
            previous?.onFocusChange(view, focus)
            initPhone()
            tilPhone.isCounterEnabled = focus
            tilPhonePrefix.isCounterEnabled = focus

            if (focus) {
                tilPhone.suffixTextView.visibility = View.VISIBLE
                tilPhonePrefix.suffixTextView.visibility = View.VISIBLE
            }
            else{
                tilPhone.suffixTextView.visibility = View.INVISIBLE
                tilPhonePrefix.suffixTextView.visibility = View.INVISIBLE
            }
        }
        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                initPhone()
            }

            override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }
        })

    }

    private fun setOnTextChangeListener(textView: TextView, til: TextInputLayout, max_length : Int) {
        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }
        })
    }

    /**
     * The parameter presentationModel shadows the inherited property. The area and prefix
     * listeners created here read lists from this snapshot, while the save handler reads
     * this.presentationModel, which saveEditToPresentationModel and setAreaList replace later.
     */
    override fun updateView(presentationModel: OrderAddressFormPresentationModel) {
        super.updateView(presentationModel)
        toolbar.title = getString(R.string.checkout_editaddress_activity_default_title)
        btnSave.text = getString(R.string.save)

        orderName.text = String.format(getString(R.string.order_id), presentationModel.orderNumber)

        if (userCountryDefault == null) {
            userCountryDefault = presentationModel.userCountry
            EventLogger.logEvent(LogEvent.AddressFormView)
        }

        val address = presentationModel.address
        if (address != null) {
            var phone = address.phone
            // Strips the prefix from the stored full number so it is not shown twice. replaceFirst
            // with a String argument is literal and removes the first match anywhere: phone
            // "+39123" with prefix "+39" becomes "123".
            if (address.phonePrefix != null && address.phonePrefix!!.isNotEmpty()) {
                phone = phone.replaceFirst(address.phonePrefix!!, "")
            }
            editName.setText(address.name)
            editSurname.setText(address.surname)
            editStreet.setText(address.street)
            editFlat.setText(address.flat)
            editNumber.setText(address.number)
            editPhone.setText(phone)
            editPhonePrefix.setText(address.phonePrefix)
            editZipCode.setText(address.zipCode)
            editCity.setText(address.city)
            txtArea.setText(address.area)
            txtCountry.setText(address.country)
            // Only UPDATE_ADDRESS forces the manual address fields visible; in other modes they
            // keep their current visibility.
            if (presentationModel.editMode == OrderAddressFormPresentationModel.EditMode.UPDATE_ADDRESS) {
                showManualAddress()
            }
            // With no country, no area list can be requested, so the area field shows only if an
            // area value is already present.
            if (address.country.isNullOrBlank()) {
                areaSelect.visibility = if (address.area.isNullOrEmpty()) View.GONE else View.VISIBLE
                // same model with its first boolean flag set to false
                this.presentationModel = this.presentationModel.let {
                    it.copy(it.component1(), it.address, it.countries, it.areas, it.component5(), false)
                }
            } else {
                // With a country set, the area list is fetched now, and setAreaList will then show
                // or hide the area field.
                publishEvent(AddressFormEventModel.RequestAreaList(address.country))
            }

            val userCountry = presentationModel.userCountry
            if (userCountry != null && address.phonePrefix.isNullOrEmpty()) {
                // This runs after the address's own prefix was written, so the user's country
                // prefix is used only when the address has no prefix.
                editPhonePrefix.setText(userCountry.phonePrefix)
            }
        }
        // If areas are not loaded yet (null), a fetch starts and setAreaList opens the selector
        // when the list arrives. A loaded list, even an empty one, opens the selector at once.
        txtArea.setOnClickListener {
            when (presentationModel.areas) {
                null -> {
                    requestAreaAndOpenSelector()
                }
                else ->  {
                    showAreaSelector()
                }
            }
        }
        // Tapping the prefix clears its error. It then either fetches the country list, which
        // setPrefixCountryList opens as a selector, or opens the selector from the list already
        // held. Only the fetch is subject to the one-second click guard.
        editPhonePrefix.setOnClickListener {
            editPhonePrefix.error = null
            when {
                presentationModel.countries == null -> {
                    if (checkIfValidClick()) {
                        publishEvent(AddressFormEventModel.RequestPrefixCountryList)
                    }
                }
                else -> {
                    showPrefixPhoneSelector()
                }
            }
        }
        // Applies the prefix-dependent length limits now that the fields have been filled above.
        initPhone()

        // Order matters here. Every tap is logged, the click guard may drop the tap, and typed
        // text must be copied into the model before isAddressDataComplete checks it. Because &&
        // short-circuits, phone completeness is checked only once the address passes.
        btnSave.setOnClickListener {
            EventLogger.logEvent(LogEvent.AddressFormSave)
            if (checkIfValidClick()) {
                saveEditToPresentationModel()
                if (isAddressDataComplete() && isPhoneDataComplete()) {
                    publishEvent(AddressFormEventModel.SaveAddress(this.presentationModel.address))
                }
            }
        }
        // Posts a second area-list request 500 ms later on the calling thread's looper, using the
        // country from the model passed to this update. It runs in addition to the immediate
        // request above.
        if (!presentationModel.address.country.isNullOrBlank()) {
            val handler = Handler()
            handler.postDelayed({
                publishEvent(AddressFormEventModel.RequestAreaList(presentationModel.address.country))
            }, 500)
        }
    }

    fun isPhoneDataComplete(): Boolean {
        return !(editPhonePrefix.text.isNullOrBlank() || editPhone.text.isNullOrBlank())
    }

    private fun initPhone() {
        // Prefix and number share 15 characters. With prefix "+39" (3 characters) the number gets
        // 12 and the prefix counter limit becomes 15 - 12 = 3, so the prefix limit always equals
        // the current prefix length.
        val max_length = 15 - editPhonePrefix.stringText.length
        tilPhone.counterMaxLength = max_length
        tilPhonePrefix.counterMaxLength = 15 - tilPhone.counterMaxLength

        // Replacing the filter array drops the LengthFilter(15) set in init but keeps the emoji
        // filter. The new cap applies to later edits and does not shorten text already in the
        // field.
        editPhone.filters = arrayOf(InputFilter.LengthFilter(max_length), disableEmoji())

    }

    private fun clearError(inputLayout: TextInputLayout) {
        inputLayout.error = null
    }

    /**
     * Each field's error clears when it is tapped or gains focus. The phone field also hides the
     * shared errorMessage used for phone and prefix errors. The prefix field gets no handler here.
     */
    private fun setClearErrorListeners() {
        editName.setOnClickListener { clearError(tilName) }
        editName.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilName) } }
        editSurname.setOnClickListener { clearError(tilSurname) }
        editSurname.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilSurname) } }
        editPhone.setOnClickListener {
            clearError(tilPhone)
            errorMessage.visibility = View.GONE
        }
        editPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clearError(tilPhone)
                errorMessage.visibility = View.GONE
            }
        }
        editStreet.setOnClickListener { clearError(tilStreet) }
        editStreet.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilStreet) } }
        editNumber.setOnClickListener { clearError(tilNumber) }
        editNumber.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilNumber) } }
        editZipCode.setOnClickListener { clearError(tilZipCode) }
        editZipCode.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilZipCode) } }
        editCity.setOnClickListener { clearError(tilCity) }
        editCity.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilCity) } }
        txtCountry.setOnClickListener { clearError(countrySelect) }
        txtCountry.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(countrySelect) } }
        txtArea.setOnClickListener { clearError(areaSelect) }
        txtArea.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(areaSelect) } }
        editFlat.setOnClickListener { clearError(tilFlat) }
        editFlat.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { clearError(tilFlat) } }
    }

    /**
     * Only ever shows these fields. In this class only the area field is hidden again, by
     * updateView and setAreaList.
     */
    private fun showManualAddress() {
        tilStreet.visibility = View.VISIBLE
        tilNumber.visibility = View.VISIBLE
        tilZipCode.visibility = View.VISIBLE
        tilCity.visibility = View.VISIBLE
        countrySelect.visibility = View.VISIBLE
        areaSelect.visibility = View.VISIBLE
        tilFlat.visibility = View.VISIBLE

    }

    /**
     * Adds dy and dx, each divided by 6378137 and turned into degrees by 180/π, to the starting
     * point. The longitude step is also divided by cos(lat0), so it grows away from the equator.
     * For example, dy = 6378137 adds 180/π ≈ 57.296 degrees of latitude, and at lat0 = 60 a given
     * dx moves twice as far in longitude, because cos 60° = 0.5.
     */
    fun getCoordinate(lat0: Double, lng0: Double, dy: Long, dx: Long): LatLng {
        val lat = lat0 + dy / 6378137.toDouble() * (180 / Math.PI)
        val lon = lng0 + dx / 6378137.toDouble() * (180 / Math.PI) / Math.cos(Math.toRadians(lat0))
        return LatLng(lat, lon)
    }
    /**
     * Turns a Places result into form values. Each address component is checked against every type
     * it carries, and a later component overwrites an earlier one for the same field. For city,
     * whichever of locality, postal_town or administrative_area_level_3 comes last wins.
     */
    private fun manageAddressAutocomplete(place: Place): AddressPresentationModel {
        var addressComp = AddressPresentationModel.empty
        if (place.addressComponents != null) {
            val ac = place.addressComponents!!.asList()

            for (c in ac) {
                val types = c.types
                for (type in types) {
                    when (type) {
                        "route" -> {
                            addressComp = addressComp.copy(street = c.name)
                        }
                        "street_number" -> {
                            addressComp = addressComp.copy(number = c.name)
                        }
                        "postal_code" -> {
                            addressComp = addressComp.copy(zipCode = c.name)
                        }
                        "locality", "postal_town", "administrative_area_level_3" -> {
                            // The elvis continue moves on to the next type when the component has
                            // no name, leaving city unchanged.
                            addressComp = addressComp.copy(city =c.name ?: continue)
                        }
                        "administrative_area_level_1" -> {
                            addressComp = addressComp.copy(region = c.shortName, regionName = c.name)
                        }
                        "administrative_area_level_2" -> {
                            addressComp = addressComp.copy(area = c.shortName, areaName = c.name)
                        }
                        "country" -> {
                            // Country uses the short name; as with city, a null short name leaves
                            // the value unchanged.
                            addressComp = addressComp.copy(country = c.shortName ?: continue)
                        }
                    }
                }

            }
        }


        // Name, surname and phone come from what the user already typed, because the loop above
        // sets none of them.
        val userAutoCompletePresentationModel = addressComp.copy(name = editName.stringText, surname = editSurname.stringText, phone = editPhone.stringText,
                )
        editStreet.setText(userAutoCompletePresentationModel.street)
        editNumber.setText(userAutoCompletePresentationModel.number)
        editZipCode.setText(userAutoCompletePresentationModel.zipCode)
        editCity.setText(userAutoCompletePresentationModel.city)
        txtArea.setText(userAutoCompletePresentationModel.area)

        showManualAddress()
        // Runs after the setText calls above, so the model picks up both the typed personal data
        // and the place's street, number, zip and city.
        saveEditToPresentationModel()

        // Adds the values saveEditToPresentationModel does not read from text views: country,
        // area, region and their names, all taken from the place result.
        presentationModel = presentationModel.copy(address = presentationModel.address.copy(country = userAutoCompletePresentationModel.country, street = userAutoCompletePresentationModel.street,
                flat = userAutoCompletePresentationModel.flat,
                number = userAutoCompletePresentationModel.number, zipCode = userAutoCompletePresentationModel.zipCode, city = userAutoCompletePresentationModel.city,
                area =userAutoCompletePresentationModel.area, areaName = userAutoCompletePresentationModel.areaName,
                region = userAutoCompletePresentationModel.region, regionName = userAutoCompletePresentationModel.regionName))

        Logger.logDebugMessage("address auto "+userAutoCompletePresentationModel)

        // The result is ignored; this call is made only so setErrors marks or clears field errors
        // for the new values.
        isAddressDataComplete()

        publishEvent(AddressFormEventModel.CallAutocomplete(presentationModel.address))
        publishEvent(AddressFormEventModel.RequestAreaList(userAutoCompletePresentationModel.country))

        return userAutoCompletePresentationModel

    }

    /**
     * Sets or clears the error on every field in one pass. It then scrolls to the first failing
     * field, in this fixed order: name, surname, phone prefix, phone, street, number, zip, city,
     * country, area, flat.
     */
    private fun setErrors(errors: List<ErrorField>) {
        var scrollErrorField: TextInputLayout? = null

        if (errors.contains(ErrorField.Name)) {
            scrollErrorField = tilName
            tilName.error = getString(R.string.checkout_address_error_name)
        } else {
            tilName.error = null
        }

        if (errors.contains(ErrorField.Surname)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilSurname
            }
            tilSurname.error = getString(R.string.checkout_address_error_surname)
        } else {
            tilSurname.error = null
        }

        // A prefix error scrolls to the phone layout and gives the prefix a single-space error,
        // which shows the error state without text. Its message goes in the shared errorMessage.
        if (errors.contains(ErrorField.PhonePrefix)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilPhone
            }
            tilPhonePrefix.error = " "
            TransitionManager.beginDelayedTransition(root)
            errorMessage.text = getString(R.string.checkout_address_error_phone_prefix)
            errorMessage.visibility = View.VISIBLE
        } else {
            tilPhonePrefix.error = null

            TransitionManager.beginDelayedTransition(root)
            // errorMessage is hidden only when neither phone error is present, so a Phone error
            // handled below is not hidden here.
            if (!errors.contains(ErrorField.PhonePrefix) && !errors.contains(ErrorField.Phone)) {
                errorMessage.visibility = View.GONE
            }
        }

        if (errors.contains(ErrorField.Phone)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilPhone
            }
            tilPhone.error=" "
            TransitionManager.beginDelayedTransition(root)
            // When both phone errors are present, this text replaces the prefix message written
            // above.
            errorMessage.text = getString(R.string.checkout_address_error_phone)
            errorMessage.visibility = View.VISIBLE
        } else {
            tilPhone.error = null

            TransitionManager.beginDelayedTransition(root)
            if (!errors.contains(ErrorField.PhonePrefix) && !errors.contains(ErrorField.Phone)) {
                errorMessage.visibility = View.GONE
            }
        }

        if (errors.contains(ErrorField.Street)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilStreet
            }
            tilStreet.error = getString(R.string.checkout_address_error_address)
        } else {
            tilStreet.error = null
        }

        if (errors.contains(ErrorField.Number)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilNumber
            }
            tilNumber.error = getString(R.string.checkout_address_error_home_number)
        } else {
            tilNumber.error = null
        }

        if (errors.contains(ErrorField.Zip)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilZipCode
            }
            tilZipCode.error = getString(R.string.checkout_address_error_zip)
        } else {
            tilZipCode.error = null
        }

        if (errors.contains(ErrorField.City)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilCity
            }
            tilCity.error = getString(R.string.checkout_address_error_city)
        } else {
            tilCity.error = null
        }

        if (errors.contains(ErrorField.Country)) {
            if (scrollErrorField == null) {
                scrollErrorField = countrySelect
            }
            countrySelect.error = getString(R.string.checkout_address_error_address)
        } else {
            countrySelect.error = null
        }

        if (errors.contains(ErrorField.Area)) {
            if (scrollErrorField == null) {
                scrollErrorField = areaSelect
            }
            areaSelect.error = getString(R.string.checkout_address_error_address)
        } else {
            areaSelect.error = null
        }

        if (errors.contains(ErrorField.Flat)) {
            if (scrollErrorField == null) {
                scrollErrorField = tilFlat
            }
            tilFlat.error = getString(R.string.checkout_address_error_address)
        } else {
            tilFlat.error = null
        }


        if (scrollErrorField != null) {
            scrollView.smoothScrollTo(scrollErrorField.x.toInt(), scrollErrorField.y.toInt())
            scrollErrorField.requestFocus()
        }
    }

    /**
     * Checks the model, not the views, so callers must first copy the text in with
     * saveEditToPresentationModel. validateAddress receives true only when a non-empty area list
     * is loaded; with areas null or empty it receives false.
     */
    private fun isAddressDataComplete(): Boolean {
        val address = presentationModel.address

        val areasEmpty = presentationModel.areas?.isEmpty() ?: true

        val errors = address.validateAddress(!areasEmpty)

        setErrors(errors)

        // A failing validatePrefix makes this false without marking any field.
        return errors.isEmpty() && validatePrefix()
    }

    private fun validatePrefix(): Boolean {

        return editPhonePrefix.stringText.isNotEmpty()

    }
    /**
     * Copies the nine text fields into the address. Country and area are not read from their text
     * views; they change only through changeCountry, changeArea or the autocomplete path.
     */
    private fun saveEditToPresentationModel() {
        presentationModel = presentationModel.copy(address = presentationModel.address.copy(name = editName.stringText, surname = editSurname.stringText,
                street = editStreet.stringText, flat = editFlat.stringText,
                number = editNumber.stringText, phone = editPhone.stringText,
                phonePrefix = editPhonePrefix.stringText, zipCode = editZipCode.stringText,
                city = editCity.stringText))
    }

    override fun setCountryList(countries: List<OrderAddressFormPresentationModel.Country>) {
        // Not used
    }

    /**
     * Stores the list, hides the area field when the list is empty, and opens the selector if a
     * tap was waiting for this list.
     */
    override fun setAreaList(areas: List<OrderAddressFormPresentationModel.Area>) {
        presentationModel = presentationModel.copy(areas = areas)
        areaSelect.visibility = if (areas.isNotEmpty()) View.VISIBLE else View.GONE
        if (areaSelectorPendingOpening) {
            areaSelectorPendingOpening = false
            showAreaSelector()
        }
    }

    /**
     * Opens the selector right away, so every delivered list shows a dialog.
     */
    override fun setPrefixCountryList(countries: List<OrderAddressFormPresentationModel.Country>) {
        presentationModel = presentationModel.copy(countries = countries)
        showPrefixPhoneSelector()
    }

    override fun setAddressAutocomplete(address: OrderAddressFormPresentationModel) {
        bind(address)
    }

    /**
     * Does nothing while areas is null. Null entries are dropped, and each item pairs the area
     * code with its name.
     */
    private fun showAreaSelector() {
        presentationModel.areas?.let {
            showSelector(AddressSelectorArgument.AREA,
                it.filterNotNull().map { AreaCountrySelectorPresentationModel.Item(it.code, it.name) })
        }
    }

    private fun showPrefixPhoneSelector() {
        presentationModel.countries?.let {
            showSelector(AddressSelectorArgument.PREFIX,
                it.filterNotNull().map { AreaCountrySelectorPresentationModel.Item(it.phonePrefix, it.name) })
        }
    }

    /**
     * Saves typed text first so the bound copy keeps it. The area is reset to null and its field
     * blanked, then the new country's areas are requested.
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
     * The prefix text is set before saving so saveEditToPresentationModel captures it. Setting it
     * also fires the text watcher, which reruns initPhone.
     */
    private fun changePrefix(phonePrefix: String) {
        editPhonePrefix.setText(phonePrefix)
        saveEditToPresentationModel()
        bind(presentationModel.copy(address = presentationModel.address.copy(phonePrefix = phonePrefix)))
    }

    /**
     * Each call creates a new dialog and a new subscription. Only the three change events are
     * handled, each one closing the dialog; any other event leaves it open.
     */
    private fun showSelector(argument: AddressSelectorArgument, item: List<AreaCountrySelectorPresentationModel.Item>) {
        val dialog = AreaCountrySelectorDialog()
        dialog.show(fragmentManager, "selector")

        dialog.bind(AreaCountrySelectorPresentationModel(item, argument))

        subscribeSuccess(dialog.eventsObservable) {
            when (it) {
                is InsertAddressEventModel.ChangeArea -> {
                    changeArea(it.area)
                    dialog.dismiss()
                }
                is InsertAddressEventModel.ChangeCountry -> {
                    changeCountry(it.country)
                    dialog.dismiss()
                }
                is InsertAddressEventModel.ChangePrefix -> {
                    changePrefix(it.phonePrefix)
                    dialog.dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * When the address has no country, the tap neither fetches nor opens anything.
     */
    private fun requestAreaAndOpenSelector() {
        if (presentationModel.address.country.isNotEmpty()) {
            areaSelectorPendingOpening = true
            publishEvent(AddressFormEventModel.RequestAreaList(presentationModel.address.country))
        }
    }
    /**
     * Time of the last guarded tap, shared by the save button and the prefix field, so a tap on
     * one within a second of the other is ignored.
     */
    private var mLastClickTime: Long = 0
    private val MIN_DELAY_MS: Long = 1000

    /**
     * The timestamp updates even when a tap is rejected. Taps at 0, 600 and 1200 ms pass only the
     * first, because each 600 ms gap is under the 1000 ms threshold. The first tap always passes,
     * since the stored time starts at 0.
     */
    private fun checkIfValidClick(): Boolean {
        // Preventing  multiple clicks, using threshold of 1 second
        val previousClickTime = mLastClickTime
        mLastClickTime = System.currentTimeMillis()
        Logger.logDebugMessage("tap address form  " + mLastClickTime)
        if (mLastClickTime - previousClickTime < MIN_DELAY_MS) {
            Logger.logDebugMessage("tap address form onClick Clicked too quickly: ignored")
            return false
        }
        return true
    }

    /**
     * Rejects the whole inserted chunk if any character in [i, i2) is a UTF-16 surrogate, which is
     * how characters outside the Basic Multilingual Plane, most emoji among them, are encoded.
     * Returning "" drops the insertion; null keeps it unchanged.
     */
    private fun disableEmoji(): InputFilter {
        return InputFilter { chars, i, i2, spanned, i3, i4 ->
            var index = i
            while (index < i2) {
                val type = Character.getType(chars[index])
                if (type == Character.SURROGATE.toInt()) {
                    return@InputFilter ""
                }
                index++
            }
            null
        }
    }

}
