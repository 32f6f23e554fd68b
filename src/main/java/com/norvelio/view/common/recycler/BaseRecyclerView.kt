package com.norvelio.view.common.recycler

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.common.Identifiable
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * view for recycler view, it extends BaseView
 * subscribe on binding for every item inside its own composite and clears them when observers are unregistered
 * use :
 *              bindHeaderView() for binding header view
 *              bindRecyclerItemView() for binding items
 *              subscribeItemSuccess() extension function for subscribing items
 *              getHeaderView() : Group to return view header group & bind it by bindHeaderView()
 *
 * getPresentationModelItems() : list of presentation model which return of presentationModel, override on any alternation on it
 */
abstract class BaseRecyclerView<TRecyclerPresentationModel : Any, TRecyclerItemPresentationModel : Identifiable, TEventModel : BaseEventModel>
    (rootView: View) :
    BaseView<TRecyclerPresentationModel, TEventModel>(rootView) {
    /**
     * Layout that subclasses inflate. It must contain R.id.recycler, because init looks that view
     * up.
     */
    companion object {
        val layout: Int
            get() = R.layout.common_view_recycler
    }

    /**
     * Subscriptions are grouped by item id (the itemId that bind writes into the view tag), so
     * unbinding one item clears only its own subscriptions.
     */
    private val itemsCompositeDisposable: MutableMap<String, CompositeDisposable> = mutableMapOf()

    protected val recycler: RecyclerView
    protected val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * subscribe to observable and add disposable to the item disposables
     */
    fun <T> Observable<T>.subscribeItemSuccess(item: BaseItemModel, f: (T) -> Unit): Disposable {
        // Errors go to error(), and the disposable is stored under item.itemId so it is cleared
        // along with that item.
        var disposable: Disposable = subscribe({
            f(it)
        }, { error(it) })
        addToItemsDisposable(item.itemId, disposable)
        return disposable
    }

    @JvmName("subscribeItemSuccessTo")
    fun <T> subscribeItemSuccess(observable: Observable<T>, item: BaseItemModel, f: (T) -> Unit): Disposable =
        observable.subscribeItemSuccess(item, f)

    protected open fun layoutManagerInstance(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    open fun getHeaderView(): Group? = null
    protected open fun getSkeletonRecyclerLayoutId(): Int? = null

    /**
     * call fun to bind header view
     * @see bindRecyclerItemView to bind item RecyclerView view items
     */
    open fun bindHeaderView(view: View) {}

    /*
    recycler item decoration, added only if the recycler has none yet
     */
    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * call fun to bind every RecyclerView view items
     */
    abstract fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: TRecyclerItemPresentationModel
    )

    /**
     * returns the layout id for the given RecyclerView item
     */
    abstract fun getRecyclerItemLayoutId(recyclerItemPresentationModel: TRecyclerItemPresentationModel): Int

    /**
     * By default presentationModel must itself be a List, or this cast throws ClassCastException.
     * Views with any other model must override this.
     */
    protected open fun getPresentationModelItems(): List<TRecyclerItemPresentationModel> =
        presentationModel as List<TRecyclerItemPresentationModel>


    override fun updateView(presentationModel: TRecyclerPresentationModel) {
        // The rebuild reads the presentationModel property, not this parameter, so it runs after
        // the base update.
        super.updateView(presentationModel)
        updateRecyclerViewElements()
    }

    protected fun updateRecyclerViewElements() {
        // Clearing first means repeated updates never duplicate rows. The header, if any, always
        // stays at position 0.
        groupAdapter.clear()
        getHeaderView()?.let { groupAdapter.add(it) }
        getPresentationModelItems().forEach {
            groupAdapter.add(CommonGroupAdapterItem(it, this))
        }
        groupAdapter.notifyDataSetChanged()
    }

    override fun unregisterObservers() {
        super.unregisterObservers()
        // Each composite is cleared, then the map is emptied, so later binds start with fresh
        // composites.
        itemsCompositeDisposable.forEach {
            it.value.clear()
        }

        itemsCompositeDisposable.clear()
    }

    /**
     * Creates the item's composite on its first subscription and reuses it afterwards.
     */
    protected fun addToItemsDisposable(itemKey: String, disposable: Disposable) {
        if (itemsCompositeDisposable.containsKey(itemKey)) itemsCompositeDisposable[itemKey]!!.add(
            disposable
        )
        else itemsCompositeDisposable[itemKey] = CompositeDisposable().also { it.add(disposable) }
    }

    /**
     * clear() keeps the composite usable for the item's next bind. An unknown key is ignored.
     */
    fun clearItemDisposable(itemKey: String) {
        if (itemsCompositeDisposable.containsKey(itemKey))
            itemsCompositeDisposable[itemKey]!!.clear()

    }

    /**
     * This runs during construction, after groupAdapter exists but before any subclass property is
     * set. The open hooks called here must not rely on subclass state.
     */
    init {
        recycler = this.rootView.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = layoutManagerInstance()
            adapter = groupAdapter
            // Only added when the recycler has no decorations yet, so margins are not applied
            // twice.
            if (itemDecorationCount == 0) getItemDecoration()?.let { addItemDecoration(it) }
        }
        // When a layout id is given, 4 shimmering placeholder rows of it are shown until the
        // skeleton is hidden.
        getSkeletonRecyclerLayoutId()?.let {
            skeletonScreen = Skeleton.bind(recycler)
                .adapter(groupAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(4)
                .load(it)
                .show()
        }
    }

    protected open fun getItem(
        index: Int,
        groupAdapter: GroupAdapter<GroupieViewHolder>
    ): Item<GroupieViewHolder> =
        groupAdapter.getItem(index)

}
