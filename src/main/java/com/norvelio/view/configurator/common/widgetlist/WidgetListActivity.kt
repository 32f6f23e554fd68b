/*
 * Shows the widget list for one product type and routes the user's actions to a presenter. The
 * product type and edit mode come from the launching intent's extras. The type picks the layout
 * and which of three view classes is built, and the type and edit mode together decide which menu
 * items are visible. Menu clicks become WidgetListEventModel events sent to the presenter, and
 * onMenuCreated tells the view once the options menu exists. A new intent re-reads the extras and
 * rebuilds the menu.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes

import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresenter
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh
import com.norvelio.view.common.routing.RouteProvider
import com.norvelio.view.configurator.calendar.widgetlist.CalendarWidgetListPreviewRecyclerView
import com.norvelio.view.configurator.photobook.widgetlist.PhotoBookWidgetListPreviewRecyclerView

import io.reactivex.subjects.BehaviorSubject

class WidgetListActivity : BaseActivityWithAutoRefresh<WidgetListPresentationModel, WidgetListEventModel, WidgetListPresenter, WidgetListViewInterface>() {

    private lateinit var productType: ProductType
    /**
     * Read again from the current intent on each resume and set back to false once the check has
     * run.
     */
    private var shouldCheckUpselling = false
    private var isEditMode: Boolean = false

    /**
     * A BehaviorSubject keeps the latest value, so a view that subscribes after the menu was built
     * still receives true.
     */
    private val onMenuCreated = BehaviorSubject.create<Boolean>()

    override fun resolveIntentExtras() {
        super.resolveIntentExtras()
        getIntentExtras(intent)
    }

    /**
     * isEditMode is read first and defaults to false. A missing extra makes the !! throw, and an
     * unrecognised value can make getByValue throw; both land in the same catch, which logs, shows
     * a toast and finishes the activity. In that case productType stays unassigned.
     */
    private fun getIntentExtras(intent: Intent) {
        val typeString = intent.getStringExtra("productType")
        isEditMode = intent.getBooleanExtra("isEditMode", false)

        try {
            productType = ProductType.getByValue(typeString!!)
        } catch (e: Exception) {
            Logger.logWarningMessage("NO PRODUCTTYPE FOR WIDGETLISTACTIVITY productType = $typeString")
            Toast.makeText(this@WidgetListActivity, "Something goes wrong", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * The menu is invalidated so its visibility is worked out again for the new type and edit
     * mode. setIntent makes later reads of intent, such as the upselling flag in onResume, see the
     * new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            getIntentExtras(it)

            invalidateOptionsMenu()
        }

        setIntent(intent)
    }

    override fun getInternalLayoutId(): Int {
        // The isInitialized check falls back to the generic layout when productType was never
        // assigned. Only PHOTO_BOOKS gets its own layout, so CALENDARS uses the generic one.
        return if (::productType.isInitialized && productType == ProductType.PHOTO_BOOKS) PhotoBookWidgetListPreviewRecyclerView.layout else WidgetListPreviewRecyclerView.layout
    }

    @StringRes
    override fun getActivityTitle(): Int {
        return R.string.gallery_productpreview_activity_default_title
    }

    /**
     * CALENDARS shares the generic layout but gets its own view class. Every type other than
     * PHOTO_BOOKS and CALENDARS, and an unassigned type, gets WidgetListPreviewRecyclerView.
     * onMenuCreated is passed to each view.
     */
    override fun createView(rootView: View): WidgetListViewInterface {
        return if (::productType.isInitialized && productType == ProductType.PHOTO_BOOKS) {
            PhotoBookWidgetListPreviewRecyclerView(rootView, supportFragmentManager, toolbar, onMenuCreated)
        } else if (::productType.isInitialized && productType == ProductType.CALENDARS) {
            CalendarWidgetListPreviewRecyclerView(rootView, supportFragmentManager, toolbar, onMenuCreated)
        } else {
            WidgetListPreviewRecyclerView(rootView, supportFragmentManager, toolbar, onMenuCreated)
        }
    }

    /**
     * Clears the presenter's selling and dialog-shown state when the app returns from the
     * background.
     */
    override fun appComesFromBackground() {
        presenter.resetSellingState()
        presenter.resetDialogAlreadyVisble()
    }

    /**
     * The extra itself is never removed, so the check runs again on every resume for as long as
     * that intent is current.
     */
    override fun onResume() {
        super.onResume()
        shouldCheckUpselling = intent.getBooleanExtra("checkUpselling", false)

        if (shouldCheckUpselling) {
            presenter.checkUpselling()
            shouldCheckUpselling = false
        }
    }

    override fun createPresenter(): WidgetListPresenter {
        return PresenterProvider.getProductPreviewPresenter(view, router, RouteProvider)
    }

    override fun loadData() {
        presenter.loadWidgetList()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.personalize_menu, menu)

        // PHOTO_BOOKS outside edit mode shows undo, redo and save. CALENDARS in edit mode hides
        // all three. A type not listed here hides all three. The help item is not changed here.
        if (productType == ProductType.PHOTO_BOOKS ||
            productType == ProductType.CALENDARS ||
            productType == ProductType.PRINTS ||
            productType == ProductType.GADGETS ||
            productType == ProductType.HOME_DECORS) {

            menu?.findItem(R.id.action_undo)?.isVisible = productType == ProductType.PHOTO_BOOKS
            menu?.findItem(R.id.action_redo)?.isVisible = productType == ProductType.PHOTO_BOOKS
            menu?.findItem(R.id.action_save)?.isVisible = !isEditMode
        } else {
            menu?.findItem(R.id.action_undo)?.isVisible = false
            menu?.findItem(R.id.action_redo)?.isVisible = false
            menu?.findItem(R.id.action_save)?.isVisible = false
        }

        // Emitted only after visibility has been set, so subscribers see the finished menu.
        onMenuCreated.onNext(true)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_undo -> presenter.onViewEvent(WidgetListEventModel.Undo)
            R.id.action_redo -> presenter.onViewEvent(WidgetListEventModel.Redo)
            R.id.action_save -> run {
                // The loading state is shown before the store event is sent, so it is visible
                // while the project is being stored.
                view.loading = true
                presenter.onViewEvent(WidgetListEventModel.StoreProject)
            }
            R.id.action_help -> presenter.onViewEvent(WidgetListEventModel.ShowTutorial)
        }

        // The base class handles every item, including the ones already forwarded above, and its
        // result is returned.
        return super.onOptionsItemSelected(item)
    }
}
