/*
 * Contract for the thank-you screen, binding the order summary and emitting its events.
 */
package com.norvelio.presentation.onboarding_old.thankyou

import com.norvelio.presentation.common.ViewInterface

interface ThankYouViewInterface : ViewInterface<ThankYouPresentationModel, ThankYouEventModel>
