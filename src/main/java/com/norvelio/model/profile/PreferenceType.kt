/*
 * Lists six kinds of profile preference, from push notifications through behaviour profiling.
 */
package com.norvelio.model.profile

enum class PreferenceType {
    PUSH_NOTIFICATION,
    PROMO_COMMUNICATIONS,
    CACHE_STATUS,
    RETARGETING,
    PERSONALIZED_EXPERIENCE,
    BEHAVIOUR_PROFILING
}
