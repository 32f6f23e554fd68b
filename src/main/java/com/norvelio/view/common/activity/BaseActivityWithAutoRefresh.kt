package com.norvelio.view.common.activity

import com.norvelio.core.common.PhotosuecAppLifecycleManager
import com.norvelio.presentation.common.PresenterInterface
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel

/**
 * A BaseActivity that loads its data again (unless enableAutoRefresh is false) each time it comes
 * back into view, from another screen or from the background; coming back from the background it
 * also calls appComesFromBackground.
 */
abstract class BaseActivityWithAutoRefresh<TPresentationModel, TEventModel : BaseEventModel,
        TPresenter : PresenterInterface<TPresentationModel, TEventModel>,
        TView : ViewInterface<TPresentationModel, TEventModel>>(
    setupBackButton: Boolean = true,
    private val enableAutoRefresh: Boolean = true
) : BaseActivity<TPresentationModel, TEventModel, TPresenter, TView>(setupBackButton) {

    private var comesBack = false

    override fun onRestart() {
        super.onRestart()
        comesBack = true
    }

    override fun onResume() {
        super.onResume()
        if (PhotosuecAppLifecycleManager.isForegroundAndComeFromBackground()) appComesFromBackground()
        if (comesBack && enableAutoRefresh) loadData()
        comesBack = false
    }

    open fun appComesFromBackground() {}
}
