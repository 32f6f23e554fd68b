/*
 * Plays a video with ExoPlayer in a controller-less PlayerView, preferring a bundled raw resource
 * whose name matches the URL's normalized file name over streaming the URL. The init method
 * creates a fresh player, ties this view to a LifecycleOwner, and stores the loop flag. Lifecycle
 * callbacks forward resume and pause to the PlayerView, and destroy releases the player. Window
 * attach and detach restart or pause playback. Looping is done by this class on STATE_ENDED, not
 * by the player's repeat mode. The playbackEnds method exposes each end of playback as an Rx
 * stream.
 */
package com.norvelio.view.common.customviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.norvelio.view.R
import io.reactivex.Observable
import java.util.Locale

class OtherCustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Player.Listener, LifecycleObserver {

    init {
        Log.d("test", "init customVideoView....")
        LayoutInflater.from(context).inflate(R.layout.other_custom_video_view, this, true)
        // Built-in playback controls are turned off, so playback is driven only by init, the
        // window callbacks and looping.
        otherVideoView.useController = false
    }

    private val otherVideoView: PlayerView get() = findViewById(R.id.otherVideoView)

    /**
     * Stays null until init and again after resetPlayer; every use goes through safe calls.
     */
    private var player: SimpleExoPlayer? = null

    private var lifecycleOwner: LifecycleOwner? = null

    private var mediaSource: MediaSource? = null

    /**
     * Read by onPlayerStateChanged on every state change, so it must be set before prepare
     * triggers any state change.
     */
    private var loop: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun startLifecycle() {
        otherVideoView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resumeLifecycle() {
        otherVideoView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun createLifecycle() {
        otherVideoView.onResume()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pauseLifecycle() {
        otherVideoView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroyLifecycle() {
        resetPlayer()
    }

    /**
     * Releases the current player and clears both references, so a later init begins with no stale
     * player attached to the view. It does nothing to the player when none exists.
     */
    private fun resetPlayer() {
        player?.release()
        player = null
        otherVideoView.player = null
    }

    /**
     * The order matters. Any earlier player is released first, and the listener and view are
     * attached before prepare, so no state change is missed. The repeat mode is OFF so that loop
     * handling stays in onPlayerStateChanged.
     */
    fun init(videoUrl: String, autoPlay: Boolean = false, loop: Boolean = false, lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        this.loop = loop
        lifecycleOwner.lifecycle.addObserver(this)
        resetPlayer()
        val mediaItem = getMediaItem(videoUrl)
        player = SimpleExoPlayer.Builder(context).build()
        player?.addListener(this)
        otherVideoView.player = player
        player?.setMediaItem(mediaItem)
        player?.repeatMode = Player.REPEAT_MODE_OFF
        // With autoPlay false the media is only prepared; playback starts when onAttachedToWindow
        // calls play.
        player?.playWhenReady = autoPlay
        player?.prepare()
    }

    /**
     * For a URL ending in "/My Clip (Final)-v2.mp4", the .mp4 suffix is dropped and spaces become
     * "_". Dashes and parentheses are then removed and the text is lowercased, giving
     * "my_clip_finalv2".
     */
    private fun getFilename(videoUrl: String): String{
        val pathSegments = Uri.parse(videoUrl).pathSegments
        val filename = pathSegments.last().split("/").last().trim()
        return filename.removeSuffix(".mp4")
            .replace(" ", "_")
            .replace("-","")
            .replace("(", "")
            .replace(")", "")
            .lowercase(Locale.ENGLISH)
    }

    // Prefers a bundled raw resource matching the file name, otherwise streams the URL
    private fun getMediaItem(videoUrl: String): MediaItem {
        val fileName = getFilename(videoUrl)
        // A result of 0 means no raw resource matches, so the original URL is used.
        val resId = resources.getIdentifier(fileName, "raw", context.packageName)

        return MediaItem.fromUri(if (resId != 0) {
            Uri.parse("android.resource://${context.packageName}/${resId}")
        } else {
            Uri.parse(videoUrl)
        })
    }

    /**
     * When looping is enabled, reaching STATE_ENDED seeks to 0 and plays again.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (loop && playbackState == Player.STATE_ENDED) {
            otherVideoView.player?.seekTo(0);
            otherVideoView.player?.play()
        }
    }

    /**
     * Each attach restarts from position 0 and plays, even when init was called with autoPlay
     * false.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        otherVideoView.player?.seekTo(0);
        otherVideoView.player?.play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only pauses; the player keeps its media and position until destroy or the next init
        // releases it.
        otherVideoView.player?.pause()
    }

    /**
     * Returns null before init or after resetPlayer, when the view has no player.
     */
    fun playbackEnds(): Observable<Unit>? =
        when (otherVideoView.player) {
            is SimpleExoPlayer -> (otherVideoView.player as? SimpleExoPlayer)?.playbackEnds()
            else -> null
        }
}

fun SimpleExoPlayer.playbackEnds(): Observable<Unit> = PlaybackEndedObservable(this)
