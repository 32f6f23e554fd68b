/*
 * Shows a list of page models in a ViewPager2 that scrolls endlessly and republishes the pages'
 * events as its own. updateView installs a fresh BaseEndlessPagerAdapter, jumps to a middle
 * position aligned to the first item and reapplies spacing. Pager callbacks map raw positions to
 * list indexes with modulo before calling overridable hooks. scrollToNextPage simulates a swipe by
 * driving a fake drag from a ValueAnimator.
 */
package com.norvelio.view.common.pager.endless

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.jakewharton.rxbinding3.view.touches
import com.jakewharton.rxbinding3.viewpager2.pageScrollEvents
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.recycler.HorizontalSpacingItemDecoration

abstract class BaseEndlessPagerView<TPagerPresentationModel, TPagePresentationModel : Any, TEventModel : BaseEventModel, TPageHolder : BasePageHolder<TPagePresentationModel, TEventModel>>(
    rootView: View,
    private val itemLayout: Int
) : BaseView<List<TPagePresentationModel>, TEventModel>(rootView) {

    /**
     * Only one programmatic scroll runs at a time: scrollToNextPage replaces this animator and
     * stopAnimations cancels it.
     */
    private var animator: ValueAnimator? = null

    // Starts near the middle of the endless range, aligned to the first item of the list
    private fun findStartingPoint(itemsListSize: Int): Int {
        // For 5 items, 1073741823 / 5 = 214748364, times 5 gives 1073741820, and 1073741820 % 5 =
        // 0, so the first item shows.
        return if (itemsListSize > 0) {
            (Integer.MAX_VALUE / 2) / itemsListSize * itemsListSize
        } else {
            // An empty list gives 0, matching the adapter's item count of 0.
            1 * itemsListSize
        }
    }

    protected open fun getHorizontalOffset() =
        rootView.context.resources.getDimensionPixelSize(R.dimen.size_l)

    protected open fun getPageMargin(): Int =
        rootView.context.resources.getDimensionPixelSize(R.dimen.size_s)

    override fun subscribeObservables() {
        super.subscribeObservables()

        addToDisposable(
            viewPager2.pageScrollEvents()
                .subscribe({ onPageScrolled(it.position % presentationModel.size) }, {})
        )

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@BaseEndlessPagerView.onPageSelected(position % presentationModel.size)
            }
        })

        // ViewPager2's first child is its inner RecyclerView. Returning false leaves each touch
        // unconsumed, and the subscription only keeps the listener installed.
        addToDisposable(
            viewPager2.getChildAt(0).touches {
                onTouchEvent(it)
                false
            }.subscribe({}, {})
        )
    }

    protected open fun onTouchEvent(motionEvent: MotionEvent) {}

    protected open fun onPageScrolled(position: Int) {
        Log.d("javaClass", "javaClass page scrolled to position $position")
    }

    protected open fun onPageSelected(position: Int) {
        Log.d("javaClass", "javaClass page selected $position")
    }

    protected fun getViewPagerAdapter() =
        BaseEndlessPagerAdapter<TPagePresentationModel, TEventModel, TPageHolder>(
            presentationModel, {
                // Each new holder starts observing and forwards its events through this view. The
                // subscription is tied to the holder's disposables, so it ends when the adapter
                // that made the holder is replaced.
                createHolder(
                    LayoutInflater.from(it.context).inflate(itemLayout, it, false)
                ).apply {
                    this.registerObservers()
                    this.addToDisposable(
                        this.eventsObservable.subscribe({
                            publishEvent(it)
                        }, {})
                    )
                }
            }, { it.unregisterObservers() })

    abstract val viewPager2: ViewPager2

    abstract fun createHolder(itemView: View): TPageHolder

    override fun updateView(presentationModel: List<TPagePresentationModel>) {
        super.updateView(presentationModel)
        with(viewPager2) {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            adapter = getViewPagerAdapter()
            // While scrollToNextPage is fake-dragging, the jump to the starting point is skipped
            // so the position is not reset mid-drag.
            if (!isFakeDragging) {
                adapter?.run {
                    setCurrentItem(findStartingPoint(presentationModel.size), false)
                }
            }

            setPageTransformer(MarginPageTransformer(getPageMargin()))

            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }

            addItemDecoration(HorizontalSpacingItemDecoration(getHorizontalOffset()))
        }
    }

    /**
     * The default drag distance is 80% of the measured width; for example, a 1000px pager gives
     * 800px.
     */
    protected open fun getScrollNextWidthPx(): Int = (viewPager2.measuredWidth * 0.8).toInt()

    fun scrollToNextPage() {
        scrollToNextPage(viewPager2)
    }

    fun stopAnimations() {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
    }

    private fun scrollToNextPage(
        pager: ViewPager2,
        duration: Long = 300L,
        interpolator: TimeInterpolator = LinearInterpolator(),
        pagePxWidth: Int = getScrollNextWidthPx()
    ) {
        Log.d("test", "scroll nextPAge...")
        // Cancels any running scroll first so two animators never drag the pager at once.
        stopAnimations()
        animator = ValueAnimator.ofInt(0, pagePxWidth)
        // The animator reports a cumulative value, but fakeDragBy takes increments, so each update
        // drags by the negated difference from the last value: 0, 120, 250 give -120 then -130.
        var previousValue = 0
        animator?.addUpdateListener {
            val currentValue = it.animatedValue as Int
            val currentPxToDrag = -(currentValue - previousValue).toFloat()
            try {
                pager.fakeDragBy(currentPxToDrag)
            } catch (e: Throwable) {
                it.removeAllUpdateListeners()
                it.cancel()
                e.printStackTrace()
            }

            previousValue = currentValue
        }

        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The fake drag must begin before the first update calls fakeDragBy, and the check
                // skips starting a second one.
                if (!pager.isFakeDragging) {
                    pager.beginFakeDrag()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Ending the fake drag releases the pager so it settles on a page.
                if (pager.isFakeDragging) {
                    pager.endFakeDrag()
                }
            }

            // Android calls onAnimationEnd after a cancel as well, so a cancelled scroll still
            // ends its fake drag.
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator?.interpolator = interpolator
        animator?.duration = duration
        animator?.start()
    }
}
