/*
 * Shows the catalog homepage, or a subpage, as a two-column grid RecyclerView of typed rows, with
 * a loading skeleton shown as soon as the view is built. The rows in presentationModel.rows drive
 * everything: the item decoration sets spacing by row type and by the type of the next row, the
 * span lookup sets item width, and the binder picks a layout and a sub-view for each row. Each
 * sub-view's events go back through subscribeItemSuccess and are mostly passed on with
 * publishEvent. The last bound image carousel is kept so that coupon confirmations can reach it.
 */
package com.norvelio.view.catalog.homepage

import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel
import com.norvelio.presentation.catalog.homepage.CatalogHomepageViewInterface
import com.norvelio.presentation.catalog.homepage.HomePagePresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.view.R
import com.norvelio.view.common.dialogs.NotificationDialog
import com.norvelio.view.common.recycler.BaseRecyclerView

/**
 * collectionType only chooses which skeleton layout is shown; the value "subpage" gets the subpage
 * skeleton and every other value gets the homepage one.
 */
class CatalogHomepageView(rootView: View, private val fragmentManager: FragmentManager,
                          val lifecycleOwner: LifecycleOwner, private val collectionType: String) :
    BaseRecyclerView<HomePagePresentationModel, CatalogHomepagePresentationRowModel, HomepageEventModel>(rootView),
    CatalogHomepageViewInterface {

    companion object {
        fun getLayoutId() = R.layout.common_view_recycler
    }

    /**
     * Null until an image carousel row is bound. Each such bind replaces it, so only the most
     * recently bound carousel receives couponSaved.
     */
    private var carouselView: HomepageImageCarouselView? = null

    init {
        // The exact string "subpage" picks the subpage skeleton; an empty or any other string
        // falls through to the homepage skeleton, and either one is shown at once.
        skeletonScreen = if (collectionType == "subpage") {
            Skeleton.bind(rootView)
                .load(R.layout.skeleton_subpage)
                .show()
        } else {
            Skeleton.bind(rootView)
                .load(R.layout.skeleton_homepage)
                .show()
        }
    }

    /**
     * The offsets are applied in order and later steps overwrite earlier ones, so the order of the
     * checks below decides the final spacing.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {

        val space = context.resources.getDimensionPixelSize(R.dimen.size_m)
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)

                // A header row gets a small top gap, but only if the first-position rule or the
                // carousel rule below does not overwrite it.
                if(getPresentationModelItems()[position] is CatalogHomepagePresentationRowModel.HomepageHeaderRow) {
                    outRect.top = context.resources.getDimensionPixelSize(R.dimen.size_xs)
                }

                // Assigned after the header rule, so a header at position 0 ends up with size_l on
                // top, not size_xs.
                if(position == 0 ) {
                    outRect.top = context.resources.getDimensionPixelSize(R.dimen.size_l)
                }

                // Every row gets size_m on the left, right and bottom before the carousel and
                // small-card adjustments below.
                outRect.left = space
                outRect.right = space
                outRect.bottom = space

                if(getPresentationModelItems()[position] is CatalogHomepagePresentationRowModel.HomepageCardCarouselRow
                    || getPresentationModelItems()[position] is CatalogHomepagePresentationRowModel.HomepageImageCarouselRow
                    || getPresentationModelItems()[position] is CatalogHomepagePresentationRowModel.HomepageProjectCarouselRow) {
                    // Carousel rows get zero on all four sides, which also undoes any top offset
                    // from the rules above, so they span the full width.
                    outRect.set(0, 0, 0, 0)
                } else {
                    // The index check stops the last row from looking past the end of the list. A
                    // row directly above a carousel loses its bottom gap.
                    if(position+1<=getPresentationModelItems().lastIndex && (getPresentationModelItems()[position+1] is CatalogHomepagePresentationRowModel.HomepageCardCarouselRow
                                || getPresentationModelItems()[position+1] is CatalogHomepagePresentationRowModel.HomepageImageCarouselRow)) {
                        outRect.bottom = 0
                    }
                    if(position+1<=getPresentationModelItems().lastIndex && getPresentationModelItems()[position+1] is CatalogHomepagePresentationRowModel.HomepageProjectCarouselRow){
                        outRect.bottom = 0
                    }
                    if(getPresentationModelItems()[position] is CatalogHomepagePresentationRowModel.HomepageSmallCard) {
                        // Small cards sit two per row: halve the gap between the two columns
                        val item = getPresentationModelItems()[position]
                        // A small card's column comes from its index among only the small cards,
                        // not from its adapter position. For example, small cards at positions 3,
                        // 4 and 5 have indices 0, 1 and 2: positions 3 and 5 get a half right gap,
                        // and position 4 gets a half left gap.
                        val smallCardItems = getPresentationModelItems().filterIsInstance<CatalogHomepagePresentationRowModel.HomepageSmallCard>()
                        if(smallCardItems.indexOf(item) % 2 == 0) {
                            outRect.right = space/2
                        } else {
                            outRect.left = space/2
                        }
                    }
                }
            }
        }
    }

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        // In two spans, a small card takes one span (half width) and every other row takes both.
        // The decoration's even/odd rule above expects this pairing.
        val layoutManager = GridLayoutManager(context, 2)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getPresentationModelItems()[position]) {
                    is CatalogHomepagePresentationRowModel.HomepageSmallCard -> 1
                    else -> 2
                }
            }
        }

        return layoutManager
    }

    /**
     * This single list is read by the decoration, the span lookup and the base class, so all of
     * them index the same rows.
     */
    override fun getPresentationModelItems() = presentationModel.rows

    override fun refresh() {

    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: CatalogHomepagePresentationRowModel): Int {
        // Any row type not listed throws an Error rather than an Exception, so a catch for
        // Exception will not stop it.
        return when(recyclerItemPresentationModel) {
            is CatalogHomepagePresentationRowModel.HomepageHeaderRow -> R.layout.homepage_view_header
            is CatalogHomepagePresentationRowModel.HomepageHeaderShowAllRow -> HomePageShowAllHeaderView.getLayoutId()
            is CatalogHomepagePresentationRowModel.HomepageBigCardRow -> HomepageBigCardView.getLayoutId()
            is CatalogHomepagePresentationRowModel.HomepageSmallCard -> HomepageSmallCardView.getLayoutId()
            is CatalogHomepagePresentationRowModel.HomepageCardCarouselRow -> HomepageHorizontalCardRowView.getLayoutId()
            is CatalogHomepagePresentationRowModel.HomepageImageCarouselRow -> {
                Logger.logDebugMessage("homepage project carousel")
                HomepageImageCarouselView.layoutId
            }
            is CatalogHomepagePresentationRowModel.HomepageProjectCarouselRow -> {
                Logger.logDebugMessage("homepage project HomepageProjectCarouselRow")
                HomepageProjectCarouselView.layoutId
            }
            else -> throw Error("unsupported item")
        }
    }

    /**
     * Each bind wraps the item's root view in a new sub-view, fills it, registers its observers
     * and then subscribes to its events together with the row model.
     */
    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: CatalogHomepagePresentationRowModel) {
        when(recyclerItemPresentationModel) {
            is CatalogHomepagePresentationRowModel.HomepageHeaderRow -> {
                pageRootView.findViewById<TextView>(R.id.txvHeader)
                    .text = recyclerItemPresentationModel.title
            }
            is CatalogHomepagePresentationRowModel.HomepageHeaderShowAllRow -> {
                val homePageShowAllHeaderView = HomePageShowAllHeaderView(pageRootView)
                homePageShowAllHeaderView.bind(recyclerItemPresentationModel.title)
                homePageShowAllHeaderView.registerObservers()

                subscribeItemSuccess(homePageShowAllHeaderView.eventsObservable, recyclerItemPresentationModel, { event -> publishEvent(event)})
            }
            is CatalogHomepagePresentationRowModel.HomepageBigCardRow -> {
                val homepageBigCardView = HomepageBigCardView(pageRootView)
                homepageBigCardView.bind(recyclerItemPresentationModel.card)
                homepageBigCardView.registerObservers()

                subscribeItemSuccess(homepageBigCardView.eventsObservable, recyclerItemPresentationModel, { event -> publishEvent(event)})
            }
            is CatalogHomepagePresentationRowModel.HomepageSmallCard -> {
                val homepageSmallCardView = HomepageSmallCardView(pageRootView)
                homepageSmallCardView.bind(recyclerItemPresentationModel.card)
                homepageSmallCardView.registerObservers()

                subscribeItemSuccess(homepageSmallCardView.eventsObservable, recyclerItemPresentationModel, { event -> publishEvent(event)})

            }
            is CatalogHomepagePresentationRowModel.HomepageCardCarouselRow -> {
                val homepageCardRowView = HomepageHorizontalCardRowView(pageRootView)
                homepageCardRowView.bind(recyclerItemPresentationModel)
                homepageCardRowView.registerObservers()

                subscribeItemSuccess(homepageCardRowView.eventsObservable, recyclerItemPresentationModel, { event -> publishEvent(event)})

            }
            is CatalogHomepagePresentationRowModel.HomepageImageCarouselRow -> {
                Logger.logDebugMessage("homepage banner bind HomepageImageCarouselRow")
                // This replaces the stored carousel, so later couponSaved calls go to this
                // instance.
                carouselView = HomepageImageCarouselView(pageRootView, fragmentManager, lifecycleOwner)
                carouselView?.bind(recyclerItemPresentationModel.elements)

                val autoslide = recyclerItemPresentationModel.autoslide
                val autoslideTimer = recyclerItemPresentationModel.autoslideTimer

                // Auto-scrolling starts only when autoslide is true and a timer is present. For
                // example, autoslide true with a null timer leaves the carousel static.
                if(autoslide != null && autoslideTimer != null && autoslide) {
                    carouselView?.enableAutoScrolling(autoslideTimer)
                }

                // When the carousel exposes no observable, nothing is subscribed. ScrollNext
                // events are handled here by advancing the carousel through their listener; all
                // other events are published.
                carouselView?.eventsObservable?.let { carouselEvents -> subscribeItemSuccess(carouselEvents, recyclerItemPresentationModel, { event ->
                            if(event is HomepageEventModel.CarouselEventModel.ScrollNext) {
                                event.listener.scrollNext()
                            } else {
                                publishEvent(event)
                            }
                        }) }
            }
            is CatalogHomepagePresentationRowModel.HomepageProjectCarouselRow -> {
                Logger.logDebugMessage("homepage project bind HomepageProjectCarouselRow")
                val projectCarouselView = HomepageProjectCarouselView(pageRootView, fragmentManager)
                projectCarouselView.bind(recyclerItemPresentationModel.projects)
                projectCarouselView.registerObservers()

                subscribeItemSuccess(projectCarouselView.eventsObservable, recyclerItemPresentationModel, { event -> publishEvent(event)})
            }
        }
    }

    override fun couponSaved(couponCode: String) {
        // Does nothing if no image carousel row has been bound yet.
        carouselView?.couponSaved(couponCode)
    }

    override fun showInvalidSavedProjectDialog() {
        // Declared before the action so that the dismiss lambda can capture it. The variable is
        // assigned at construction below, so by the time the button is pressed it refers to the
        // shown dialog.
        var invalidProjectDialog: NotificationDialog? = null
        val notificationType = ImageType.Locale(R.drawable.ic_invalid_project)
        val title = context.getString(R.string.unavailable_project_title)
        val description = context.getString(R.string.unavailable_project_text)
        val actionLabel = context.getString(R.string.unavailable_project_cta_label)
        val action = fun (){invalidProjectDialog?.dismiss()}

        val notificationDialogPresentationModel = NotificationDialogPresentationModel(notificationType, title, description, actionLabel, action)
        invalidProjectDialog = NotificationDialog(notificationDialogPresentationModel)
        // The dialog is shown through the fragment manager passed to the constructor, under this
        // fixed tag.
        invalidProjectDialog.show(fragmentManager, "coupon_success")
    }
}
