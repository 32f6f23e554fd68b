package com.norvelio.presentation.info.myordershelp

import com.norvelio.presentation.common.ViewInterface

/**
 * View contract used by [MyOrdersHelpPresenter]
 * Binds [MyOrdersHelpPresentationModel] and emits [MyOrdersHelpEventModel]
 */
interface MyOrdersHelpViewInterface :
    ViewInterface<MyOrdersHelpPresentationModel, MyOrdersHelpEventModel>
