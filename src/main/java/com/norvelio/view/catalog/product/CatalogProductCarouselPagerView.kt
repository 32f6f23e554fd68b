/*
 * Shows product media in an endlessly scrolling ViewPager2 with a dot indicator, and advances it
 * automatically. A java.util.Timer ticks on its own thread and posts page advances to a Handler.
 * The lifecycle starts the timer on start and stops it on stop, while page selection, touches and
 * the page holders' callback also start, stop or replace the advance. Video pages are left out of
 * timed advance and move on only when their holder invokes the callback. Adapter positions are
 * mapped to real items with position % presentationModel.size, so the touch and page handlers need
 * a non-empty model.
 */
package com.norvelio.view.catalog.product

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.common.pager.endless.BaseEndlessPagerView
import com.rd.PageIndicatorView
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class CatalogProductCarouselPagerView(rootView: View, val lifecycleOwner: LifecycleOwner) :
    BaseEndlessPagerView<List<CatalogProductItemPresentationModel.CarouselItem>, CatalogProductItemPresentationModel.CarouselItem, EmptyEventModel, CatalogProductCarouselPageHolder>(rootView, CatalogProductCarouselPageView.getLayout()), LifecycleObserver {

    companion object {

        val layout get() = R.layout.catalog_view_product_carousel
    }

    /**
     * Cached once, because the overridden viewPager2 getter below looks the view up again on every
     * access.
     */
    private val viewPager: ViewPager2 = viewPager2

    private val indicator: PageIndicatorView = rootView.findViewById(R.id.indicator)
    /**
     * Bound to the looper of the thread that constructs the view, so page advances posted from the
     * timer thread run on that thread.
     */
    private val handler = Handler()

    /**
     * createTimer replaces this with a new Timer rather than reusing it, because a cancelled Timer
     * cannot schedule again.
     */
    private var timer: Timer? = Timer()
    /**
     * Both the initial delay and the period of the timer, in ms, as set by setAutoScrolling.
     */
    private var timerDelay: Long = 0
    private var isSinglePage = false
    private var isTouching = false
    /**
     * Set when a holder asked to advance while the user was touching, so that advance is replayed
     * on release.
     */
    private var isMissedVideoScroll = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        cancelTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        createTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isPresentationModelInitialized()) {
            viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Posted so the current item is set after the layout pass has finished
                    Handler().post {
                        if (viewPager.isFakeDragging.not()) {
                            val oldItem = viewPager.adapter?.itemCount
                            val itemCount = presentationModel.size
                            // Re-centres only when the adapter count is known and not above the
                            // model size, and the host is not destroyed.
                            if (oldItem != null && oldItem <= itemCount && !activityDestroyed) {
                                // Jumps without animation to the multiple of itemCount just below
                                // Int.MAX_VALUE / 2, which maps to item 0 and leaves room to
                                // scroll both ways; for 4 items, 1073741823 % 4 = 3 gives position
                                // 1073741820.
                                viewPager.setCurrentItem((Int.MAX_VALUE / 2) - ((Int.MAX_VALUE / 2) % itemCount), false)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Auto-advance is suppressed for a single page and while a finger is down.
     */
    private val shouldScroll get() = !isSinglePage && !isTouching

    /**
     * Builds a new Runnable on each access, and it checks shouldScroll again when it runs, since a
     * touch may arrive between posting and running.
     */
    private val runnableNext: Runnable
        get() = Runnable {
            if (shouldScroll) {
                scrollToNextPage()
            }
        }

    /**
     * Stays null until the first timer tick after createTimer or cancelTimer, and later ticks post
     * it, so the first advance comes after two delays, e.g. 6000 ms for a 3000 ms interval.
     */
    var nextPageRunnable: Runnable? = null

    override fun onPageScrolled(position: Int) {
        super.onPageScrolled(position)
        if (!activityDestroyed)
            // Maps the endless position to the real item, e.g. position 10 of 4 items selects dot
            // 2.
            indicator.selection = position % presentationModel.size
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (!activityDestroyed) {
            // Video pages stop the timer, and other pages restart it only while the owner is
            // resumed, so a selection outside that state does not revive it.
            if (presentationModel[position % presentationModel.size].mediaItem is MediaGalleryItem.Video) {
                cancelTimer()
            } else if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                createTimer()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent) {
        super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                // Cancelling also drops advances already posted to the handler.
                cancelTimer()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                // On release, a video page replays a missed advance, while any other page restarts
                // the timer with a full delay.
                val currentPresentationModel = presentationModel[viewPager.currentItem % presentationModel.size]
                if (currentPresentationModel.mediaItem is MediaGalleryItem.Video) {
                    // Perform the scroll that was skipped while the user was touching
                    if (isMissedVideoScroll) {
                        isMissedVideoScroll = false
                        scrollToNextPage()
                    }
                } else {
                    createTimer()
                }
            }
        }
    }

    override fun updateView(presentationModel: List<CatalogProductItemPresentationModel.CarouselItem>) {
        super.updateView(presentationModel)
        indicator.count = presentationModel.size
    }

    override fun createHolder(itemView: View): CatalogProductCarouselPageHolder =
        CatalogProductCarouselPageHolder(lifecycleOwner, itemView) {
            if (shouldScroll) {
                scrollToNextPage()
            } else if (isTouching) {
                isMissedVideoScroll = true
            }
        }

    override val viewPager2: ViewPager2 get() =
        rootView.findViewById(R.id.viewPager2)

    override fun getHorizontalOffset() = 0

    /**
     * Advances by one full measured page width, since pages have no offset and no margin.
     */
    override fun getScrollNextWidthPx(): Int =
        viewPager2.measuredWidth

    override fun getPageMargin(): Int = 0

    fun restore() {
        // Reassigns the same adapter so the pager sets its pages up again, and nothing happens
        // when no adapter is set.
        viewPager.adapter?.run { viewPager.adapter = this }
    }

    fun setAutoScrolling(intervalMs: Int) {
        // With one item or none, only single-page mode is set and no timer starts. The sign of
        // intervalMs is dropped, so -3000 becomes 3000 ms.
        if (presentationModel.size > 1) {
            isSinglePage = false
            timerDelay = abs(intervalMs).toLong()
            val currentPresentationModel = presentationModel[viewPager.currentItem % presentationModel.size]
            if (currentPresentationModel.mediaItem !is MediaGalleryItem.Video) { // No auto-scroll while a video is shown
                createTimer()
            }
        } else {
            isSinglePage = true
        }
    }

    private fun createTimer() {
        // Skipped while touching or in single-page mode; otherwise the old timer is cancelled,
        // purged and replaced, so only one schedule is live.
        if (shouldScroll) {
            try {
                nextPageRunnable = null
                timer?.cancel()
                timer?.purge()
                val newTimer = Timer()
                timer = newTimer

                newTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // The first tick only stores runnableNext, and later ticks post it,
                        // because handler.post returns a non-null Boolean and skips the
                        // assignment.
                        if (nextPageRunnable?.let { handler.post(it) } == null) nextPageRunnable = runnableNext
                    }
                }, timerDelay, timerDelay)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun cancelTimer() {
        try {
            timer?.cancel()
            timer?.purge()
            // Besides removing posted advances, clearing nextPageRunnable makes the next
            // createTimer start again with a silent first tick.
            handler.removeCallbacksAndMessages(null)
            nextPageRunnable = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
