/*
 * Besides binding pages and emitting events, the view shows the country selector and lets the
 * presenter step back through pages.
 */
package com.norvelio.presentation.auth.registration

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel

interface RegistrationViewInterface : ViewInterface<ArrayList<RegistrationPagePresentationModel>, RegistrationEventModel>{

    fun bindSelector(presentationModel: List<CountrySelectorPresentationModel>)
    fun canGoBack(): Boolean
    fun pageBack()
}
