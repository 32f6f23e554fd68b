/*
 * Shows the developer options screen and sends the user's actions out as
 * DeveloperOptionsEventModel events. updateView copies the product type, segment name, segment
 * expiry and homepage id from the presentation model into the widgets, and it also attaches the
 * click and radio listeners. The file buttons open the system content picker with a request code.
 * onActivityResultTrigger then reads the picked file as text and uses that same code to decide
 * whether the SVG goes out as the preview file or the production file.
 */
package com.norvelio.view.info.developerOptions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.norvelio.core.configurator.ProductType
import com.norvelio.presentation.developerOptions.DeveloperOptionsEventModel
import com.norvelio.presentation.developerOptions.DeveloperOptionsPresentationModel
import com.norvelio.presentation.developerOptions.DeveloperOptionsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class DeveloperOptionsView(val activity: DeveloperOptionsActivity, rootView: View) :
    BaseView<DeveloperOptionsPresentationModel,DeveloperOptionsEventModel>(rootView), DeveloperOptionsViewInterface {

    /**
     * These request codes are the only link between showFileChooser and onActivityResultTrigger,
     * which compares against them to pick the event.
     */
    private val FILE_SELECT_PREVIEW_CODE = 1000
    private val FILE_SELECT_PRODUCTION_CODE = 1001

    companion object {
        val layout: Int
            get() = R.layout.developer_options_view

        /**
         * Tags passed to showFileChooser, where they are turned into the request codes above.
         */
        val SVG_FOR_PREVIEW = "preview"
        val SVG_FOR_PRODUCTION = "production"
    }

    override fun updateView(presentationModel: DeveloperOptionsPresentationModel) {
        super.updateView(presentationModel)
        // A null type, or any type other than these four, clears the group so that an older
        // selection does not stay checked.
        if(presentationModel.productType != null){
            when (presentationModel.productType) {
                ProductType.PRINTS -> rootView.findViewById<RadioButton>(R.id.radioPrint).isChecked = true
                ProductType.GADGETS -> rootView.findViewById<RadioButton>(R.id.radioGadgets).isChecked = true
                ProductType.CALENDARS -> rootView.findViewById<RadioButton>(R.id.radioCalendars).isChecked = true
                ProductType.HOME_DECORS -> rootView.findViewById<RadioButton>(R.id.radioHomeDecor).isChecked = true
                else -> {
                    rootView.findViewById<RadioGroup>(R.id.radioProductTypeSvgGroup).clearCheck()
                }
            }
        } else {
            rootView.findViewById<RadioGroup>(R.id.radioProductTypeSvgGroup).clearCheck()
        }
        /*********************** RADIO CHOICE *************************/
        rootView.findViewById<RadioGroup>(R.id.radioProductTypeSvgGroup).setOnCheckedChangeListener { radioGroup, id ->
            val radioButton: RadioButton? = radioGroup.findViewById(id)
            // The isPressed check means only a user tap publishes an event, not the isChecked set
            // in code above. The null check covers clearCheck, which reports id -1, and
            // findViewById finds no view for that id.
            if(radioButton != null && radioButton.isPressed && radioButton.isChecked ) {
                // Picks the type from the button's visible label: a button reading "Gadgets"
                // publishes ProductType.GADGETS.value. Any other label publishes an empty string.
                val productType =
                    when(radioButton.text){
                        "Stampe" -> ProductType.PRINTS.value
                        "Gadgets" -> ProductType.GADGETS.value
                        "Calendari" -> ProductType.CALENDARS.value
                        "HomeDecors" -> ProductType.HOME_DECORS.value
                        else -> ""
                    }
                publishEvent(DeveloperOptionsEventModel.SetProductTypeForSvgFile(productType))
            }
        }
        /*********************** RADIO CHOICE *************************/

        rootView.findViewById<Button>(R.id.removeAllSVG).setOnClickListener {
            // Also blanks the selected-file label, so the screen matches the reset.
            publishEvent(DeveloperOptionsEventModel.ResetSvgAndProductTypeFileLocal)
            rootView.findViewById<TextView>(R.id.selected_file).text = ""
        }

        rootView.findViewById<Button>(R.id.choosePreviewSVG).setOnClickListener {
            showFileChooser(SVG_FOR_PREVIEW)
        }

        rootView.findViewById<Button>(R.id.chooseProductionSVG).setOnClickListener {
            showFileChooser(SVG_FOR_PRODUCTION)
        }
        // A null segmentInfo reaches toString() as null, and the label shows the text "null".
        rootView.findViewById<TextView>(R.id.segment_textView).text = presentationModel.segmentInfo?.name.toString()
        // A missing segment or a missing expiry date shows "---" in its place.
        presentationModel.segmentInfo?.expiringDate?.toString()?.let{expirationString ->
            rootView.findViewById<TextView>(R.id.segmentExpiration_textView).text = expirationString
        } ?: run{rootView.findViewById<TextView>(R.id.segmentExpiration_textView).text = "---"}
        rootView.findViewById<TextView>(R.id.homepageId_textView).text = presentationModel.homePageId.toString()
    }

    private fun showFileChooser(svgType: String) {
        // Any other tag gives code 0. That matches neither constant, so the picked file is read
        // but nothing is published.
        val code = when {
            svgType == SVG_FOR_PREVIEW -> FILE_SELECT_PREVIEW_CODE
            svgType == SVG_FOR_PRODUCTION -> FILE_SELECT_PRODUCTION_CODE
            else -> 0
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Any MIME type can be picked; CATEGORY_OPENABLE limits the choices to content that
        // openInputStream can read.
        intent.type = "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The result comes back with this code in onActivityResultTrigger.
        activity.startActivityForResult(intent, code)
    }

    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultTrigger(requestCode, resultCode, data)
        var selectedFileLocal = ""
        // The label is updated whenever data is present, even when the result is not RESULT_OK. A
        // URI ending in /files/logo.svg shows "SELECTED:" and then "logo.svg".
        data?.let {
            selectedFileLocal = data.data.toString()
            val uriVal: Uri = Uri.parse(selectedFileLocal)
            rootView.findViewById<TextView>(R.id.selected_file).text = String.format("SELECTED:\n%s", uriVal.lastPathSegment)
        }
        if(resultCode == Activity.RESULT_OK){
            val uri: Uri = data!!.data!!
            val inputStream = activity.contentResolver.openInputStream(uri)!!
            // The whole file becomes one string, and use closes the reader whether the read
            // finishes or throws.
            val svg = inputStream.bufferedReader().use { it.readText() }
            // The request code that was sent picks the event, so the same SVG text goes to preview
            // or to production.
            if(requestCode == FILE_SELECT_PREVIEW_CODE){
                publishEvent(DeveloperOptionsEventModel.SetSvgLocalFileForPreview(svg))
            }else if(requestCode == FILE_SELECT_PRODUCTION_CODE){
                publishEvent(DeveloperOptionsEventModel.SetSvgLocalFileForProduction(svg))
            }

        }

    }

}
