/*
 * Fixes the endless pager adapter's types to lookup items, their event model and the lookup page
 * holder, and leaves holder creation and teardown to the two functions passed in with the values
 * list.
 */
package com.norvelio.view.configurator.common.lookuppicker

import android.view.ViewGroup
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.view.common.pager.endless.BaseEndlessPagerAdapter

internal class LookupPagerAdapter(
        values: MutableList<ProductLookupModel>,
        createPageHolder: (parent: ViewGroup) -> LookupPickerPageHolder,
        onPageHolderDestroy: (viewHolder: LookupPickerPageHolder) -> Unit
) : BaseEndlessPagerAdapter<ProductLookupModel, LookupPickerEventModel, LookupPickerPageHolder>(values, createPageHolder, onPageHolderDestroy)
