/*
 * Provides a generic base for screen views that render a presentation model and emit user events
 * through a relay. bind stores the model and calls updateView only on the first bind or when the
 * new model differs, and updateView hides any skeleton placeholder shown at construction.
 * Subscriptions made through subscribeSuccess go into a shared disposable delegate, so each
 * registerObservers must be matched by unregisterObservers before registering again. The loading
 * flag shows or hides a loader view that is looked up once, at construction.
 */
package com.norvelio.view.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.common.WithDisposableEventBehaviour
import com.norvelio.core.common.WithDisposableEvents
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class BaseView<TPresentationModel : Any, TEventModel : BaseEventModel>(val rootView: View) :
    ViewInterface<TPresentationModel, TEventModel>, WithDisposableEvents {

    /**
     * When attachToRoot is true, inflate returns the parent itself rather than the inflated
     * layout, so rootView is then the parent ViewGroup.
     */
    constructor(layoutId: Int, parent: ViewGroup, attachToRoot: Boolean = true) :
            this(LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot))

    override val view: View
        get() = rootView

    override var activityDestroyed = false
    private var areObserversRegistered: Boolean = false
    var internalLoading: Boolean = false
    override var loading: Boolean
        get() = internalLoading
        set(value) {
            internalLoading = value
            // pbLoader is null when no loader view was found, and then only the flag changes.
            pbLoader?.visibility = if (value) View.VISIBLE else View.GONE
        }

    protected lateinit var presentationModel: TPresentationModel
    private val disposableDelegate = WithDisposableEventBehaviour()
    /**
     * A PublishRelay has no error or completion, and it only delivers events to subscribers that
     * are present when accept is called.
     */
    private val eventsRelay = PublishRelay.create<TEventModel>()

    // Drops consecutive duplicate events published within the same 200 ms window
    override val eventsObservable: Observable<TEventModel>
        get() = eventsRelay.window(
            200,
            TimeUnit.MILLISECONDS
        )
            .flatMap { it.distinctUntilChanged() }

    val context: Context get() = view.context

    private var pbLoader: View? = null
    protected var skeletonScreen: SkeletonScreen? = null

    init {
        // The loader is searched for in rootView's parent. If attachToRoot is false, the inflated
        // view has no parent yet, so pbLoader stays null.
        findPbLoader()
        // getSkeletonLayoutId runs from the base init, before subclass fields are initialized, so
        // an override must not read subclass state.
        getSkeletonLayoutId()?.let { skeletonScreen = Skeleton.bind(rootView).load(it).show() }
    }

    override fun bind(presentationModel: TPresentationModel) {
        Logger.logDebugMessage("${this::class.java.simpleName}:bind")
        // The comparison uses equals, so an equal data-class model skips updateView.
        if (!isViewModelInitialized() || this.presentationModel != presentationModel) {
            this.presentationModel = presentationModel
            updateView(presentationModel)
        }
    }

    protected open fun updateView(presentationModel: TPresentationModel) {
        Logger.logDebugMessage("${this::class.java.simpleName}:updateView")
        skeletonScreen?.hide()
    }

    override fun onActivityResultTrigger(requestCode: Int, resultCode:Int, data: Intent?) {}

    protected open fun getSkeletonLayoutId(): Int? = null

    override fun registerObservers() {
            Logger.logDebugMessage("${this::class.java.simpleName}:registerObservers")
            if (areObserversRegistered) {
                // Registering twice without unregistering throws, which prevents duplicate
                // subscriptions to the same sources.
                throw(Exception("Observers Already registered !!!"))
            }
            subscribeObservables()
            areObserversRegistered = true
    }

    protected open fun subscribeObservables() {}

    override fun unregisterObservers() {
        Logger.logDebugMessage("${this::class.java.simpleName}:unregisterObservers")
        clearDisposable()
        // Resetting the flag lets registerObservers subscribe again, for example after the view is
        // reattached.
        areObserversRegistered = false
    }

    private fun findPbLoader() {
        // The loader is looked up as a sibling under the parent, not inside rootView.
        pbLoader = (view.parent as? ViewGroup)?.findViewById(R.id.loader)
    }

    fun publishEvent(eventModel: TEventModel) {
        this.eventsRelay.accept(eventModel)
        Logger.logDebugMessage("${this::class.java.simpleName}:EventPublished:${eventModel::class.java.simpleName}")
    }

    protected fun getString(resId: Int): String = context.getString(resId)

    protected fun isViewModelInitialized(): Boolean =
        this::presentationModel.isInitialized

    protected fun isPresentationModelInitialized(): Boolean =
        this::presentationModel.isInitialized

    override fun error(errorMessage: String) {
        Toast.makeText(view.context, errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun error(throwable: Throwable) {
        Logger.logError(throwable)
        var errorMessage = "${throwable.javaClass.name}"
        // For example, an IllegalStateException with message "x" becomes
        // "x\r\njava.lang.IllegalStateException". Without a message, only the class name is shown.
        throwable.message?.let { errorMessage = "$it\r\n$errorMessage" }
        error(errorMessage)
    }

    /**
     * Stream errors go to error(Throwable), which shows a long toast, and each subscription is
     * tracked so that clearDisposable can dispose it.
     */
    fun <T> Observable<T>.subscribeSuccess(f: (T) -> Unit): Disposable =
        this.subscribe({ f(it) }, { error(it) })
            .also { addToDisposable(it) }

    @JvmName("subscribeSuccessTo")
    fun <T> subscribeSuccess(observable: Observable<T>, f: (T) -> Unit): Disposable = observable.subscribeSuccess(f)

    protected fun changeViewSizeWithAnimation(
        view: View,
        width: Int,
        height: Int,
        isVertical: Boolean,
        animationDuration: Long = 500,
        doOnStart: (() -> Unit)? = null,
        doOnEnd: (() -> Unit)? = null
    ) {
        // The animation starts from the current measured size on the chosen axis. That size is 0
        // if the view has not been measured yet.
        val animator = if (isVertical)
            ValueAnimator.ofInt(view.measuredHeight, height)
        else
            ValueAnimator.ofInt(view.measuredWidth, width)
        animator.duration = animationDuration
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            val params = view.layoutParams
            params.width = if (isVertical) width else value
            params.height = if (!isVertical) value / 2 else value
            view.layoutParams = params
        }
        // doOnStart runs synchronously before the animator starts, not from a start callback.
        doOnStart?.invoke()
        doOnEnd?.let {
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // onAnimationEnd also fires after a cancel, so doOnEnd runs in both cases.
                override fun onAnimationEnd(animation: Animator) {
                    it()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

            })
        }
        animator.start()
    }

    override fun addToDisposable(disposable: Disposable) {
        disposableDelegate.addToDisposable(disposable)
    }

    override fun clearDisposable() {
        disposableDelegate.clearDisposable()
    }

}
