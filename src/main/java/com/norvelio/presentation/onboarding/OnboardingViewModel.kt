/*
 * Carries the list of onboarding pages handed over in the launching Intent and logs analytics
 * events for page views and button taps. getData must run first: it posts the list into pages, and
 * logViewEvent reads that list back by index. Button events come straight from the view as
 * optional names, so nothing is logged when a page or button has none.
 */
package com.norvelio.presentation.onboarding

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.common.StoreProvider
import com.norvelio.model.onboarding.OnboardingTemplate
import io.reactivex.disposables.Disposable

class OnboardingViewModel: ViewModel() {

    companion object {
        /**
         * Extra key under which the caller must put the parcelable list of OnboardingTemplate
         * pages.
         */
        val onboardingData = "Onboarding data"
    }

    var disposable: Disposable? = null
    private val authStore: AuthStoreInterface = StoreProvider.authStore

    private val _pages = MutableLiveData<List<OnboardingTemplate>>()
    val pages: LiveData<List<OnboardingTemplate>> = _pages

    fun getData(intent: Intent) {
        // postValue delivers on the main thread later, so pages.value stays unset until then and
        // logViewEvent does nothing meanwhile.
        val pages = intent.getParcelableArrayListExtra<OnboardingTemplate>(onboardingData)
        _pages.postValue(pages)
    }

    fun logViewEvent(page: Int) {
        // A page index such as 0 picks the first template. Only SingleButton and DoubleButton
        // pages with a viewEvent log anything.
        pages.value?.get(page)?.let { screen ->
            when (screen) {
                is OnboardingTemplate.SingleButton -> screen.viewEvent?.let {
                    EventLogger.logEvent(LogEvent.LeanplumDrivenEvent(it))
                }
                is OnboardingTemplate.DoubleButton -> screen.viewEvent?.let {
                    EventLogger.logEvent(LogEvent.LeanplumDrivenEvent(it))

                }
            }
        }
    }

    /**
     * A null event name, such as from a button with no tracking configured, is ignored.
     */
    fun logButtonEvent(event: String?) {
        event?.let {
            EventLogger.logEvent(LogEvent.LeanplumDrivenEvent(it))
        }
    }

}
