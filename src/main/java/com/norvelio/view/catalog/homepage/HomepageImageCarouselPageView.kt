/*
 * Binds one carousel card by loading its image into the background view and turning the card's
 * optional click action into a click listener on the whole card. Navigation and dialogs are not
 * handled here: the listener only forwards to one of the three callbacks the owner passes in.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.ImageView
import com.norvelio.model.catalog.HomePageModel.CarouselClickAction
import com.norvelio.model.catalog.HomePageModel.CarouselClickAction.OpenImageBannerDeepLinkDialog
import com.norvelio.presentation.catalog.homepage.HomepageCarouselCardPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.loadImageUrlResized

class HomepageImageCarouselPageView(
    rootView: View,
    private val showDeepLinkDialog: (OpenImageBannerDeepLinkDialog) -> Unit,
    private val openWebView: (String) -> Unit,
    private val showFullImageDialog: (String) -> Unit
) : BaseView<HomepageCarouselCardPresentationModel, HomepageEventModel>(rootView) {


    override fun updateView(presentationModel: HomepageCarouselCardPresentationModel) {

        super.updateView(presentationModel)
        val imageView: ImageView = rootView.findViewById(R.id.imvBackground)
        imageView.loadImageUrlResized(presentationModel.imageUrl)

        // Cleared first because a recycled page can be rebound to a card with no action, and the
        // previous card's listener would otherwise still fire.
        rootView.setOnClickListener(null)
        presentationModel.onClickAction?.let { onClickAction ->
            rootView.setOnClickListener {
                // Dispatches on the action's type: the web view gets the URL, the full-image
                // dialog gets the image URL, and the deep-link dialog gets the whole action.
                when (onClickAction) {
                    is CarouselClickAction.OpenWebView -> {
                        openWebView(onClickAction.url)
                    }
                    is CarouselClickAction.OpenImageDialog -> {
                        showFullImageDialog(onClickAction.imageUrl)
                    }
                    is OpenImageBannerDeepLinkDialog -> {
                        showDeepLinkDialog(onClickAction)
                    }
                }
            }
        }
    }

    companion object {
        val layoutRes: Int = R.layout.homepage_image_card_item
    }
}
