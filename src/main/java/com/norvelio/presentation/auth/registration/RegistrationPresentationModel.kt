/*
 * Holds the string resource id for the registration top bar.
 */
package com.norvelio.presentation.auth.registration

import androidx.annotation.StringRes

data class RegistrationPresentationModel(
    @StringRes val itemTopbar: Int
)
