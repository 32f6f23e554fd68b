/*
 * Shows one provider's folders as a two-column grid of MediaFolderItemView tiles and republishes
 * each tile's events as its own. Every bind creates a fresh item view for the row, and its event
 * subscription is stored per row view. Storing it replaces and disposes the subscription from that
 * row's previous binding, and it is also added to the disposable set. For local folders, a heading
 * is shown above the grid.
 */
package com.norvelio.view.configurator.common.mediaproviders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFolderPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import io.reactivex.disposables.Disposable

class SimpleMediaPageView(
    rootView: View
) : BaseRecyclerView<List<MediaFolderPresentationModel>, MediaFolderPresentationModel, MediaProvidersEventModel>(rootView) {

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: MediaFolderPresentationModel) {
        // A new item view is created on each bind of a recycled row view, so the row's earlier
        // subscription has to be released below.
        val subView = MediaFolderItemView(pageRootView)
        subView.bind(recyclerItemPresentationModel)
        val subscription = subView.eventsObservable
            .subscribe ({ event ->
                publishEvent(event)
            }) { error ->
                error(error)
            }
        // put returns the subscription stored earlier for this row view, if any. Disposing it
        // keeps a recycled row from publishing each tap twice.
        itemSubscriptions.put(pageRootView, subscription)?.dispose()
        addToDisposable(subscription)
    }

    /**
     * Keyed by row view, so it holds at most one subscription per row view.
     */
    private val itemSubscriptions = HashMap<View, Disposable>()

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: MediaFolderPresentationModel): Int {
        return MediaFolderItemView.getLayout()
    }

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun bind(presentationModel: List<MediaFolderPresentationModel>) {
        super.bind(presentationModel)
    }

    // UI
    private val albumTitleTxt: TextView = rootView.findViewById(R.id.albumTitleTxt)

    override fun updateView(presentationModel: List<MediaFolderPresentationModel>) {
        super.updateView(presentationModel)
        // Only the first folder's provider is checked. An empty list or a non-local provider
        // leaves the heading as it was, because nothing here hides it again.
        if (presentationModel.isNotEmpty() && presentationModel[0].mediaProvider == MediaProvider.LOCAL) {
            albumTitleTxt.text = context.resources.getString(R.string.media_albums_title)
            albumTitleTxt.visibility = View.VISIBLE
        }
    }

    companion object {

        fun getLayout() = R.layout.image_picker_local_view_recycler
    }
}
