/*
 * Distinguishes three project contexts, with UNKNOWN for any context that is neither HOME nor
 * PROJECT_VIEW.
 */
package com.norvelio.model.configurator

enum class ProjectContext {
    HOME,
    PROJECT_VIEW,
    UNKNOWN
}
