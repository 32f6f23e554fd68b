/*
 * The view contract for the web page screen, with PageUrlPresentationModel as its bound model and
 * EmptyEventModel as its event type.
 */
package com.norvelio.presentation.info.webviewonly

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.EmptyEventModel

interface WebPageOnlyViewInterface : ViewInterface<PageUrlPresentationModel, EmptyEventModel>
