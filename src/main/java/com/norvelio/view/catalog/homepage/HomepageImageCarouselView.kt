/*
 * Shows the homepage cards as an endless pager and drives its optional auto-scroll. updateView
 * starts the pager at a large multiple of the card count, then sets the page transformer and one
 * margin decoration. A java.util.Timer ticks on its own thread and posts a runnable to the
 * handler. That runnable publishes a ScrollNext event carrying this view as listener, and the
 * listener's scrollNext moves the pager. Lifecycle start and stop, touches and enableAutoScrolling
 * create or cancel the timer, and the timer period comes from the interval given to
 * enableAutoScrolling.
 */
package com.norvelio.view.catalog.homepage

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.homepage.HomepageCarouselCardPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.view.R
import com.norvelio.view.common.DeepLinkResolver
import com.norvelio.view.common.dialogs.CouponConfirmDialog
import com.norvelio.view.common.dialogs.FullImageDialog
import com.norvelio.view.common.dialogs.ImageOverlayDeeplinkDialog
import com.norvelio.view.common.pager.CarouselPageTransformer
import com.norvelio.view.common.pager.endless.BaseEndlessPagerView
import com.norvelio.view.common.recycler.CarouselMarginItemDecoration
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.roundToInt

class HomepageImageCarouselView(
    rootView: View,
    private val fragmentManager: FragmentManager,
    val lifecycleOwner: LifecycleOwner
) :
    BaseEndlessPagerView<List<HomepageCarouselCardPresentationModel>, HomepageCarouselCardPresentationModel, HomepageEventModel, HomepageImageCarouselPageHolder>(
        rootView,
        HomepageImageCarouselPageView.layoutRes
    ), LifecycleObserver,
    HomepageEventModel.CarouselEventModel.ScrollNext.ScrollNextListener {

    /**
     * Set only by enableAutoScrolling: with zero or one card it is true, so shouldScroll stays
     * false and createTimer returns early.
     */
    private var isSinglePage: Boolean = false

    init {

        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so ticks
     * from the timer thread run there.
     */
    private var handler: Handler = Handler()
    /**
     * Replaced with a new Timer in createTimer, since a cancelled java.util.Timer cannot schedule
     * again.
     */
    private var timer: Timer? = Timer()
    /**
     * Null means the next timer tick only arms the runnable instead of posting it.
     */
    var nextPageRunnable: Runnable? = null
    private var isTouching = false
    private var timerDelay = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {

        cancelTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

        createTimer()
    }

    /**
     * [getScrollNextWidthPx] Il valore (in pixel) dello scorrimento automatico della carousel,
     * dovrebbe essere uguale alla percentuale dell'elemento che stiamo visualizzando meno margini
     */
    override fun getScrollNextWidthPx(): Int {

        // Example: a pager measured at 1000 px scrolls 800 px per step.
        return (viewPager2.measuredWidth * 0.8).toInt()
    }

    private val shouldScroll: Boolean
        get() = !isSinglePage && !isTouching

    /**
     * Builds a new Runnable on each read. shouldScroll is checked when the runnable runs, so a
     * touch that starts after it was posted still suppresses the scroll.
     */
    private val runnableNext: Runnable
        get() = Runnable {

            if (shouldScroll) {
                publishEvent(HomepageEventModel.CarouselEventModel.ScrollNext(this))
            }
        }

    override val viewPager2: ViewPager2 get() {

        return rootView.findViewById(R.id.viewPager2)
    }

    override fun getPageMargin(): Int {

        return context.resources.getDimensionPixelSize(R.dimen.size_m)
    }

    private fun findStartingPoint(contentSize: Int): Int {

        return if (contentSize > 0) {
            /**
             * [startItem] serve per trovare un multiplo della dimensione dell'elenco di elementi all'interno di un intervallo praticamente infinito
             */
            val startItem = Int.MAX_VALUE / 2
            // Example: with 5 cards, 1073741823 % 5 = 3, so the pager starts at 1073741820. That
            // position is a multiple of 5, so it shows the first card and leaves room to page
            // either way.
            startItem - startItem % contentSize
        } else {
            0
        }
    }

    override fun updateView(presentationModel: List<HomepageCarouselCardPresentationModel>) {

        viewPager2.run {

            offscreenPageLimit = 1
            // A new adapter is assigned on every update, so the start position is applied again
            // each time.
            adapter = getViewPagerAdapter()
            // The start position is skipped while a fake drag is running, so the jump does not
            // interfere with the drag.
            if (!isFakeDragging) {
                adapter?.let {
                    it.itemCount
                    setCurrentItem(findStartingPoint(presentationModel.size), false)
                }
            }
            // The visible width of the next card plus the current card's margin gives the offset
            // the transformer uses to reveal the neighbouring pages.
            val nextItemVisibleWidth: Float = context.resources
                .getDimension(R.dimen.viewpager_next_item_visible)
            val currentItemHorizontalMarginDp: Float = context.resources
                .getDimension(R.dimen.viewpager_current_item_horizontal_margin)

            setPageTransformer(
                CarouselPageTransformer(
                    nextItemVisibleWidth
                            + currentItemHorizontalMarginDp
                )
            )
            // All existing decorations are removed so that repeated updates leave exactly one
            // margin decoration instead of stacking margins.
            val decorationsCount: Int = itemDecorationCount
            // Removed from the end so the remaining indices stay valid
            for (decorationIndex in decorationsCount - 1 downTo 0) {
                removeItemDecorationAt(decorationIndex)
            }
            addItemDecoration(
                CarouselMarginItemDecoration(
                    currentItemHorizontalMarginDp.roundToInt(),
                    0,
                    0
                )
            )
        }
    }

    /**
     * A press stops auto-scroll, and release or cancel restarts it. The new timer waits its full
     * delay again, so a scroll never follows right after the finger lifts.
     */
    override fun onTouchEvent(motionEvent: MotionEvent) {

        super.onTouchEvent(motionEvent)
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                cancelTimer()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                val pos: Int = if (presentationModel.isEmpty()) 0 else viewPager2.currentItem % presentationModel.size
                createTimer()
            }
        }
    }

    private fun createTimer() {

        // Single-page or touched carousels get no timer, and any earlier timer is left as it was.
        if (!shouldScroll) {

            return
        }
        try {
            // Resetting the runnable means the new timer's first tick only arms it. Example: with
            // a 3000 ms delay the first scroll is posted at 6000 ms, then every 3000 ms.
            nextPageRunnable = null
            timer?.cancel()
            timer?.purge()
            val timerTask = object : TimerTask() {
                override fun run() {

                    nextPageRunnable?.let {
                        handler.post(it)
                    } ?: run {
                        nextPageRunnable = runnableNext
                    }
                }
            }
            timer = Timer().apply {
                schedule(timerTask, timerDelay, timerDelay)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelTimer() {
        try {
            timer?.cancel()
            timer?.purge()
            // Drops runnables already posted but not yet run, so no scroll happens after stop or a
            // touch.
            handler.removeCallbacksAndMessages(null)
            nextPageRunnable = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createHolder(itemView: View): HomepageImageCarouselPageHolder {

        // Each page forwards its clicks here. The deep-link dialog needs title, subTitle and
        // ctaLabel to be non-null, or the click throws. Its button opens the deep link through
        // callDeepLink.
        return HomepageImageCarouselPageHolder(
            HomepageImageCarouselPageView(
                rootView = itemView,
                showDeepLinkDialog = { onClickAction ->
                    showImageOverlayDeeplinkDialog(
                        NotificationDialogPresentationModel(
                            image = ImageType.Remote(onClickAction.overlayImageUrl),
                            title = onClickAction.title!!,
                            description = onClickAction.subTitle!!,
                            btnText = onClickAction.ctaLabel!!,
                            btnAction = {
                                callDeepLink(onClickAction.deeplLink)
                            })
                    )
                },
                openWebView = { url -> publishEvent((HomepageEventModel.OpenWebView(getString(R.string.carousel_webview_title), url))) },
                showFullImageDialog = { url -> FullImageDialog(url).show(fragmentManager, "img") }
            )
        )

    }

    private fun showImageOverlayDeeplinkDialog(presentationModel: NotificationDialogPresentationModel) {

        ImageOverlayDeeplinkDialog(notificationDialogPresentationModel = presentationModel).show(
            fragmentManager, "banner_deeplink"
        )
    }

    internal fun callDeepLink(deepLink: String) {

        // Links with no action key or no parameters are opened as a plain ACTION_VIEW intent, or
        // only logged if no activity can handle them. Links with both are published as
        // ManageActionDeepLink for the event handler.
        val deepLinkParsed = DeepLinkResolver.parseDeepLinkBasic(Uri.parse(deepLink))
        val actionKey = deepLinkParsed.actionData.actionKey
        if (actionKey.isNullOrEmpty() || deepLinkParsed.actionData.actionParams == null) {
            val intent =
                Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(deepLink))
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Logger.logWarningMessage(
                    "Non ci sono intent che soddisfano l' azione richiesta",
                    tags = null, extras = mapOf("deeplinkUrl" to deepLink)
                )
            }
        } else {
            publishEvent(
                HomepageEventModel.ManageActionDeepLink(
                    deepLinkUrl = deepLink,
                    actionData = deepLinkParsed.actionData,
                    context = context
                )
            )
        }
    }

    fun couponSaved(couponCode: String) {

        CouponConfirmDialog(couponCode).show(fragmentManager, "coupon_confirm")
    }

    companion object {

        val layoutId: Int = R.layout.homepage_image_carousel
    }

    /**
     * Reached through the listener carried by the ScrollNext event published from runnableNext.
     */
    override fun scrollNext() {

        scrollToNextPage()
    }

    /**
     * Needs presentationModel to be set first, since its size decides single-page mode. The
     * interval is made positive, so -4000 becomes a 4000 ms delay and period.
     */
    fun enableAutoScrolling(intervalMs: Int) {

        if (presentationModel.size > 1) {
            isSinglePage = false
            this.timerDelay = abs(intervalMs).toLong()
            createTimer()
        } else {
            isSinglePage = true
        }
    }
}
