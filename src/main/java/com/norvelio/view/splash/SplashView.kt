/*
 * Ties the splash root view to the splash view contract, and ignores every presentation model it
 * receives.
 */
package com.norvelio.view.splash

import android.view.View

import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.splash.SplashViewInterface
import com.norvelio.view.common.BaseView

class SplashView(rootView: View) : BaseView<Any,EmptyEventModel>(rootView), SplashViewInterface{
	override fun updateView(presentationModel: Any) {

	}
}
