/*
 * Defines the tutorial's one event, closing it, as a sealed event type.
 */
package com.norvelio.presentation.configurator.common.widgetlist.tutorial

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class TutorialEventModel: BaseEventModel() {
    object CloseTutorial : TutorialEventModel()
}
