/*
 * Shows upload progress as a percentage and a time-left label, and publishes Close when the close
 * icon is tapped. bind drops models whose progress is lower than the one already bound, so late or
 * reordered upload events cannot move the percentage backwards. updateView hides the pre-upload
 * text and formats the remaining time through setTimeLeftText.
 */
package com.norvelio.view.checkout.upload

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.upload.UploadEventModel
import com.norvelio.presentation.checkout.upload.UploadPresentationModel
import com.norvelio.presentation.checkout.upload.UploadViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.hide

class UploadView(rootView: View) : BaseView<UploadPresentationModel, UploadEventModel>(rootView), UploadViewInterface {

    companion object {
        val layout get() = R.layout.checkout_view_upload_progress
    }

    private val txtProgress = rootView.findViewById<TextView>(R.id.txtUploadProgress)
    private val txtTimeLeft = rootView.findViewById<TextView>(R.id.txtTimeLeftUpload)
    private val imvClose = rootView.findViewById<ImageView>(R.id.imvClose)

    override fun bind(presentationModel: UploadPresentationModel) {
        // Avoid too much view update due to the upload events
        if (isViewModelInitialized()) {
            // Example: after binding current 55, a model with current 40 returns here without
            // binding, while one with 55 or more is bound.
            if (presentationModel.current < this.presentationModel.current) return
        }
        super.bind(presentationModel)
    }

    override fun updateView(presentationModel: UploadPresentationModel) {
        super.updateView(presentationModel)
        rootView.findViewById<TextView>(R.id.txtPreUpload).hide()

        txtProgress.text = "${presentationModel.current}%"
        setTimeLeftText(presentationModel.timeLeft)
    }


    override fun subscribeObservables() {
        super.subscribeObservables()
        addToDisposable(imvClose.clicks().subscribe({
            Logger.logDebugMessage("checkout publishEvent InterruptedByUser")
            publishEvent(UploadEventModel.Close)
        }, { error(it) }))
    }

    private fun setTimeLeftText(timeLeft: Int) {
        // Negative times are clamped to 0, which then falls through to the ellipsis.
        val timeLeftPositive = if (timeLeft > 0)
            timeLeft
        else
            0

        // From 1 to 59 seconds the seconds string is used. From 60 to 1199 the time is split into
        // minutes and seconds: 125 gives 2 minutes with the plural form and 5 seconds, while 61
        // uses the singular form. A value of 0, or 1200 or more, shows an ellipsis.
        txtTimeLeft.text = when (timeLeftPositive) {
            in 1..59 -> context.getString(R.string.checkout_upload_timeleft_secs).format(timeLeft)
            in 60..1199 -> {
                context.getString(R.string.checkout_upload_timeleft_min_secs).format(
                    timeLeftPositive / 60,
                    if (timeLeftPositive / 60 == 1)
                        context.resources.getQuantityString(R.plurals.minute, 1)
                    else
                        context.resources.getQuantityString(R.plurals.minute, 2),
                    timeLeftPositive % 60
                )
            }
            else -> context.getString(R.string.ellipsis)
        }
    }

}
