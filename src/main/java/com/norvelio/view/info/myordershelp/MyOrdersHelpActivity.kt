/*
 * Screen for help with orders. It inflates MyOrdersHelpView's layout, builds that view and gets a
 * MyOrdersHelpPresenter from PresenterProvider with the view and router. Loading data here only
 * asks the presenter to check whether the user is logged in.
 */
package com.norvelio.view.info.myordershelp

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpEventModel
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpPresentationModel
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpPresenter
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class MyOrdersHelpActivity : BaseActivity<MyOrdersHelpPresentationModel, MyOrdersHelpEventModel, MyOrdersHelpPresenter, MyOrdersHelpViewInterface>() {
    override fun getInternalLayoutId() = MyOrdersHelpView.layout

    override fun getActivityTitle() = R.string.orders

    override fun createView(rootView: View) = MyOrdersHelpView(rootView)

    override fun createPresenter(): MyOrdersHelpPresenter = PresenterProvider.getMyOrdersHelpPresenter(view, router)

    override fun loadData() = presenter.checkUserLogged()
}
