/*
 * The screen's two toggles: policy and profiling consent.
 */
package com.norvelio.presentation.onboarding_old.gdpr

data class GdprPresentationModel (val enablePolicy: Boolean, val enableProfiling: Boolean)
