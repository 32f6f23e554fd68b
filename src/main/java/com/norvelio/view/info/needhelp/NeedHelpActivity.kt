/*
 * Need-help screen that reuses the information-list setup: the same recycler layout, InfoListView
 * and InfoListPresenter from PresenterProvider. Rows and tap events therefore behave as they do on
 * the information list. It differs only in its title and in asking the presenter for the need-help
 * list instead of the information list.
 */
package com.norvelio.view.info.needhelp

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.infolist.InfoListEventModel
import com.norvelio.presentation.info.infolist.InfoListPresenter
import com.norvelio.presentation.info.infolist.InfoListViewInterface
import com.norvelio.presentation.info.infolist.InfoPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.info.infolist.InfoListView

class NeedHelpActivity : BaseActivity<List<InfoPresentationModel>, InfoListEventModel, InfoListPresenter, InfoListViewInterface>() {
    override fun getInternalLayoutId() = BaseRecyclerView.layout

    override fun getActivityTitle() = R.string.info_need_help

    override fun createView(rootView: View) = InfoListView(rootView)

    override fun createPresenter(): InfoListPresenter = PresenterProvider.getInfoListPresenter(view, router)

    override fun loadData() = presenter.loadNeedHelpList()
}
