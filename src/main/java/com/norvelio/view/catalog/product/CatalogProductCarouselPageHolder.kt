/*
 * Wraps a CatalogProductCarouselPageView in the endless pager's BasePageHolder. It builds that
 * view from the given page view and passes the lifecycle owner and optional video-end callback
 * straight through to it.
 */
package com.norvelio.view.catalog.product

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.common.pager.endless.BasePageHolder

class CatalogProductCarouselPageHolder(
    lifecycleOwner: LifecycleOwner,
    pageView: View,
    onVideoEnded: (() -> Unit)? = null
) : BasePageHolder<CatalogProductItemPresentationModel.CarouselItem, EmptyEventModel>(
        CatalogProductCarouselPageView(
            lifecycleOwner,
            pageView,
            onVideoEnded
        )
    )
