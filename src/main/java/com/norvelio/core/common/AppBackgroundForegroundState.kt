/*
 * Lists the two app states that the lifecycle manager switches between.
 */
package com.norvelio.core.common

enum class AppBackgroundForegroundState {
    BACKGROUND,
    FOREGROUND
}
