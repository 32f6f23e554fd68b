/*
 * Wraps a VideoView inside an inflated layout and, once init is called, plays either a bundled raw
 * resource or the given URL. The raw resource is chosen when its name matches the URL's normalized
 * file name. A play button and an end-of-video layer are shown or hidden in step with starting and
 * completing playback. With looping on, the video restarts on completion instead of showing them
 * again.
 */
package com.norvelio.view.common.customviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvelio.core.log.Logger
import com.norvelio.view.R
import com.norvelio.view.hide
import com.norvelio.view.show

class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout (context, attrs, defStyleAttr) {

    init {
        Log.d("test", "init main customVideoView....")
        // Attaching the inflated layout to this view is what lets the findViewById getters below
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.custom_video_view, this, true)
    }

    /**
     * Each getter runs findViewById on every access, so the views are looked up from the inflated
     * layout rather than cached.
     */
    private val videoView: VideoView get() = findViewById(R.id.videoView)
    private val imvVideoPlay: ImageView get() = findViewById(R.id.imvVideoPlay)
    private val imvVideoEndedLayer: ImageView get() = findViewById(R.id.imvVideoEndedLayer)

    fun init(videoUrl: String, autoPlay: Boolean = false, loop: Boolean = false) {

        Log.d("test", "init customVideoView....")
        val pathSegments = Uri.parse(videoUrl).pathSegments
        // The videoUrl needs at least one path segment, since last() throws on an empty list.
        val filename = pathSegments.last().split("/").last().trim()
        // A bundled raw resource with the same normalized name takes precedence over the remote URL
        val filenameFormated = filename.removeSuffix(".mp4").replace(" ", "_").replace("-","").replace("(", "").replace(")", "").toLowerCase()
        // getIdentifier returns 0 when no raw resource has this name, which selects the remote URL
        // below.
        val resId = resources.getIdentifier(filenameFormated, "raw", context.packageName)

        Logger.logDebugMessage( "video customVideoView auto $autoPlay loop $loop $filenameFormated $resId")

        if (resId != 0) {
            // Found resources are played through an android.resource URI built from the package
            // name and the numeric id.
            videoView.setVideoURI(Uri.parse("android.resource://${context.packageName}/${resId}"))
        } else {
            videoView.setVideoPath(videoUrl)
        }
        // Tapping the play button starts playback and hides both overlays, so it is the manual
        // path when autoPlay is false.
        imvVideoPlay.setOnClickListener {
            videoView.start()
            imvVideoPlay.hide()
            imvVideoEndedLayer.hide()
        }

        if (autoPlay) {
            Log.d("test", "video autostart...")
            videoView.start()
            imvVideoPlay.hide()
            imvVideoEndedLayer.hide()
        } else {
            imvVideoPlay.show()
        }

        // With loop off, completion brings back the play button and the ended layer, so a tap can
        // replay the video.
        videoView.setOnCompletionListener {
            Log.d("test", "video completion - stop...")
            if (loop) {
                videoView.start()
            } else {
                imvVideoPlay.show()
                imvVideoEndedLayer.show()
            }
        }
    }

}
