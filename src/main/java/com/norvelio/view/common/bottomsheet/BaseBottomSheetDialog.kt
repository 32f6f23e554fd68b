/*
 * Hosts a subclass-supplied view inside a bottom sheet dialog. The fragment inflates a shared
 * container layout, swaps its ViewStub for the subclass layout and wraps the result with
 * createInnerView. Events from the inner view pass through eventsObservable, except the configured
 * close event, which dismisses the sheet instead. viewCreatedRelay holds bind and
 * executeViewAction calls until onViewCreated has run. Inner observers are registered in onStart
 * and torn down in onStop, which by default also dismisses the sheet.
 */
package com.norvelio.view.common.bottomsheet

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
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

abstract class BaseBottomSheetDialog<TEventModel: BaseEventModel, TPresentationModel : Any,
                TBaseView: BaseView<TPresentationModel, TEventModel>>: BottomSheetDialogFragment(), WithDisposableEvents by WithDisposableEventBehaviour() {

    /**
     * Re-emits inner view events to outside subscribers from onStart on; a PublishRelay only
     * delivers events raised after a subscriber joins.
     */
    private val eventsRelay: PublishRelay<TEventModel> = PublishRelay.create()
    private var innerEventsDisposable: Disposable? = null
    /**
     * A BehaviorRelay replays its latest value, so work queued before onViewCreated runs once true
     * arrives, and work queued afterwards runs at once.
     */
    protected val viewCreatedRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()

    open fun getCloseEvent(): TEventModel? = null

    protected abstract fun getInnerViewLayout(): Int

    protected abstract fun createInnerView(rootView: View): TBaseView

    /**
     * Calls requireView, so the first access must come after onCreateView has returned the
     * container; layoutResource has to be set before the stub inflates.
     */
    private val viewStub: ViewStub by lazy {
        requireView().findViewById<ViewStub>(R.id.viewStub).apply {
            layoutResource = getInnerViewLayout()
        }
    }

    /**
     * The first access inflates the stub, and a ViewStub inflates only once; lazy keeps it to one
     * inflation per fragment instance.
     */
    private val innerViewInstance: TBaseView by lazy {
        val rootView = viewStub.inflate()
        createInnerView(rootView)
    }
    val innerView: TBaseView get() = innerViewInstance

    val eventsObservable: Observable<TEventModel> get() = eventsRelay

    fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {
        innerViewInstance.onActivityResultTrigger(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Emptying the bundle leaves nothing to restore, and onCreate dismisses any recreated
        // instance instead of rebuilding it.
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_view_bottom_sheet_dialog, container)
    }

    override fun onStart() {
        super.onStart()
        Logger.logDebugMessage("onStart ${javaClass.simpleName}")
        innerViewInstance.registerObservers()
        // The close event is matched by class only, so any event of that class dismisses the sheet
        // whatever its contents; every other event goes to eventsRelay.
        innerEventsDisposable = innerViewInstance.eventsObservable.subscribe( { event ->
            //If event close pop up was registered and event for closing is captured
            if (getCloseEvent() != null && event::class == getCloseEvent()!!::class) {
                dismiss()
            } else {
                eventsRelay.accept(event)
            }
        }, { error(it) })
    }

    override fun onStop() {
        super.onStop()
        Logger.logDebugMessage("onStop ${javaClass.simpleName}")
        innerViewInstance.unregisterObservers()
        innerEventsDisposable?.dispose()
        // The default dismisses on stop.
        clearStateOnStop()
    }

    /**
     * By default this drops the bind and executeViewAction subscriptions and dismisses, so a
     * stopped sheet does not survive; subclasses can override it to keep the sheet across a stop.
     */
    protected open fun clearStateOnStop() {
        clearDisposable()
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearDisposable()
        // Leaves false as the relay's latest value, so a bind made after destruction does nothing.
        viewCreatedRelay.accept(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBottomSheetFragment =  super.onCreateDialog(savedInstanceState)
        // Tapping outside the sheet no longer dismisses it.
        dialogBottomSheetFragment.setCanceledOnTouchOutside(false)
        return dialogBottomSheetFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreatedRelay.accept(true)
    }

    open fun bind(presentationModel: TPresentationModel) {
        // Each call adds a subscription that lasts until clearDisposable, and it rebinds the model
        // every time true is emitted.
        addToDisposable(viewCreatedRelay.subscribe({
            if (it) {
                innerViewInstance.bind(presentationModel)
            }
        },{ throwable ->
            error(throwable)
        }))
    }

    /**
     * The toast shows the message, then a CRLF, then the class name; a null message leaves only
     * the class name, for example "java.lang.IllegalStateException".
     */
    protected fun error(throwable: Throwable) {
        Logger.logError(throwable)
        Toast.makeText(
            context,
            (throwable.message?.run { "$this\r\n" } ?: "") + throwable::class.java.name, Toast.LENGTH_LONG
        ).show()
    }

    protected fun executeViewAction(func:()->Unit) {
        addToDisposable(viewCreatedRelay.subscribe({
            if (it) {
                func()
            }
        },{ throwable ->
            error(throwable)
        }))
    }
}
