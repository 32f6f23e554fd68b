/*
 * Pairs BaseDialog with the upload error view, returning UploadErrorView's layout and wrapping a
 * root view in it; its events are checkout events rather than upload events.
 */
package com.norvelio.view.checkout.upload

import android.view.View
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.upload.UploadErrorPresentationModel
import com.norvelio.view.common.dialog.BaseDialog

class UploadErrorDialog : BaseDialog<CheckoutEventModel, UploadErrorPresentationModel, UploadErrorView>() {

    override fun createInnerView(rootView: View): UploadErrorView = UploadErrorView(rootView)

    override fun getInnerViewLayout(): Int = UploadErrorView.layout
}
