/*
 * Carries the chosen ContactType from the view to ContactListPresenter.onViewEvent.
 */
package com.norvelio.presentation.info.contacts

import com.norvelio.presentation.common.eventmodel.BaseEventModel

data class ContactListEventModel (val contactType: ContactType): BaseEventModel()
