/*
 * Wraps a HomepageImageCarouselPageView so the endless pager's base holder can bind carousel card
 * models and publish homepage events; it adds no members.
 */
package com.norvelio.view.catalog.homepage

import com.norvelio.presentation.catalog.homepage.HomepageCarouselCardPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.view.common.pager.endless.BasePageHolder

class HomepageImageCarouselPageHolder(homeImageCarouselPageView: HomepageImageCarouselPageView) :
    BasePageHolder<HomepageCarouselCardPresentationModel, HomepageEventModel>(homeImageCarouselPageView)
