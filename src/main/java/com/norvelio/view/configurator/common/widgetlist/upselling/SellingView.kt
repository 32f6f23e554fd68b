/*
 * Fills the upselling sheet from a SellingPresentationModel: header and description text, an image
 * or a looping video, an optional price line, and two buttons. Every view is looked up by id on
 * each call instead of being cached in fields. Video handling mirrors the tutorial pages, with the
 * video kept transparent under a loader and revealed 500 ms after preparation. The cancel and
 * confirm buttons publish CancelSelling and ConfirmSelling as WidgetListEventModel events.
 */
package com.norvelio.view.configurator.common.widgetlist.upselling

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.google.android.material.button.MaterialButton
import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.hide
import com.norvelio.view.loadImageUrl
import com.norvelio.view.setTextHandlingVisibility
import com.norvelio.view.show
import com.norvelio.view.common.BaseView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SellingView(rootView: View) :
    BaseView<SellingPresentationModel, WidgetListEventModel>(rootView) {

    override fun updateView(presentationModel: SellingPresentationModel) {
        super.updateView(presentationModel)

        with(rootView) {
            findViewById<TextView>(R.id.txvUpsellingTitle).text = presentationModel.header
            findViewById<TextView>(R.id.txvUpsellingDescription).text = presentationModel.description

            // imageUrl holds a MediaGalleryItem, and its subtype decides which of the two media
            // views is shown; any other value leaves both views untouched.
            val image = presentationModel.imageUrl
            if (image is MediaGalleryItem.Image) {
                findViewById<VideoView>(R.id.videoUpselling).hide()

                val imageView = findViewById<ImageView>(R.id.imgUpselling)
                imageView.show()
                imageView.loadImageUrl(image.url)
            } else if (image is MediaGalleryItem.Video) {
                findViewById<ImageView>(R.id.imgUpselling).hide()
                findViewById<VideoView>(R.id.videoUpselling).show()
                findViewById<VideoView>(R.id.videoUpselling).alpha = 0f

                val loaderImageView = findViewById<FrameLayout>(R.id.imageLoader)
                loaderImageView.show()
                // Each updateView sets a fresh prepared listener, which replaces the previous one.
                // The timer it starts goes into the view's disposables, and its callback runs on
                // the main thread because it changes views.
                findViewById<VideoView>(R.id.videoUpselling).setOnPreparedListener {
                    addToDisposable(
                        Observable
                            .timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    findViewById<VideoView>(R.id.videoUpselling).alpha = 1f
                                    findViewById<FrameLayout>(R.id.imageLoader).hide()
                                },
                                {
                                    // nothing to do here
                                }
                            )
                    )
                }

                // Each updateView sets the path and starts playback again, and the completion
                // listener below restarts the clip when it ends, so it loops.
                findViewById<VideoView>(R.id.videoUpselling).setVideoPath(image.url)
                findViewById<VideoView>(R.id.videoUpselling).start()
                findViewById<VideoView>(R.id.videoUpselling).setOnCompletionListener {
                    findViewById<VideoView>(R.id.videoUpselling).start()
                }
            }

            val txvPriceDifference = findViewById<TextView>(R.id.txvPriceDifference)
            txvPriceDifference.setTextHandlingVisibility(
                when (presentationModel.priceOrDifference.isNotEmpty()) {
                    true -> presentationModel.priceOrDifference
                    else -> null
                }
            )

            findViewById<MaterialButton>(R.id.btnCancel).apply {
                text = presentationModel.negativeButtonText
                // setOnClickListener replaces any earlier listener, so repeated updateView calls
                // do not stack duplicate events per click.
                setOnClickListener {
                    publishEvent(WidgetListEventModel.CancelSelling)
                }
            }

            findViewById<MaterialButton>(R.id.btnConfirm).apply {
                text = presentationModel.positiveButtonText
                setOnClickListener {
                    publishEvent(WidgetListEventModel.ConfirmSelling)
                }
            }
        }
    }

    companion object {
        val layoutId: Int
            get() = R.layout.configurator_view_upselling
    }
}
