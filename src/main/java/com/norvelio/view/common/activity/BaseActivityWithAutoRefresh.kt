package com.norvelio.view.common.activity

import com.norvelio.core.common.PhotosuecAppLifecycleManager
import com.norvelio.presentation.common.PresenterInterface
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel

/**
 * A BaseActivity that, when the app comes back from the background onto it, calls
 * appComesFromBackground and (unless enableAutoRefresh is false) loads its data again.
 */
abstract class BaseActivityWithAutoRefresh<TPresentationModel, TEventModel : BaseEventModel,
        TPresenter : PresenterInterface<TPresentationModel, TEventModel>,
        TView : ViewInterface<TPresentationModel, TEventModel>>(
    setupBackButton: Boolean = true,
    private val enableAutoRefresh: Boolean = true
) : BaseActivity<TPresentationModel, TEventModel, TPresenter, TView>(setupBackButton) {

    override fun onResume() {
        super.onResume()
        if (PhotosuecAppLifecycleManager.isForegroundAndComeFromBackground()) {
            appComesFromBackground()
            if (enableAutoRefresh) loadData()
        }
    }

    open fun appComesFromBackground() {}
}
