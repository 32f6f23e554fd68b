/*
 * Actions the presenter asks the view to perform for contact kinds, on top of the generic list
 * view contract.
 */
package com.norvelio.presentation.info.contacts

import com.norvelio.presentation.common.ViewInterface

interface ContactListViewInterface : ViewInterface<List<ContactPresentationModel>, ContactListEventModel> {
    fun callDial()
    fun sendEmail()
    fun openLocation()
    fun reportInstabugBug()
    fun reportInstabugImprove()
    fun reportInstabugFaq(tag: String)
}
