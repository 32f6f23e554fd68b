/*
 * Names the onboarding steps in declared order, from NONE through DONE.
 */
package com.norvelio.core.accounts

enum class OnBoardingLastStep {
    NONE,
    GDPR,
    FREE_PRINTS,
    DONE
}
