/*
 * View contract for the GDPR step, with no additions.
 */
package com.norvelio.presentation.onboarding_old.gdpr

import com.norvelio.presentation.common.ViewInterface

interface GdprViewInterface : ViewInterface<GdprPresentationModel, GdprEventModel>
