/*
 * Renders a tutorial as a title above a swipeable pager of tips, and turns close-icon clicks into
 * CloseTutorial events. updateView writes the title and hands the tip list to the nested pager
 * view, which fills one page per tip with its texts and media. Image tips load a picture. Video
 * tips keep the video transparent behind a loader until 500 ms after the player is prepared, then
 * reveal it and loop playback. The reveal timers go into the same disposables as the click
 * subscription.
 */
package com.norvelio.view.configurator.common.widgetlist.tutorial

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.configurator.common.widgetlist.tutorial.TutorialEventModel
import com.norvelio.presentation.configurator.common.widgetlist.tutorial.TutorialPresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.hide
import com.norvelio.view.loadImageUrl
import com.norvelio.view.show
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.pager.BasePagerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TutorialView(rootView: View) : BaseView<TutorialPresentationModel, TutorialEventModel>(rootView) {

    private val imvClose: ImageView = this.rootView.findViewById(R.id.imvClose)
    /**
     * The pager is wrapped once, at construction, and every later updateView rebinds this same
     * instance instead of creating a new one.
     */
    private val tipsPagerView: TutorialPagerView =
        TutorialPagerView(this.rootView.findViewById(R.id.viewPager))

    companion object {
        val layout: Int
            get() = R.layout.configurator_tutorial
    }

    override fun updateView(presentationModel: TutorialPresentationModel) {
        rootView.findViewById<TextView>(R.id.actionTitle).text = presentationModel.title
        tipsPagerView.bind(presentationModel.tips)
    }

    override fun subscribeObservables() {
        addToDisposable(
            imvClose.clicks().subscribe(
                {
                    publishEvent(TutorialEventModel.CloseTutorial)
                },
                { e -> error(e) }
            )
        )
    }

    /**
     * Pages of this pager publish no events of their own (EmptyEventModel), and every Tip gets the
     * same page layout whatever its content.
     */
    class TutorialPagerView(rootView: View) :
        BasePagerView<List<TutorialPresentationModel.Tip>, TutorialPresentationModel.Tip, EmptyEventModel>(rootView) {
        override fun getPageLayoutId(presentationModel: TutorialPresentationModel.Tip): Int {
            return R.layout.configurator_tutorial_tip
        }

        override fun bindPageView(
            pageRootView: View,
            pagePresentationModel: TutorialPresentationModel.Tip
        ) {
            val title = pageRootView.findViewById<TextView>(R.id.txtTipTitle)
            val description = pageRootView.findViewById<TextView>(R.id.txtTipDescription)
            val media = pageRootView.findViewById<ImageView>(R.id.imvTip)
            val videoView = pageRootView.findViewById<VideoView>(R.id.videoTip)
            val loaderImageView = pageRootView.findViewById<View>(R.id.imageLoader)

            title.text = pagePresentationModel.title
            // The description is parsed as HTML, so markup in the tip text becomes styled text
            // rather than literal tags.
            description.text = Utility.Text.fromHtml(pagePresentationModel.description)

            val mediaGalleryItem = pagePresentationModel.media
            if (mediaGalleryItem is MediaGalleryItem.Image) {
                videoView.hide()

                mediaGalleryItem.url?.let {
                    media.loadImageUrl(it)
                }
            } else if (mediaGalleryItem is MediaGalleryItem.Video) {
                media.hide()

                // The video is made transparent rather than hidden, so it keeps its place in the
                // layout while the loader is shown over the slot.
                videoView.alpha = 0f

                loaderImageView.show()
                // This listener is set before setVideoPath so it is in place when preparation
                // finishes. The 500 ms timer delays the reveal, and its result is observed on the
                // main thread because the callback changes views.
                videoView.setOnPreparedListener {
                    addToDisposable(
                        Observable
                            .timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    videoView.alpha = 1f
                                    loaderImageView.hide()
                                },
                                {
                                    // nothing to do here
                                }
                            )
                    )
                }

                mediaGalleryItem.url?.let {
                    videoView.setVideoPath(it)
                    videoView.start()
                    // Restarting on completion makes the clip loop for as long as the page stays
                    // bound.
                    videoView.setOnCompletionListener {
                        videoView.start()
                    }
                }
            }
        }

        override fun itemsPresentationModelListMap(pagerViewPresentationModel: List<TutorialPresentationModel.Tip>): List<TutorialPresentationModel.Tip> {
            return presentationModel
        }
    }
}
