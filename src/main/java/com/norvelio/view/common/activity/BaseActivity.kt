package com.norvelio.view.common.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norvelio.core.common.WithDisposableEventBehaviour
import com.norvelio.core.common.WithDisposableEvents
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.PresenterInterface
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.routing.ActivityRouter
import com.norvelio.view.common.routing.RouterProvider

/**
 * Activity with a toolbar whose content layout (getInternalLayoutId) is inflated into a ViewStub.
 * onCreate wires the view (createView), the presenter (createPresenter, with a router pointing at
 * this activity), registers the observers and loads the data. The presenter is active between
 * onResume and onPause.
 */
abstract class BaseActivity<TPresentationModel, TEventModel : BaseEventModel,
        TPresenter : PresenterInterface<TPresentationModel, TEventModel>,
        TView : ViewInterface<TPresentationModel, TEventModel>>(
    private val setupBackButton: Boolean = true
) : AppCompatActivity(), WithDisposableEvents by WithDisposableEventBehaviour() {

    val router: ActivityRouter by lazy { RouterProvider.activityRouter.also { it.currentActivity = this } }
    lateinit var presenter: TPresenter
        private set
    lateinit var view: TView
        private set
    protected lateinit var rootView: View
        private set
    protected lateinit var toolbar: Toolbar
        private set

    /**
     * The activity's own layout: toolbar, loader and the stub that receives getInternalLayoutId.
     */
    @LayoutRes
    protected val layoutId: Int = R.layout.common_activity_w_toolbar

    @LayoutRes
    abstract fun getInternalLayoutId(): Int

    @StringRes
    abstract fun getActivityTitle(): Int

    /**
     * The toolbar title; by default the string of getActivityTitle, none when that is 0.
     */
    open fun getActivityTitleString(): String? = getActivityTitle().takeIf { it != 0 }?.let { getString(it) }

    abstract fun createView(rootView: View): TView

    abstract fun createPresenter(): TPresenter

    /**
     * Reads the intent before the layout, the title, the view and the presenter are made.
     */
    protected open fun resolveIntentExtras() {}

    open fun loadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(setupBackButton)
        resolveIntentExtras()
        supportActionBar?.title = getActivityTitleString()
        rootView = findViewById<ViewStub>(R.id.viewStub).apply { layoutResource = getInternalLayoutId() }.inflate()
        view = createView(rootView)
        presenter = createPresenter()
        registerObservers()
        // Store states reach the view only while the presenter is active.
        presenter.activate()
        loadData()
    }

    /**
     * Registers the presenter (and through it the view) and follows its presentation model.
     * Overrides call super and add their subscriptions with addToDisposable.
     */
    protected open fun registerObservers() {
        presenter.registerObservers()
        addToDisposable(presenter.presentationModelChanges.subscribe(
            { subscribePresentationModelChanges(it) },
            { subscribePresentationModelError(it) }))
    }

    protected open fun subscribePresentationModelChanges(presentationModel: TPresentationModel) {}

    protected open fun subscribePresentationModelError(error: Throwable) {
        error(error)
    }

    override fun onResume() {
        super.onResume()
        presenter.activate()
    }

    /**
     * Hands the result of an activity started for a result (a file chooser, a payment) on to the view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        view.onActivityResultTrigger(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        presenter.deactivate()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::presenter.isInitialized) {
            view.activityDestroyed = true
            presenter.unregisterObservers()
        }
        clearDisposable()
    }

    /**
     * Back is the presenter's: it steps its store back or leaves the screen through the router.
     */
    override fun onBackPressed() {
        presenter.navigateBack()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Both return whether the toolbar is visible afterwards.
     */
    fun hideToolBar(): Boolean {
        toolbar.visibility = View.GONE
        return false
    }

    fun showToolBar(): Boolean {
        toolbar.visibility = View.VISIBLE
        return true
    }

    protected fun error(throwable: Throwable) {
        Logger.logError(throwable)
        Toast.makeText(this, (throwable.message?.let { "$it\r\n" } ?: "") + throwable::class.java.name, Toast.LENGTH_LONG).show()
    }
}
