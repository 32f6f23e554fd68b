/*
 * Pager adapter for the providers screen that binds MediaProvidersPresentationModel to
 * MediaProvidersView and pages MediaPagePresentationModel entries, with all behaviour taken from
 * CommonPagerAdapter.
 */
package com.norvelio.view.configurator.common.mediaproviders

import com.norvelio.presentation.configurator.common.mediaproviders.MediaPagePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersPresentationModel
import com.norvelio.view.common.pager.CommonPagerAdapter

class MediaProvidersPagerAdapter(
    presentationModel: MediaProvidersPresentationModel,
    pagerView: MediaProvidersView
) : CommonPagerAdapter<
        MediaProvidersPresentationModel,
        MediaPagePresentationModel
        >(presentationModel, pagerView)
