/*
 * Events the registration view sends to its presenter. Each subclass carries only the data for one
 * user action, such as an edited value with the field it belongs to, a chosen country code or a
 * page index.
 */
package com.norvelio.presentation.auth.registration

import androidx.annotation.IdRes
import com.norvelio.core.accounts.RegistrationFields
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class RegistrationEventModel : BaseEventModel() {

    data class Privacy(@IdRes val buttonId: Int) : RegistrationEventModel()
    data class ProceedNextStep(val postActivationUrl: String) : RegistrationEventModel()
    data class EditTextField(val value: String, val field: RegistrationFields) : RegistrationEventModel()
    data class EditProfiling(val value: Boolean) : RegistrationEventModel()
    /**
     * Opening and closing the selector carry no data, so they are singleton objects.
     */
    object OpenSelector : RegistrationEventModel()
    object CloseSelector : RegistrationEventModel()
    data class CountrySelected(val code: String) : RegistrationEventModel()
    data class ChangePageTitle(val page: Int) : RegistrationEventModel()
}
