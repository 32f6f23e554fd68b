/*
 * Hosts the deprecated contact list screen on top of BaseActivity, supplying its view, presenter,
 * layout and title. The view wraps the root view, the presenter comes from PresenterProvider built
 * with that view and the router, and loadData hands loading to the presenter's loadContacts.
 */
package com.norvelio.view.info.contacts

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.contacts.ContactListEventModel
import com.norvelio.presentation.info.contacts.ContactListPresenter
import com.norvelio.presentation.info.contacts.ContactListViewInterface
import com.norvelio.presentation.info.contacts.ContactPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.recycler.BaseRecyclerView

@Deprecated("")
class ContactListActivity : BaseActivity<List<ContactPresentationModel>, ContactListEventModel, ContactListPresenter, ContactListViewInterface>() {

     override fun createView(rootView: View): ContactListViewInterface =
            ContactListView(rootView)

    override fun createPresenter(): ContactListPresenter =
            PresenterProvider.getContactsPresenter(view, router)

    /**
     * Uses the shared recycler layout rather than a screen-specific one.
     */
    override fun getInternalLayoutId(): Int = BaseRecyclerView.layout

    override fun getActivityTitle(): Int = R.string.info_contacts_activity_default_title

    override fun loadData() {
        presenter.loadContacts()
    }

}
