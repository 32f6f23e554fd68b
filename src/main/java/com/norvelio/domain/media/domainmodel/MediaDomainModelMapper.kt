/*
 * Converts media records between the data layer and the domain layer. Each function builds one
 * target object from one source, field by field, and keeps no state, so the calls need no
 * particular order. Fields read with !! must be present, or a NullPointerException is thrown;
 * other fields fall back to defaults. Only image models are mapped in both directions.
 */
package com.norvelio.domain.media.domainmodel

import com.norvelio.data.accounts.datamodel.SocialConnectedModel
import com.norvelio.domain.media.MediaContentTypes
import com.norvelio.domain.profile.social.SocialProfileDomainModel
import com.norvelio.model.media.MediaModel
import com.norvelio.model.media.MediaProviderModel

/**
 *
 * Maps data models to domain models
 */
object MediaDomainModelMapper {

    /**
     * Generates a [MediaProviderDomainModel] from a [MediaModel]
     */
    fun mapProviderFromMediaDataModel(dataModel: MediaModel): MediaProviderDomainModel {
        // Content, name and authProviderKey must be non-null; id, provider, path and thumbnail
        // pass through unchanged.
        return MediaProviderDomainModel(
            dataModel.id,
            dataModel.mediaProvider,
            dataModel.content!!,
            dataModel.path,
            dataModel.name!!,
            dataModel.authProviderKey!!,
            dataModel.thumbnail
        )
    }

    /**
     * Generates a [MediaProviderDomainModel] from a [MediaProviderModel]
     */
    fun mapProviderFromMediaProvidersModel(dataModel: MediaProviderModel): MediaProviderDomainModel {
        // Mirrors the MediaModel variant, except that the auth value is read from authProvider,
        // which must also be non-null.
        return MediaProviderDomainModel(
            dataModel.id,
            dataModel.mediaProvider,
            dataModel.content!!,
            dataModel.path,
            dataModel.name!!,
            dataModel.authProvider!!,
            dataModel.thumbnail
        )
    }

    /**
     * Generates a [SocialProfileDomainModel] from a [MediaProviderDomainModel] and a[SocialConnectedModel]
     */
    fun mapSocialFromMediaProviderModel(
        provider: MediaProviderDomainModel,
        socialData: SocialConnectedModel
    ): SocialProfileDomainModel {
        // Appends the social record's id, uid and extra_data after the seven provider fields; the
        // !! calls throw if content, name or authProvider is null.
        return SocialProfileDomainModel(
            provider.id,
            provider.mediaProvider,
            provider.content!!,
            provider.path,
            provider.name!!,
            provider.authProvider!!,
            provider.thumbnail,
            socialData.id,
            socialData.uid,
            socialData.extra_data
        )
    }

    /**
     * Generates a [MediaFolderDomainModel] from a [MediaModel]
     */
    fun mapFolderFromMediaDataModel(dataModel: MediaModel): MediaFolderDomainModel {
        // Only content is required here; a missing name becomes an empty string and a missing
        // itemCount becomes -1, which keeps an unknown count distinct from zero.
        return MediaFolderDomainModel(
            dataModel.id,
            dataModel.mediaProvider,
            dataModel.content!!,
            dataModel.path,
            dataModel.name?:"",
            dataModel.itemCount?:-1,
            dataModel.thumbnail
        )
    }

    /**
     * Generates a [MediaFileDomainModel] from a [MediaModel]
     */
    fun mapFileFromMediaDataModel(dataModel: MediaModel): MediaFileDomainModel {
        // Missing content defaults to the IMAGE type value, but itemCount is required and throws
        // when null.
        return MediaFileDomainModel(
            dataModel.id,
            dataModel.mediaProvider,
            dataModel.content?:MediaContentTypes.IMAGE.value,
            dataModel.path,
            dataModel.height,
            dataModel.width,
            dataModel.name,
            dataModel.itemCount!!,
            dataModel.thumbnail,
            dataModel.creationDate,
            dataModel.latitude,
            dataModel.longitude
        )
    }

    /**
     * Generates a [MediaImageDomainModel] from a [MediaModel]
     */
    fun mapImageFromMediaDataModel(dataModel: MediaModel): MediaImageDomainModel {
        // The image URI is required, and preview falls back to it. A missing size is estimated as
        // width × height × 3, truncated to Int, so 100 by 50 gives 15000. A missing date becomes a
        // zero timestamp string.
        return MediaImageDomainModel(
            id = dataModel.id,
            mediaProvider = dataModel.mediaProvider,
            content = dataModel.content?:MediaContentTypes.IMAGE.value,
            path = dataModel.path,
            creationDate = dataModel.creationDate?:"0000-00-00T00:00:00",
            height = dataModel.height,
            width = dataModel.width,
            preview = dataModel.preview ?: dataModel.image!!,
            thumbnail = dataModel.thumbnail,
            uri =  dataModel.image!!,
            size = dataModel.size?:(dataModel.width * dataModel.height * 3).toInt(),
            latitude = dataModel.latitude,
            longitude = dataModel.longitude,
            place = dataModel.place
        )
    }

    /**
     * Generates a [MediaModel] from a [MediaImageDomainModel]
     */
    fun mapImageFromMediaDomainModel(domainModel: MediaImageDomainModel): MediaModel {
        // Writes uri back to image and sets preview, name, description, itemCount and
        // authProviderKey to null, so mapping the result again through the image mapper uses the
        // full image as preview.
        return MediaModel(
            id = domainModel.id,
            mediaProvider = domainModel.mediaProvider,
            path = domainModel.path,
            authProviderKey = null, description = null, name = null, itemCount = null,
            image = domainModel.uri,
            height = domainModel.height,
            width = domainModel.width,
            latitude = domainModel.latitude,
            longitude = domainModel.longitude,
            content = domainModel.content,
            creationDate = domainModel.creationDate,
            thumbnail = domainModel.thumbnail,
            preview = null,
            size = domainModel.size,
            place = domainModel.place
        )
    }
}
