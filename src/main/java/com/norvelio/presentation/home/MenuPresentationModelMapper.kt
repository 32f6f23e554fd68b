/*
 * Builds the menu's presentation state, either from a signed-in user or as an empty signed-out
 * state.
 */
package com.norvelio.presentation.home

import com.norvelio.domain.profile.domainmodel.UserDomainModel

object MenuPresentationModelMapper {

    /**
     * Both freePrintsCount and promoCount come from user.points through toInt(), and the name
     * joins name and surname with one space, so "Ana" and "Lee" show as "Ana Lee".
     */
    fun mapMenuPresentationModel(user: UserDomainModel) =
        MenuPresentationModel(
            isAuthenticated = true,
            picture = null,
            name = "${user.name} ${user.surname}",
            freePrintsCount = user.points.toInt(),
            ordersCount = 4,
            notificationsCount = 1,
            promoCount = user.points.toInt()
        )

    /**
     * Clears every count to zero and the name to empty, so the menu shows no badges.
     */
    fun createLoggedOutMenuPresentationModel() =
        MenuPresentationModel(
            isAuthenticated = false,
            picture = null,
            name = "",
            freePrintsCount = 0,
            ordersCount = 0,
            notificationsCount = 0,
            promoCount = 0
        )
}
