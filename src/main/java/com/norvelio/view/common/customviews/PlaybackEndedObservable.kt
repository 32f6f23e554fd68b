/*
 * Turns a SimpleExoPlayer's transitions into STATE_ENDED into an Rx Observable that emits Unit
 * once per end of playback. Each subscription registers its own player listener. The listener is
 * removed on the main thread when the subscription is disposed.
 */
package com.norvelio.view.common.customviews

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class PlaybackEndedObservable(
    val player: SimpleExoPlayer,
) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // Off the main thread, checkMainThread reports an error to the observer, and no listener
        // is added.
        if (!checkMainThread(observer)) return

        val listener = OnPlayerStateChangedCallback(player, observer)
        // The disposable is handed over before the listener is registered, so the observer can
        // cancel before any event arrives.
        observer.onSubscribe(listener.disposable)
        listener.player.addListener(listener)
    }

    private class OnPlayerStateChangedCallback(
        val player: SimpleExoPlayer,
        val observer: Observer<in Unit>
    ) : Player.Listener {

        /**
         * MainThreadDisposable runs onDispose on the main thread, where the listener is detached
         * from the player.
         */
        val disposable = object : MainThreadDisposable() {
            override fun onDispose() {
                player.removeListener(this@OnPlayerStateChangedCallback)
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (state == Player.STATE_ENDED) {
                // Guards against an end event that arrives after disposal but before the listener
                // has been removed.
                if (disposable.isDisposed) return
                observer.onNext(Unit)
            }
        }
    }
}
