/*
 * Declares the view contract for the congrats screen, which carries no presentation data and only
 * empty events.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel

interface CongratsViewInterface : ViewInterface<EmptyPresentationModel, EmptyEventModel>
