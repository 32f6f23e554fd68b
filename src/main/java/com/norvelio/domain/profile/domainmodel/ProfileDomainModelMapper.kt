/*
 * Converts account data models into domain models: user data with its nested shipping address,
 * profile data, and consumer marketing data combined with a user's id. The mappers mostly pass
 * values by position, so argument order must follow each target constructor's parameter order.
 * mapUserDataModel hands the nested address to the private shipping-address mapper. Profile
 * mapping passes null for area, street, number and city, so those fields never come from
 * ProfileDataModel.
 */
package com.norvelio.domain.profile.domainmodel

import com.norvelio.data.accounts.datamodel.ConsumerMarketingDataDataModel
import com.norvelio.data.accounts.datamodel.ProfileDataModel
import com.norvelio.data.accounts.datamodel.ShippingAddressDataModel
import com.norvelio.data.accounts.datamodel.UserDataModel
import com.norvelio.domain.checkout.domainmodel.ShippingAddressDomainModel

/**
 * A stateless object, so its mappers can be called directly without an instance.
 */
object ProfileDomainModelMapper {
    /**
     * map from [UserDataModel] to [UserDomainModel]
     * @param [user] [UserDataModel] model to map
     * @return [UserDomainModel] mapped
     */
    fun mapUserDataModel(user: UserDataModel) = UserDomainModel(
        user.dateJoined,
        user.email,
        user.extraData,
        user.fullName,
        user.id,
        user.iplabsRetailerId,
        user.isActive,
        user.isStaff,
        user.isValidProfile,
        user.name,
        user.phoneNumber,
        user.points,
        mapShippingAddressDataModel(user.shippingAddress),
        user.shopCode,
        user.social,
        user.surname,
        user.taxcode,
        user.types
    )

    /**
     * A null input gives a null result, so a user without a shipping address maps to a user whose
     * domain address is null.
     */
    private fun mapShippingAddressDataModel(dataModel: ShippingAddressDataModel?): ShippingAddressDomainModel? {
        // Inside let, dataModel is smart-cast to non-null, so its fields are read without safe
        // calls.
        return dataModel?.let {
            // Values go in by position from area to zipCode, so reordering either class's
            // properties could silently swap same-typed strings.
            ShippingAddressDomainModel(
                dataModel.area,
                dataModel.city,
                dataModel.company,
                dataModel.country,
                dataModel.isValid,
                dataModel.name,
                dataModel.number,
                dataModel.street,
                dataModel.surname,
                dataModel.zipCode
            )
        }
    }

    /**
     * map from [ProfileDataModel] to [ProfileDomainModel]
     * @param [dataModel] [ProfileDataModel] model to map
     * @return [ProfileDomainModel] mapped
     */
    fun mapProfileDataModel(dataModel: ProfileDataModel) =
        ProfileDomainModel(
            dataModel.authorizeBehaviorProfiling,
            dataModel.authorizeMarketingComunications,
            dataModel.canEditEmail,
            null,
            null,
            null,
            null,
            dataModel.country,
            dataModel.email,
            dataModel.gender,
            dataModel.hasUsablePassword,
            dataModel.hashedPassword,
            dataModel.isValid,
            dataModel.name,
            dataModel.phone,
            dataModel.selectedLanguage,
            dataModel.surname
        )

    // the fourth constructor argument is left to its default value
    fun mapConsumerMarketingDataDataModel(
        model: ConsumerMarketingDataDataModel,
        userDataModel: UserDataModel
    ) = ConsumerMarketingDataDomainModel(
        model.hasAlreadyOrdered,
        model.id,
        model.lastShippingType,
        lastShopCode = model.lastShopCode,
        userId = userDataModel.id
    )

}
