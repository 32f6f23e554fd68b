/*
 * Contract the media providers screen implements. The presenter pushes provider tabs, folders,
 * selection counts and login checks through it. The provider argument of both login checks may be
 * null.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.common.ViewInterface

interface MediaProvidersViewInterface: ViewInterface<MediaProvidersPresentationModel, MediaProvidersEventModel> {
    fun bindProviders(presentationModel: List<MediaProviderPresentationModel>, currentProvider: MediaProvider)
    fun bindPageFolderList(presentationModel: List<MediaFolderPresentationModel>)
    fun bindPageFileList(presentationModel: List<MediaFilePresentationModel>)
    fun updateImagesSelected(buttonEnable: Boolean, selected: Int, maxSelectableImages: Int, minSelectableImages: Int)
    fun checkLogin(mediaProvider: MediaProvider?)
    fun checkLoginFacebook(accessToken:String, mediaProvider: MediaProvider?)
}
