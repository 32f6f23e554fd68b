/*
 * Contract for holding RxJava subscriptions and disposing of them together later.
 */
package com.norvelio.core.common

import io.reactivex.disposables.Disposable

interface WithDisposableEvents {
    fun addToDisposable(disposable: Disposable)
    fun clearDisposable()
}
