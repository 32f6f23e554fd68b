/*
 * Pairs BaseDialog with the upload progress view: getInnerViewLayout returns UploadView's layout
 * and createInnerView wraps a root view in an UploadView.
 */
package com.norvelio.view.checkout.upload

import android.view.View
import com.norvelio.presentation.checkout.upload.UploadEventModel
import com.norvelio.presentation.checkout.upload.UploadPresentationModel
import com.norvelio.view.common.dialog.BaseDialog

class UploadDialog : BaseDialog<UploadEventModel, UploadPresentationModel, UploadView>() {

    override fun createInnerView(rootView: View): UploadView = UploadView(rootView)

    override fun getInnerViewLayout(): Int = UploadView.layout
}
