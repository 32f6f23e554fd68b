/*
 * Wraps a media folder presentation model as a group-adapter item whose layout and row view both
 * come from MediaFolderItemView, so folder rows render and publish MediaProvidersEventModel events
 * through that view.
 */
package com.norvelio.view.configurator.common.mediaproviders

import android.view.View

import com.norvelio.presentation.configurator.common.mediaproviders.MediaFolderPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersEventModel
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.extendedrecycler.BaseGroupAdapterItem

class MediaFolderGroupAdapterItem(
    presentationModel: MediaFolderPresentationModel
) : BaseGroupAdapterItem<MediaFolderPresentationModel, MediaProvidersEventModel>(presentationModel) {

    /**
     * Reuses the item view's own layout id, so the adapter inflates the layout whose view ids
     * MediaFolderItemView looks up.
     */
    override fun getLayout(): Int = MediaFolderItemView.getLayout()

    override fun createView(
        view: View
    ): BaseView<MediaFolderPresentationModel, MediaProvidersEventModel> = MediaFolderItemView(view)
}
