// Stand-in for the rxbinding3 viewpager2 library (not served): ViewPager2 page scroll events.
package com.jakewharton.rxbinding3.viewpager2

import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

data class PageScrollEvent(
    val viewPager: ViewPager2,
    val position: Int,
    val positionOffset: Float,
    val positionOffsetPixels: Int
)

/** Emits an event for every onPageScrolled of the pager; disposing unregisters the callback. */
fun ViewPager2.pageScrollEvents(): Observable<PageScrollEvent> = object : Observable<PageScrollEvent>() {
    override fun subscribeActual(observer: Observer<in PageScrollEvent>) {
        if (!checkMainThread(observer)) return
        val pager = this@pageScrollEvents
        val callback = object : ViewPager2.OnPageChangeCallback() {
            var disposable: MainThreadDisposable? = null
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (disposable?.isDisposed == false) {
                    observer.onNext(PageScrollEvent(pager, position, positionOffset, positionOffsetPixels))
                }
            }
        }
        val disposable = object : MainThreadDisposable() {
            override fun onDispose() = pager.unregisterOnPageChangeCallback(callback)
        }
        callback.disposable = disposable
        observer.onSubscribe(disposable)
        pager.registerOnPageChangeCallback(callback)
    }
}
