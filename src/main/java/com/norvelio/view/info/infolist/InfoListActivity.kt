/*
 * Screen that shows the information list. It reuses the generic recycler layout, builds an
 * InfoListView on the root view and gets an InfoListPresenter from PresenterProvider, then asks
 * that presenter to load the information list. The presenter factory reads view and router, so
 * both must already be set when createPresenter runs.
 */
package com.norvelio.view.info.infolist

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.infolist.InfoListEventModel
import com.norvelio.presentation.info.infolist.InfoListPresenter
import com.norvelio.presentation.info.infolist.InfoListViewInterface
import com.norvelio.presentation.info.infolist.InfoPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.recycler.BaseRecyclerView

class InfoListActivity : BaseActivity<List<InfoPresentationModel>, InfoListEventModel, InfoListPresenter, InfoListViewInterface>() {
    override fun getInternalLayoutId() = BaseRecyclerView.layout

    override fun getActivityTitle() = R.string.info_infolist_activity_default_title

    override fun createView(rootView: View) = InfoListView(rootView)

    override fun createPresenter(): InfoListPresenter = PresenterProvider.getInfoListPresenter(view, router)

    override fun loadData() {
        presenter.loadInformationList()
    }
}
