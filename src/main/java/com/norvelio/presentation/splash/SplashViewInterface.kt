/*
 * Splash view contract that adds nothing to the generic view interface.
 */
package com.norvelio.presentation.splash

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.EmptyEventModel

interface SplashViewInterface : ViewInterface<Any, EmptyEventModel> {

}
