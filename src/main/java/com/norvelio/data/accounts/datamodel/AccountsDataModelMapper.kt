/*
 * Converts between the remote account models and the data-layer models. The inbound functions copy
 * user, profile, social-auth and marketing fields into data models, and mapPutProfileBody builds
 * the outbound profile update body. The object holds no state, and each function only copies
 * fields. Nullable inputs go through let, so a null input gives a null result.
 */
package com.norvelio.data.accounts.datamodel

import com.norvelio.remote.accounts.remotemodel.ConsumerMarketingDataRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConsumerUserProfileRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConsumerUserRemoteModel
import com.norvelio.remote.accounts.remotemodel.PutConsumerUserProfileBodyRemoteModel
import com.norvelio.remote.accounts.remotemodel.ShippingAddressRemoteModel
import com.norvelio.remote.accounts.remotemodel.SocialAuthResponse

object AccountsDataModelMapper {

    /**
     * Arguments are positional, so their order must match UserDataModel's constructor. Only
     * shippingAddress is converted, through the nullable helper; every other field, social and
     * types included, is passed on as it stands.
     */
    fun mapUserRemoteModel(user: ConsumerUserRemoteModel): UserDataModel =
        UserDataModel(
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
            mapShippingAddressRemoteModel(user.shippingAddress),
            user.shopCode,
            user.social,
            user.surname,
            user.taxcode,
            user.types
        )

    /**
     * A null address yields null rather than an empty ShippingAddressDataModel; fields are copied
     * by position.
     */
    private fun mapShippingAddressRemoteModel(remoteModel: ShippingAddressRemoteModel?): ShippingAddressDataModel? {
        return remoteModel?.let { ShippingAddressDataModel(it.area, it.city, it.company, it.country, it.isValid, it.name, it.number, it.street, it.surname, it.zipCode) }
    }

    /**
     * Reads the snake_case extra_data field of the response into the model's second argument.
     */
    fun mapSocialConnectedModel(remoteModel: SocialAuthResponse?): SocialConnectedModel? {
        return remoteModel?.let { SocialConnectedModel(it.id, it.extra_data, it.provider, it.uid) }
    }

    /**
     * canEditEmail, hasUsablePassword and isValid are kept in the data model, but
     * mapPutProfileBody does not send them back to the server.
     */
    fun mapProfileRemoteModel(remoteModel: ConsumerUserProfileRemoteModel): ProfileDataModel {
        return ProfileDataModel(
            remoteModel.authorizeBehaviorProfiling,
            remoteModel.authorizeMarketingComunications,
            remoteModel.canEditEmail, remoteModel.country,
            remoteModel.email,
            remoteModel.gender,
            remoteModel.hasUsablePassword,
            remoteModel.hashedPassword,
            remoteModel.isValid,
            remoteModel.name,
            remoteModel.phone,
            remoteModel.selectedLanguage,
            remoteModel.surname
        )
    }

    /**
     * Email goes last here although it comes earlier in ProfileDataModel; the positional order
     * must follow the request body's constructor.
     */
    fun mapPutProfileBody(profile: ProfileDataModel): PutConsumerUserProfileBodyRemoteModel {
        return PutConsumerUserProfileBodyRemoteModel(
            profile.authorizeBehaviorProfiling,
            profile.authorizeMarketingComunications,
            profile.country,
            profile.gender,
            profile.hashedPassword,
            profile.name,
            profile.phone,
            profile.selectedLanguage,
            profile.surname,
            profile.email
        )
    }

    fun mapConsumerMarketingRemoteModel(model: ConsumerMarketingDataRemoteModel): ConsumerMarketingDataDataModel {
        return with(model) {
            // Only four fields are set, so lastLoginType and userId keep their null defaults;
            // lastShopCode is passed by name because lastLoginType sits before it.
            ConsumerMarketingDataDataModel(
                hasAlreadyOrdered,
                id,
                lastShippingType,
                lastShopCode = lastShopCode
            )
        }
    }
}
