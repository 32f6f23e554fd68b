/*
 * Turns contact events from the view into actions: four ContactType values call back into the
 * view, and the two remaining ones navigate to a route instead. It extends BaseStorePresenter,
 * typed on InfoState and InfoStoreInterface, with a view that shows a list of
 * ContactPresentationModel.
 */
package com.norvelio.presentation.info.contacts

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class ContactListPresenter(view: ContactListViewInterface,
                         store: InfoStoreInterface,
                         schedulerProvider: SchedulerProviderInterface,
                         router: RouterInterface)
    : BaseStorePresenter<InfoState, InfoStoreInterface, List<ContactPresentationModel>, ContactListEventModel, ContactListViewInterface>(view, router, store, schedulerProvider) {

    override fun onViewEvent(eventModel: ContactListEventModel) {
        Logger.logDebugMessage("ContactListEventModel")
        // The base handling runs before the dispatch below, so anything it does for every event
        // happens first.
        super.onViewEvent(eventModel)
        when(eventModel.contactType){
            ContactType.DIAL -> {
                view.callDial()
            }
            ContactType.MAIL -> {
                view.sendEmail()
            }
            ContactType.MAPS -> {
                view.openLocation()
            }
            ContactType.INSTABUG_BUG -> {
                // INSTABUG_BUG and INSTABUG_IMPROVE open the same route, so this call gives the
                // target screen nothing to tell them apart.
                this.navigate("info/instabug")
            }
            ContactType.INSTABUG_FAQ ->{
                // The tag passed is the constant's name, the string "INSTABUG_FAQ".
                view.reportInstabugFaq(ContactType.INSTABUG_FAQ.name)
            }
            ContactType.INSTABUG_IMPROVE ->{
                this.navigate("info/instabug")
            }
        }
    }

    fun loadContacts() {}
}
