/*
 * Makes a ViewHolder from a BaseView: the BaseView's view becomes itemView, and the view-interface
 * and disposable-event members are delegated to that same BaseView.
 */
package com.norvelio.view.common.pager.endless

import androidx.recyclerview.widget.RecyclerView

import com.norvelio.core.common.WithDisposableEvents
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.common.BaseView

abstract class BasePageHolder<TPagePresentationModel : Any, TEventModel: BaseEventModel>(view: BaseView<TPagePresentationModel, TEventModel>) :
    ViewInterface<TPagePresentationModel, TEventModel> by view,
    WithDisposableEvents by view,
    RecyclerView.ViewHolder(view.view)
