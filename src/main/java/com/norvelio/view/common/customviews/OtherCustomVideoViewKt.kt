@file:JvmName("OtherCustomVideoViewKt")

package com.norvelio.view.common.customviews

import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.Observable

/**
 * Emits Unit each time this player reaches STATE_ENDED; subscribe on the main thread.
 */
fun SimpleExoPlayer.playbackEnds(): Observable<Unit> = PlaybackEndedObservable(this)
