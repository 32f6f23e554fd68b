/*
 * Runs the customer service screen on the shared base activity. It supplies the recycler layout
 * and the title, builds a CustomerServiceView, gets a presenter from PresenterProvider with that
 * view and the router, and asks the presenter for its first load. Back presses are routed through
 * the presenter so that pages shown inside this one activity are left before the activity closes.
 */
package com.norvelio.view.info.customerservice

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.customerservice.CustomerServiceEventModel
import com.norvelio.presentation.info.customerservice.CustomerServicePagePresentationModel
import com.norvelio.presentation.info.customerservice.CustomerServicePresenter
import com.norvelio.presentation.info.customerservice.CustomerServiceViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.recycler.BaseRecyclerView

class CustomerServiceActivity : BaseActivity<CustomerServicePagePresentationModel, CustomerServiceEventModel, CustomerServicePresenter, CustomerServiceViewInterface> {
    override fun getInternalLayoutId(): Int {
        return BaseRecyclerView.layout
    }

    override fun getActivityTitle(): Int {
        return R.string.info_need_help
    }

    override fun createView(rootView: View): CustomerServiceViewInterface {
        return CustomerServiceView(rootView)
    }

    override fun createPresenter(): CustomerServicePresenter {
        return PresenterProvider.getCustomerServicePresenter(view, router)
    }

    override fun loadData() {
        presenter.initLoad()
    }

    constructor()
    override fun onBackPressed() {
        // Only on the start page does back fall through to the default handling; elsewhere the
        // presenter moves to its previous page and the activity stays open.
        if (presenter.getIsStartPage()) {
            super.onBackPressed()
        }else{
            presenter.goToLastPage()
        }
    }
    private var mode: String? = null

}
