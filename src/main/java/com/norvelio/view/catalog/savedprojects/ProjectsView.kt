/*
 * Renders the saved projects as a recycler of header, big-card and carousel rows taken from the
 * presentation model, and swaps in an empty-state panel with a start button when there are no
 * rows. Each card row's events go through checkEvent. Delete requests are held back until a
 * confirmation dialog answers, and only a confirmed delete reaches the presenter as an ItemDeleted
 * event. Both dialogs are shown on the fragment manager passed to the constructor, which must be
 * non-null by then or the !! throws. A media-refresh failure is turned into a user-facing message
 * before the base error handling runs.
 */
package com.norvelio.view.catalog.savedprojects

import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationModel
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationRowModel
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationRowModel.SavedProjectBigCardRow
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationRowModel.SavedProjectCardCarouselRow
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationRowModel.SavedProjectHeaderRow
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.presentation.configurator.common.projects.ProjectsListEventModel
import com.norvelio.presentation.configurator.common.projects.ProjectsViewInterface
import com.norvelio.view.R
import com.norvelio.view.catalog.homepage.ConfirmDeleteProjectDialog
import com.norvelio.view.catalog.savedprojects.cards.SavedProjectBigCardView
import com.norvelio.view.catalog.savedprojects.cards.SavedProjectHorizontalCardRowView
import com.norvelio.view.catalog.savedprojects.utils.sectionNameStringId
import com.norvelio.view.common.dialogs.NotificationDialog
import com.norvelio.view.common.recycler.BaseRecyclerView

class ProjectsView(rootView: View, private val fragmentManager: FragmentManager?) :
    BaseRecyclerView<SavedProjectsPresentationModel, SavedProjectsPresentationRowModel, ProjectsListEventModel>(
        rootView
    ), ProjectsViewInterface {

    companion object {
        val layoutId: Int = R.layout.common_view_recycler_with_empty
    }

    /**
     * Declared nullable, so the visibility changes in bind go through ?. and are skipped when the
     * layout has no such view.
     */
    private val emptyCartView: RelativeLayout? = rootView.findViewById(R.id.emptyCartView)
    private val btnStartProject = rootView.findViewById<MaterialButton>(R.id.btnStartProject)

    override fun getPresentationModelItems(): List<SavedProjectsPresentationRowModel> =
        presentationModel.rows

    /**
     * The pixel size is read once when the decoration is built, and the returned decoration reuses
     * it for every item.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
            val space = context.resources.getDimensionPixelSize(R.dimen.size_m)

            return object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // A header gets a small top gap, but a header at position 0 gets size_l from
                    // the next check, because that check runs second.
                    if (getPresentationModelItems()[childAdapterPosition] is SavedProjectHeaderRow) {
                        outRect.top = context.resources
                            .getDimensionPixelSize(R.dimen.size_xs)
                    }
                    if (childAdapterPosition == 0) {
                        outRect.top = context.resources
                            .getDimensionPixelSize(R.dimen.size_l)
                    }
                    // Every row gets side and bottom spacing here, and the carousel rules below
                    // can then clear it.
                    outRect.left = space
                    outRect.right = space
                    outRect.bottom = space
                    // Carousels lose all offsets, including the top, and the row just before a
                    // carousel loses only its bottom gap. For rows [Header, BigCard, Carousel]:
                    // position 0 gets top=size_l and space on the sides and bottom, position 1
                    // gets space on the sides and bottom=0, position 2 gets 0 on every side. The
                    // lastIndex test keeps position+1 in range for the final row.
                    if (getPresentationModelItems()[childAdapterPosition] is SavedProjectCardCarouselRow) {
                        outRect.set(0, 0, 0, 0)
                    } else if (childAdapterPosition + 1 <= getPresentationModelItems().lastIndex &&
                        getPresentationModelItems()[childAdapterPosition + 1] is SavedProjectCardCarouselRow
                    ) {
                        outRect.bottom = 0
                    }
                }
            }
        }

    override fun getRecyclerItemLayoutId(
            recyclerItemPresentationModel: SavedProjectsPresentationRowModel
    ): Int {
        // Any row subtype not listed here throws an Error instead of falling back to a layout.
        return when (recyclerItemPresentationModel) {
            is SavedProjectHeaderRow -> R.layout.homepage_view_header
            is SavedProjectBigCardRow -> SavedProjectBigCardView.getLayoutId()
            is SavedProjectCardCarouselRow -> SavedProjectHorizontalCardRowView.getLayoutId()
            else -> throw Error("unsupported item")
        }
    }

    /**
     * An empty row list shows the empty panel and hides the recycler. Any rows show the recycler
     * and hide the panel.
     */
    override fun bind(presentationModel: SavedProjectsPresentationModel) {
        super.bind(presentationModel)

        if (this.presentationModel.rows.isEmpty()) {
            emptyCartView?.visibility = View.VISIBLE
            // Start-button clicks are published as StartProject. A failure in the click stream
            // goes to this class's error override, and the subscription is kept with the view's
            // other disposables.
            val disposable = btnStartProject.clicks()
                .subscribe({
                    publishEvent(ProjectsListEventModel.StartProject)
                }, {
                    error(it)
                })
            addToDisposable(disposable)
            recycler.visibility = View.GONE
        } else {
            recycler.visibility = View.VISIBLE
            emptyCartView?.visibility = View.GONE
        }
    }

    /**
     * A missing-media failure is logged and then shown through the string overload with a
     * localized message. Every other throwable goes to the base handler.
     */
    override fun error(throwable: Throwable) {
        when (throwable) {
            is InvalidRefreshedMediaThrowable -> {
                Logger.logError(throwable)
                error(getString(R.string.invalid_project_missing_images_message))
            }
            else -> super.error(throwable)
        }
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: SavedProjectsPresentationRowModel
    ) {
        when (recyclerItemPresentationModel) {
            is SavedProjectHeaderRow -> {
                // The header text comes from the row's product type, mapped to a section-name
                // string resource.
                pageRootView.findViewById<TextView>(R.id.txvHeader).text =
                    context.getString(recyclerItemPresentationModel.productType.sectionNameStringId())
            }
            is SavedProjectBigCardRow -> {
                // A new holder wraps the recycled row view on every bind. Its events are
                // subscribed against this row model and routed through checkEvent.
                val viewHolder = SavedProjectBigCardView(pageRootView)
                viewHolder.bind(recyclerItemPresentationModel.project)

                viewHolder.registerObservers()
                subscribeItemSuccess(
                    viewHolder.eventsObservable, recyclerItemPresentationModel
                ) { checkEvent(this, it) }
            }
            is SavedProjectCardCarouselRow -> {

                val viewHolder =
                    SavedProjectHorizontalCardRowView(pageRootView)
                // The carousel holder is bound with the whole row model, while the big card is
                // bound only with its project.
                viewHolder.bind(recyclerItemPresentationModel)
                viewHolder.registerObservers()
                subscribeItemSuccess(
                    viewHolder.eventsObservable, recyclerItemPresentationModel
                ) { checkEvent(this, it) }

            }
        }
    }

    // A delete request first asks for confirmation; other events go straight to the presenter.
    private fun checkEvent(view: ProjectsView, model: ProjectsListEventModel) {
        // ItemDeleted from a card opens the confirmation dialog instead of being published. The
        // cast requires its payload to be a ProjectBasicInfoModel.
        when (model) {
            is ProjectsListEventModel.ItemDeleted ->
                view.showConfirmDeleteItemDialog(model.presentationModel as ProjectBasicInfoModel)

            else -> view.publishEvent(model)
        }
    }

    /**
     * The whole body runs only when the root view has a context, so with a null context no dialog
     * appears and nothing is published.
     */
    fun showConfirmDeleteItemDialog(pagePresentationModel: ProjectBasicInfoModel) {
        val confirmDeleteDialog = ConfirmDeleteProjectDialog()

        rootView.context?.apply {
            val title = getString(R.string.checkout_cart_confirm_delete_title)
            val subtitle = getString(R.string.checkout_cart_confirm_delete)
            // The project id becomes the dialog's action id.
            val actionId = pagePresentationModel.id
            val btnDeleteText = getString(R.string.confirm_cta_delete)
            val btnCancelText = getString(R.string.confirm_cta_keep)

            // The delete label goes in as the negative button text and the keep label as the
            // positive one.
            val presentationModel =
                ConfirmDeleteItemPresentationModel(
                    title, subtitle, actionId, null,
                    canBeEdited = true,
                    negativeButtonText = btnDeleteText,
                    positiveButtonText = btnCancelText
                )
            confirmDeleteDialog.bind(presentationModel)
            confirmDeleteDialog.show(fragmentManager!!, "confirmDelete")

            // Every dialog event dismisses the dialog. Only ProjectDeleted publishes ItemDeleted,
            // carrying the same project model, so the presenter receives the delete only after
            // confirmation.
            subscribeSuccess(confirmDeleteDialog.eventsObservable) {
                if (it is HomepageEventModel.ProjectDeleted)
                    publishEvent(ProjectsListEventModel.ItemDeleted(pagePresentationModel))
                else if (it is HomepageEventModel.CancelDelete) {
                    // nothing
                }
                confirmDeleteDialog.dismiss()
            }
        }
    }

    override fun showInvalidSavedProjectDialog() {
        var dialog: NotificationDialog? = null
        val presentationModel = NotificationDialogPresentationModel(
            image = ImageType.Locale(R.drawable.ic_invalid_project),
            title = context.getString(R.string.unavailable_project_title),
            description = context.getString(R.string.unavailable_project_text),
            btnText = context.getString(R.string.unavailable_project_cta_label),
            btnAction = { dialog?.dismiss() }
        )
        dialog = NotificationDialog(presentationModel).also {
            it.show(fragmentManager!!, "coupon_success")
        }
    }
}
