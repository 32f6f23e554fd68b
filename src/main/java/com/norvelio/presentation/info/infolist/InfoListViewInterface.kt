/*
 * View contract for the info list, adding WhatsApp and help-form display actions.
 */
package com.norvelio.presentation.info.infolist

import com.norvelio.presentation.common.ViewInterface

interface InfoListViewInterface: ViewInterface<List<InfoPresentationModel>, InfoListEventModel> {
    fun ShowWhatsapp()
    fun ShowHelpForm()
}
