/*
 * Binds ViewInterface to the basic login presentation model and event model types.
 */
package com.norvelio.presentation.auth.basiclogin

import com.norvelio.presentation.common.ViewInterface

interface BasicLoginViewInterface : ViewInterface<BasicLoginPresentationModel, BasicLoginEventModel>
