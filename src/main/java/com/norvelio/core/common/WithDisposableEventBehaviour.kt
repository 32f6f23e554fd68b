/*
 * Implements WithDisposableEvents by collecting RxJava disposables in one CompositeDisposable.
 */
package com.norvelio.core.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class WithDisposableEventBehaviour : WithDisposableEvents {
    private val compositeDisposable = CompositeDisposable()

    override fun addToDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Clearing disposes every held disposable but keeps the container usable for later additions.
     */
    override fun clearDisposable() {
        compositeDisposable.clear()
    }
}
