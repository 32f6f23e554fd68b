/*
 * Runs the onboarding flow: the view model is given the launching intent and publishes pages,
 * which are shown in a pager the user cannot swipe. A button click is logged, and a "next" action
 * goes to handleNext. handleNext advances the pager or, on the last page, routes home and closes
 * this screen. It then opens the button's deep link, if one was given. Each page change logs a
 * view event once per new position and moves the progress bar.
 */
package com.norvelio.view.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.routing.RouteNavigationType
import com.norvelio.presentation.onboarding.OnboardingViewModel
import com.norvelio.view.common.routing.RouterProvider
import com.norvelio.view.databinding.OnboardingActivityBinding
import com.norvelio.view.onboarding.adapter.OnboardingViewPagerAdapter
import java.util.Timer
import kotlin.concurrent.schedule

class OnboardingActivity : AppCompatActivity() {
    private lateinit var binding: OnboardingActivityBinding
    private lateinit var viewModel: OnboardingViewModel
    private val adapter = OnboardingViewPagerAdapter()
    private val router = RouterProvider.activityRouter
    /**
     * Last position logged as viewed; -1 means none yet, so the first page shown (position 0) is
     * always logged.
     */
    private var selectedLink = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(OnboardingViewModel::class.java)

        // Set so the router can navigate from this screen, as handleNext does on the last page.
        router.currentActivity = this

        binding = OnboardingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.getData(intent)

        adapter.setOnClickListener { type, deepLink, event ->
            viewModel.logButtonEvent(event)
            // Only "next" is acted on; any other action just has its event logged.
            when (type) {
                "next" -> handleNext(deepLink)
                else -> {
                }
            }
        }

        binding.onboardingPager.apply {
            // With swiping off, pages change only through setCurrentItem in handleNext.
            isUserInputEnabled = false
            adapter = this@OnboardingActivity.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (selectedLink != position) {
                        viewModel.logViewEvent(position)
                        selectedLink = position
                    }
                    binding.progress.setProgress(position, true)
                }
            })
        }
        viewModel.pages.observe(this, { data ->
            binding.progress.visibility = if (data.size > 1) View.VISIBLE else View.GONE
            // Max is the last page index so the bar is full on the last page: with 3 pages, max is
            // 2 and position 2 fills it.
            binding.progress.max = data.size - 1
            adapter.submitList(data)
        })
    }

    fun handleNext(deepLink: String?) {
        // If parsing throws, newUrl is null, which skips the launch check and falls to the page
        // count.
        val newUrl = try {
            Uri.parse(deepLink)
        } catch (e: Exception) {
            null
        }
        val adapter = binding.onboardingPager.adapter
        val itemCount = adapter?.itemCount ?: 0
        // A "launch" authority always asks for the next page, even from the last page.
        if(newUrl?.authority == "launch"){
            binding.onboardingPager.setCurrentItem(binding.onboardingPager.currentItem + 1, true)
        }
        else if(binding.onboardingPager.currentItem < itemCount - 1){
            binding.onboardingPager.setCurrentItem(binding.onboardingPager.currentItem + 1, true)
        } else {
            router.navigate("home/home", null, RouteNavigationType.OPEN_AND_CLOSE_CURRENT)
        }

        // Share coupon links are opened with a delay
        val delay = if (deepLink?.contains("sharecoupon") == true) 1100L else 0L
        // The link is opened after the page move or home navigation, not instead of it; the task
        // runs on the timer's own thread and cancels the timer so it runs once.
        val timer = Timer()
        timer.schedule(delay) {
            timer.cancel()
            if (!deepLink.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                // The intent starts only if some activity can handle the link; otherwise the link
                // is logged as a warning.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    Logger.logWarningMessage(
                        "Non ci sono intent che soddisfano l' azione richiesta",
                        mapOf(),
                        mapOf("deeplinkUrl" to deepLink)
                    )
                }
            }

        }
    }

}
