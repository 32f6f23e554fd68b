/*
 * Immutable snapshot of the provider, folder and file lists for this screen, each defaulting to an
 * empty list.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

data class MediaProvidersPresentationModel constructor(
    val mediaProviders: List<MediaProviderPresentationModel> = emptyList(),
    val mediaFolders: List<MediaFolderPresentationModel> = emptyList(),
    val mediaFiles: List<MediaFilePresentationModel> = emptyList()
)
