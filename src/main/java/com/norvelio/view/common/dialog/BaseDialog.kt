/*
 * Hosts an inner BaseView inside a shared dialog layout by inflating a subclass's layout into a
 * view stub, then passes the inner view's events out through eventsObservable. onViewCreated fires
 * viewCreatedRelay, which replays to later subscribers. So bind and executeViewAction can be
 * called before or after the view exists, and their work runs once it does. onStart registers the
 * inner view's observers and subscribes to its events; onStop undoes both. The disposables held
 * for bind and executeViewAction are cleared only in onDestroy.
 */
package com.norvelio.view.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.common.WithDisposableEventBehaviour
import com.norvelio.core.common.WithDisposableEvents
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

abstract class BaseDialog<TEventModel : BaseEventModel, TPresentationModel : Any, TBaseView : BaseView<TPresentationModel, TEventModel>> : AppCompatDialogFragment(), WithDisposableEvents {
    private val delegate = WithDisposableEventBehaviour()

    private var innerEventsDisposable: Disposable? = null

    /**
     * A BehaviorRelay keeps its last value, so any subscriber added after onViewCreated still gets
     * Unit at once.
     */
    protected val viewCreatedRelay: BehaviorRelay<Unit> = BehaviorRelay.create()

    /**
     * Lazy and built on requireView, so it must first be read after onCreateView has returned a
     * view; reading it earlier throws.
     */
    private val viewStub: ViewStub by lazy {
        requireView().findViewById<ViewStub>(R.id.viewStub).apply { layoutResource = getInnerViewLayout() }
    }

    @LayoutRes
    protected abstract fun getInnerViewLayout(): Int

    /**
     * Inflating the stub replaces it in the hierarchy, so this lazy value is the only place the
     * inflate may happen.
     */
    private val innerView: TBaseView by lazy {
        createInnerView(viewStub.inflate())
    }

    protected abstract fun createInnerView(rootView: View): TBaseView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.common_view_base_dialog, container)

    override fun onStart() {
        super.onStart()
        // First read of innerView, so the stub is inflated here unless bind or executeViewAction
        // already ran it.
        innerView.registerObservers()
        innerView.eventsObservable.subscribe({ event ->
            if (event::class == getCloseEvent()?.let { it::class }) {
                dismiss()
            } else {
                eventsRelay.accept(event)
            }
        }, { error(it) }).let { innerEventsDisposable = it }
    }

    override fun onStop() {
        super.onStop()
        innerView.unregisterObservers()
        innerEventsDisposable?.dispose()
        innerEventsDisposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposables are cleared only here, so subscriptions made by bind and executeViewAction
        // stay active across onStop.
        clearDisposable()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.setCanceledOnTouchOutside(false)
        return d
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires every deferred bind and executeViewAction block; if the view is created again,
        // each earlier subscription runs again.
        viewCreatedRelay.accept(Unit)
    }

    open fun getCloseEvent(): TEventModel? = null

    open fun bind(presentationModel: TPresentationModel) {
        // Each call adds one more subscription, and none is removed before onDestroy.
        viewCreatedRelay.subscribe({
            innerView.bind(presentationModel)
        }, { error(it) }).let { addToDisposable(it) }
    }

    private val eventsRelay: PublishRelay<TEventModel> = PublishRelay.create()
    val eventsObservable: Observable<TEventModel> get() = eventsRelay

    protected fun error(throwable: Throwable) {
        Logger.logError(throwable)
        // Example: an IllegalStateException with message "x" shows "x" on one line and
        // "java.lang.IllegalStateException" on the next.
        val errorMessage = throwable::class.java.name.run {
            if (throwable.message != null)
                "${throwable.message}\r\n$this"
            else this
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
    }

    protected fun executeViewAction(func: () -> Unit) {
        viewCreatedRelay.subscribe({
            func()
        }, { error(it) }).let { addToDisposable(it) }
    }

    override fun addToDisposable(disposable: Disposable) {
        delegate.addToDisposable(disposable)
    }

    override fun clearDisposable() {
        delegate.clearDisposable()
    }
}
