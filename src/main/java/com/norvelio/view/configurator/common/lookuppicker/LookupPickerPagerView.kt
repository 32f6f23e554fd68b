/*
 * Shows a lookup's items as pages of a wrapping pager with a dot indicator, an action button and
 * optional tabs, and turns the user's choices into picker events. updateView fills the button,
 * pager and indicator from the presentation model, and builds tabs only when every item has a
 * non-blank alternative name. Tabs and pager are kept in step by a page callback and a tab
 * listener, both replaced each time the tabs are rebuilt. Pager positions are reduced modulo the
 * item count to get item indices. Events from the inner pager, the action button and the upselling
 * dialog all leave through publishEvent.
 */
package com.norvelio.view.configurator.common.lookuppicker

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.configurator.common.lookuppicker.LookupConfigurationPresentationModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.configurator.common.widgetlist.upselling.SellingDialog
import com.norvelio.view.hide
import com.norvelio.view.show
import com.rd.PageIndicatorView

class LookupPickerPagerView(lookupName: String, rootView: View, private val fragmentManager: FragmentManager) :
    BaseView<LookupConfigurationPresentationModel, LookupPickerEventModel>(rootView), LookupPickerViewInterface {

    val viewPager2: ViewPager2 = rootView.findViewById(R.id.viewPager2)
    private val btnAction: MaterialButton = rootView.findViewById(R.id.btnAction)
    /**
     * The inner pager reports item picks and scroll positions back through these two callbacks, so
     * both share this view's event and indicator handling.
     */
    private val endlessPagerView = LookupEndlessPagerView(viewPager2,
        ::onItemSelected,
        ::onPageScrolled)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    private val pageIndicator: PageIndicatorView = rootView.findViewById(R.id.pageIndicator)
    /**
     * Kept so showTabLayout can remove the previous callback and listener before adding new ones;
     * without this, each rebuild would stack another pair on the pager and tab layout.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun getSkeletonLayoutId(): Int? {
        return R.layout.skeleton_lookup_template_paged
    }

    override fun registerObservers() {
        super.registerObservers()
        endlessPagerView.registerObservers()
    }

    override fun unregisterObservers() {
        super.unregisterObservers()
        endlessPagerView.unregisterObservers()
    }

    override fun subscribeObservables() {
        super<BaseView>.subscribeObservables()
        // Events from the inner pager are republished unchanged, and its errors are dropped by the
        // empty handler.
        addToDisposable(endlessPagerView
            .eventsObservable.subscribe({ event ->
                publishEvent(event)
            }, {}))
    }



    override fun updateView(presentationModel: LookupConfigurationPresentationModel) {
        super.updateView(presentationModel)
        btnAction.text = presentationModel.ctaLabel
        endlessPagerView.bind(presentationModel.productLookupItemList)
        // The indicator shows one dot per item, not per pager position, which is why
        // onPageScrolled wraps the position.
        pageIndicator.count = presentationModel.productLookupItemList.size
        if (shouldShowTabs(presentationModel)) {
            showTabLayout()
        } else {
            hideTabLayout()
        }

        addToDisposable(btnAction.clicks()
            .subscribe({
                // The pager position is wrapped onto the list: with 3 items and currentItem 7,
                // index is 7 rem 3 = 1, the second item.
                val index = viewPager2.currentItem.rem(presentationModel.productLookupItemList.size)
                onItemSelected(presentationModel.productLookupItemList[index].itemId)
            },
                { throwable -> error(throwable) }))
    }




    private fun hideTabLayout() {
        tabLayout.hide()
    }

    private fun showTabLayout() {

        tabLayout.show()
        pageChangeCallback?.let { viewPager2.unregisterOnPageChangeCallback(it) }
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabLayout.removeAllTabs()
        val lookupsList = presentationModel.productLookupItemList
        var i = -1
        // The counter i gives each tab its list index, so an item without an alternative name
        // would be labelled with its 1-based position, such as "3" for the third item.
        val tabsList = lookupsList.map {
            i++
            tabLayout.newTab().setText(it.alternativeName ?: (i.plus(1)).toString())
        }.apply {
            forEach {
                tabLayout.addTab(it)
            }
        }
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page maps to its tab by the same wrap: with 3 tabs, page 5 selects tab 5 rem
                // 3 = 2.
                tabLayout.selectTab(tabsList[position.rem(tabsList.size)])
            }
        }
        pageChangeCallback = pageCallback
        viewPager2.registerOnPageChangeCallback(pageCallback)

        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // With 3 tabs, currentItem 7 and tab 0 chosen, the new position is 7 - 1 + 0 =
                    // 6, the same item's page within the current cycle.
                    val index = tabsList.indexOf(tab)
                    // Stay in the current loop of the endless pager and move to the selected tab's page
                    val newPosition = viewPager2.currentItem.minus(
                        viewPager2.currentItem.rem(tabsList.size)).plus(index)
                    // The pager only moves once it has an adapter and while the activity is still
                    // alive.
                    if (viewPager2.adapter?.itemCount != null) {
                        if (!activityDestroyed) {
                            viewPager2.setCurrentItem(newPosition, true)
                        }
                    }
                }
            }

        }
        tabSelectedListener = tabListener
        tabLayout.addOnTabSelectedListener(tabListener)
    }

    private fun onItemSelected(itemId: String) {
        publishEvent(LookupPickerEventModel.ItemSelected(
            presentationModel.lookupName,
            itemId,
            presentationModel.title,
            presentationModel.productLookupItemList.size
        ))
    }

    private fun onPageScrolled(pos: Int) {
        // The indicator dot is the scroll position wrapped onto the item count, matching the index
        // used by the button and tabs.
        pageIndicator.selection = pos.rem(presentationModel.productLookupItemList.size)
    }

    /**
     * True only if no item has a null or blank alternative name; an empty list also gives true.
     */
    private fun shouldShowTabs(model: LookupConfigurationPresentationModel): Boolean {
        return !model.productLookupItemList.filter {
            it.alternativeName.isNullOrBlank()
        }.any()
    }

    override fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel) {
        val sellingDialog = SellingDialog()
        sellingDialog.bind(sellingPresentationModel)
        sellingDialog.show(fragmentManager, "upselling")
        // A confirm or cancel from the dialog becomes the matching picker event, and any event the
        // dialog emits dismisses it.
        subscribeSuccess(sellingDialog.eventsObservable) { viewEvent ->
            if (viewEvent == WidgetListEventModel.ConfirmSelling)
                publishEvent(LookupPickerEventModel.ConfirmSelling)
            else if (viewEvent == WidgetListEventModel.CancelSelling)
                publishEvent(LookupPickerEventModel.CancelSelling)
            sellingDialog.dismiss()
        }
    }

    companion object {

        @LayoutRes
        fun getLayout() = R.layout.configurator_view_lookup_picker
    }
}
