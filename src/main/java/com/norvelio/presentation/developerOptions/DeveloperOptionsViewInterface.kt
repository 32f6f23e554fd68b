/*
 * Binds the developer options view to its presentation and event models through ViewInterface.
 */
package com.norvelio.presentation.developerOptions

import com.norvelio.presentation.common.ViewInterface

interface DeveloperOptionsViewInterface :
    ViewInterface<DeveloperOptionsPresentationModel, DeveloperOptionsEventModel>
