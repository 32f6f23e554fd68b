/*
 * Adds to the profile screen's generic view contract a method that binds the country list for the
 * selector.
 */
package com.norvelio.presentation.profile.myprofile

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel

interface MyProfileViewInterface : ViewInterface<MyProfilePresentationModel, MyProfileEventModel> {

    fun bindSelector(presentationModel: List<CountrySelectorPresentationModel>)
}
