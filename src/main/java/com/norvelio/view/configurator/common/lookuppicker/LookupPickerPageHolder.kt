/*
 * Binds the endless pager's page holder to lookup items and their event model, wrapping one
 * LookupPickerPageView per page.
 */
package com.norvelio.view.configurator.common.lookuppicker

import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.view.common.pager.endless.BasePageHolder

internal class LookupPickerPageHolder(view: LookupPickerPageView) : BasePageHolder<ProductLookupModel, LookupPickerEventModel>(view)
