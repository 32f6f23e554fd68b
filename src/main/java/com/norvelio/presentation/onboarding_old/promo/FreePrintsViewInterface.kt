/*
 * Declares the free-prints view contract, pairing its display model with its events.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.presentation.common.ViewInterface

interface FreePrintsViewInterface :
    ViewInterface<FreePrintsPresentationModel, FreePrintsEventModel>
