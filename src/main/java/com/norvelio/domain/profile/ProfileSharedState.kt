/*
 * Process-wide mutable holder for profile state that screens share. Language, country and route
 * data are private nullable fields whose getters force non-null. Callers must set them first or
 * check the matching isNull method, because reading an unset value throws NullPointerException.
 */
package com.norvelio.domain.profile

import com.norvelio.core.routing.RouteData
import com.norvelio.domain.profile.domainmodel.ProfileDomainModel
import com.norvelio.domain.profile.domainmodel.ThankYouFlowContext
import com.norvelio.domain.profile.domainmodel.UserDomainModel

object ProfileSharedState {

    /**
     * Null until some caller assigns it, so readers must handle null.
     */
    var currentUser: UserDomainModel? = null

    private var currentGlobalLanguage: String? = null
    fun isNullCurrentGlobalLanguage() = currentGlobalLanguage == null
    fun setCurrentGlobalLanguage(value: String) {
        currentGlobalLanguage = value
    }

    fun getCurrentGlobalLanguage(): String {
        return currentGlobalLanguage!!
    }

    private var currentCountry: String? = null
    fun isNullCurrentCountry() = currentCountry == null
    fun setCurrentCountry(value: String) {
        currentCountry = value
    }

    fun getCurrentCountry(): String {
        return currentCountry!!
    }

    private var navigationContextData: RouteData? = null
    fun isNullNavigationContextData() = navigationContextData == null
    fun setNavigationContextData(value: RouteData) {
        navigationContextData = value
    }

    fun getNavigationContextData(): RouteData {
        return navigationContextData!!
    }

    /**
     * Stays CHECKOUT until a caller assigns another flow.
     */
    var thankYouFlowContext: ThankYouFlowContext = ThankYouFlowContext.CHECKOUT

    /**
     * Starts as a profile built from the default constructor arguments.
     */
    var registrationProfile: ProfileDomainModel = ProfileDomainModel()

}
