// Stand-in for rxredux's reduxStore: a small redux loop (actions -> reducer -> states, actions -> side effects -> actions).
package com.freeletics.rxredux

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Each subscription runs its own loop: it emits [initialState], then for every action (from [actions] or from a side
 * effect) the state that [reducer] folds it into; after the reducer has seen an action, every side effect sees it too.
 * Side effects get all actions and a state accessor that reads the current state. Actions are handled one at a time,
 * in arrival order: one dispatched while another is being handled (even from the reducer) waits its turn.
 */
fun <S : Any, A : Any> reduxStore(
    actions: Observable<A>,
    initialState: S,
    sideEffects: List<(Observable<A>, () -> S) -> Observable<out A>>,
    reducer: (S, A) -> S
): Observable<S> = Observable.create { emitter ->
    val disposables = CompositeDisposable()
    emitter.setDisposable(disposables)
    val state = AtomicReference(initialState)
    val queue = ConcurrentLinkedQueue<A>()
    val pending = AtomicInteger()
    val actionsForSideEffects = PublishSubject.create<A>()

    fun onAction(action: A) {
        queue.offer(action)
        if (pending.getAndIncrement() != 0) return
        do {
            val next = queue.poll()
            if (!emitter.isDisposed) {
                try {
                    state.set(reducer(state.get(), next))
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
                if (!emitter.isDisposed) {
                    emitter.onNext(state.get())
                    actionsForSideEffects.onNext(next)
                }
            }
        } while (pending.decrementAndGet() != 0)
    }

    emitter.onNext(initialState)
    for (sideEffect in sideEffects) {
        disposables.add(sideEffect(actionsForSideEffects, { state.get() }).subscribe({ onAction(it) }, { emitter.tryOnError(it) }))
    }
    disposables.add(actions.subscribe({ onAction(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() }))
}
