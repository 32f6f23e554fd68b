/*
 * Wraps one presentation model as a Groupie item whose row UI is a BaseView built by the
 * subclass's createView. Groupie calls createViewHolder, then bind and unbind. bind makes sure the
 * view matches the holder, registers the view's observers, pushes the model into the holder and
 * then emits the position on bindCompletedRelay. unbind unregisters the observers so that the next
 * bind can register them again.
 */
package com.norvelio.view.common.extendedrecycler

import android.view.View

import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.recycler.CommonGroupAdapterItemViewHolder
import com.xwray.groupie.Item

import io.reactivex.Observable

abstract class BaseGroupAdapterItem<TPresentationModel : Any, TEventModel: BaseEventModel>(
    val presentationModel: TPresentationModel
) : Item<CommonGroupAdapterItemViewHolder<TPresentationModel, TEventModel>>() {

    /**
     * Emits the adapter position once a bind has finished filling the row, so listeners can react
     * after the model is shown.
     */
    var bindCompletedRelay: PublishRelay<Int> = PublishRelay.create()

    lateinit var view: BaseView<TPresentationModel, TEventModel>

    /**
     * Guards registration: registerViewObservers sets it and unregisterViewObservers clears it.
     */
    private var areObserversRegistered: Boolean = false

    /**
     * Reassigned from the view on each registration; reading it before the first bind throws
     * because it is lateinit.
     */
    public lateinit var viewEventsObservable: Observable<out TEventModel>

    /* Create the view */
    abstract fun createView(view: View): BaseView<TPresentationModel, TEventModel>

    override fun createViewHolder(itemView: View): CommonGroupAdapterItemViewHolder<TPresentationModel, TEventModel> {
        view = createView(itemView)
        return CommonGroupAdapterItemViewHolder(view)
    }


    override fun bind(groupAdapterItemViewHolder: CommonGroupAdapterItemViewHolder<TPresentationModel, TEventModel>, position: Int) {
        // Groupie can reuse a holder created by another item, leaving this item's view
        // uninitialized or tied to another holder; it is built from the holder's itemView and set on the holder.
        if (!this::view.isInitialized || view !== groupAdapterItemViewHolder.view) {
            view = createView(groupAdapterItemViewHolder.itemView)
            groupAdapterItemViewHolder.view = view
        }
        registerViewObservers()
        groupAdapterItemViewHolder.bind(presentationModel)
        bindCompletedRelay.accept(position)
    }

    private fun registerViewObservers() {
        if (areObserversRegistered) {
            // Two binds without an unbind between them end here, so unbind must run before this
            // item is bound again.
            throw Exception("Observers Already registered !!!")
        }
        view.registerObservers()
        viewEventsObservable = view.eventsObservable
        areObserversRegistered = true
    }

    override fun unbind(holder: CommonGroupAdapterItemViewHolder<TPresentationModel, TEventModel>) {
        super.unbind(holder)
        unregisterViewObservers()
    }


    private fun unregisterViewObservers() {
        view.unregisterObservers()
        areObserversRegistered = false
    }

}
