/*
 * Renders a horizontal row of toolbar buttons from a list of button models and forwards their taps
 * to a ToolbarDynamicButtonListener. setValues stores the buttons, the quantity and a
 * code-to-subtitle map, then createView removes every child and inflates one view per model in
 * list order. The "quantity" code gets a counter widget with plus and minus arrows. Every other
 * code gets an icon-and-title button whose icon setIcon picks from the code. The view never
 * changes the quantity itself: the listener is told the current value, and the row shows a new
 * number only after setValues is called again.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.ButtonItemPresentationModel
import com.norvelio.presentation.catalog.ProductButtonsDynamicPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.setSafeOnClickListener

class DynamicButtonsView : LinearLayout {

    /**
     * Kotlin runs the property initialisers before each constructor body, so buttons is still
     * empty here. The call therefore only clears children and sets horizontal orientation.
     */
    constructor(context: Context) : super(context) {
        createView(DynamicButtonsViewSize.STANDARD)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        createView(DynamicButtonsViewSize.STANDARD)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        createView(DynamicButtonsViewSize.STANDARD)
    }

    /**
     * Read at tap time, not at build time, so setClickListener may come before or after setValues;
     * while it is null, taps do nothing.
     */
    private var listener: ToolbarDynamicButtonListener? = null
    private var toolbarDynamic: ProductButtonsDynamicPresentationModel? = null
    private var buttons: List<ButtonItemPresentationModel> = listOf()
    /**
     * Keyed by button code; a button whose code has no entry keeps the subtitle the layout
     * inflates with.
     */
    private var queryFilterMap: Map<String, String> = mapOf()
    /**
     * Shown in the counter and passed unchanged to the plus and minus callbacks.
     */
    private var quantity: Int = 1
    private var viewSize: DynamicButtonsViewSize = DynamicButtonsViewSize.STANDARD
    /**
     * Time of the last plus or minus tap in milliseconds, shared by both arrows; starting at 0
     * lets the first tap through.
     */
    private var mLastClickTime: Long = 0

    private fun createView(viewSize: DynamicButtonsViewSize) {
        removeAllViews()
        // The same params object is passed to every non-quantity button added in this pass.
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Weight 1 makes the plain buttons split the spare width equally.
        layoutParams.weight = 1.0f
        orientation = HORIZONTAL

        buttons.forEachIndexed { index, button -> when (button.code) {
            // The counter gets its own params with weight 1.8. With two plain buttons beside it,
            // the row's spare width splits 1.8 : 1 : 1.
            QUANTITY_CODE -> setQuantityView(button, index, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.8f))
            // Shuffle buttons go through the variant whose tap uses a plain click listener.
            SHUFFLE_CODE-> setDefaultViewNoDelay(button, index, viewSize, layoutParams)
            else -> setDefaultView(button, index, viewSize, layoutParams)
        }}
    }

    /**
     * Inflates one icon-and-title button, wires its tap to listener.onclick with the model, and
     * appends it at the end of the row.
     */
    private fun setDefaultView(model: ButtonItemPresentationModel,
                               index: Int,
                               viewSize: DynamicButtonsViewSize,
                               layoutParams: LinearLayout.LayoutParams) {

        val view = LayoutInflater.from(context).inflate(R.layout.configurator_button_view, null)

        val txvTitle = view.findViewById<TextView>(R.id.titleButton)
        val txvSubTitle = view.findViewById<TextView>(R.id.subTitleButton)
        val iconButton = view.findViewById<ImageView>(R.id.iconButton)

        // A null code leaves the icon as inflated; any other code, listed or not, loads a
        // drawable.
        model.code?.let { setIcon(iconButton, it, viewSize) }

        view.setSafeOnClickListener {
            listener?.onclick(model)
        }

        txvTitle.text = model.title
        txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewSize.fontSize)

        val subTitleText = queryFilterMap[model.code]
        if (subTitleText != null) {
            Logger.logDebugMessage("Dynamic button subtitle setDefaultView $subTitleText")
            txvSubTitle.text = subTitleText
        }

        addView(view, layoutParams)

    }

        private fun setDefaultViewNoDelay(model: ButtonItemPresentationModel,
                                index: Int,
                                viewSize: DynamicButtonsViewSize,
                                layoutParams: LinearLayout.LayoutParams) {

        val view = LayoutInflater.from(context).inflate(R.layout.configurator_button_view, null)

        val txvTitle = view.findViewById<TextView>(R.id.titleButton)
        val txvSubTitle = view.findViewById<TextView>(R.id.subTitleButton)
        val iconButton = view.findViewById<ImageView>(R.id.iconButton)

        model.code?.let { setIcon(iconButton, it, viewSize) }

        // A plain listener, so every tap on this button reaches onclick without passing through
        // setSafeOnClickListener.
        view.setOnClickListener {
            listener?.onclick(model)
        }

        txvTitle.text = model.title
        txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewSize.fontSize)

        val subTitleText = queryFilterMap[model.code]
        if (subTitleText != null) {
            Logger.logDebugMessage("Dynamic button subtitle setDefaultViewNoDelay $subTitleText")
            txvSubTitle.text = subTitleText
        }

        addView(view, layoutParams)

    }

    /**
     * Builds the counter widget. Its arrows only report the stored quantity, leaving the displayed
     * number to the next setValues call.
     */
    private fun setQuantityView(model: ButtonItemPresentationModel, index: Int, layoutParams: LinearLayout.LayoutParams) {
        val view = LayoutInflater.from(context).inflate(R.layout.quantity_widget_view, null)

        val quantityText = view.findViewById<TextView>(R.id.quantityText)
        val quantityTitle = view.findViewById<TextView>(R.id.quantityTitle)
        val plusButton = view.findViewById<ImageView>(R.id.quantityPlus)
        val minusButton = view.findViewById<ImageView>(R.id.quantityMinus)
        quantityText.text = quantity.toString()
        quantityTitle.text = model.title
        quantityTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewSize.fontSize)

        // Clicks closer than MIN_DELAY_MS to the previous one are ignored
        plusButton.setOnClickListener {
            // The timestamp is updated even on an ignored tap. With taps at 1000, 1300 and 1600
            // ms, only the first fires, because each gap is 300 ms from the tap just before it.
            // Plus and minus share the timestamp, so a minus 200 ms after a plus is dropped too.
            val prevClickTime = mLastClickTime
            mLastClickTime = System.currentTimeMillis()
            if ((mLastClickTime - prevClickTime) < MIN_DELAY_MS) {
                Logger.logDebugMessage("onClick Clicked too quickly: ignored")
            } else listener?.onClickQuantityPlus(quantity)
        }

        minusButton.setOnClickListener {
            val prevClickTime = mLastClickTime
            mLastClickTime = System.currentTimeMillis()
            if ((mLastClickTime - prevClickTime) < MIN_DELAY_MS) {
                Logger.logDebugMessage("onClick Clicked too quickly: ignored")
            } else if (quantity > 1) listener?.onClickQuantityMinus(quantity)
        }

        // As the last child, the counter gets the row's default params, which for a horizontal
        // LinearLayout are wrap-content with no weight, so it takes no spare width. Otherwise it
        // uses the 1.8 weight.
        if (index < buttons.size-1) { addView(view, layoutParams) }
        else { addView(view) }

    }

    /**
     * Maps the button code to a drawable resource; several codes share one icon, and any code not
     * listed gets DEFAULT. The height is set on the icon's existing params before Glide loads the
     * image.
     */
    private fun setIcon(iconButton: ImageView, code: String, viewSize: DynamicButtonsViewSize) {
        val drawable = when (code) {
            EDIT_CODE -> EDIT_ICON
            REPLACE_CODE -> REPLACE_ICON
            PASSEPARTOUT_CODE -> PASSEPARTOUT_ICON
            CHANGE_LAYOUT -> CHANGE_LAYOUT_ICON
            ADD_PHOTOS -> ADD_PHOTOS_ICON
            CHANGE_LAYOUT_COVER -> CHANGE_LAYOUT_ICON
            SHUFFLE_CODE -> SHUFFLE_ICON
            ADD_PHOTO -> ADD_PHOTOS_ICON
            ADD_PHOTO_COVER -> ADD_PHOTOS_ICON
            MOVE_PHOTO_CALENDAR -> MOVE_PHOTO_CALENDAR_ICON
            MOVE_PHOTO -> SWAP_ICON
            TEXT -> TEXT_ICON
            TEXT_COVER -> TEXT_ICON
            FORMAT_CODE -> FORMAT_ICON
            SIDECOLOR_CODE -> SIDECOLOR_ICON
            SIZE_CODE -> SIZE_ICON
            BACKGROUND_COLOR_CODE -> BACKGROUND_COLOR_ICON
            COLOR_CODE -> COLOR_ICON
            FRAME_COLOR_CODE -> FRAME_COLOR_ICON
            CHANGE_COLOR -> BACKGROUND_COLOR_ICON
            MODEL_CODE -> MODEL_ICON
            else -> DEFAULT
        }
        iconButton.layoutParams.height = viewSize.imageHeight
        Glide.with(context).load(drawable).into(iconButton)
    }

    fun setClickListener(listener: ToolbarDynamicButtonListener) {
        this.listener = listener
    }

    /**
     * Takes the buttons from toolbarDynamic.data and rebuilds the row at the given size; call it
     * again after a quantity callback to show the new count.
     */
    fun setValues(toolbarDynamic: ProductButtonsDynamicPresentationModel, quantity: Int, viewSize: DynamicButtonsViewSize, queryFilterMap: Map<String, String>) {
        this.toolbarDynamic = toolbarDynamic
        this.buttons = toolbarDynamic.data
        this.quantity = quantity
        Logger.logDebugMessage("Dynamic $queryFilterMap")
        this.queryFilterMap = queryFilterMap
        createView(viewSize)
    }

    /**
     * Codes compared with ButtonItemPresentationModel.code, and the drawable resources setIcon
     * maps them to.
     */
    companion object {
        const val QUANTITY_CODE: String = "quantity"
        const val REPLACE_CODE: String = "replace"
        const val PASSEPARTOUT_CODE: String = "passepartout"
        const val CHANGE_LAYOUT: String = "changeLayout"
        const val CHANGE_LAYOUT_COVER: String = "coverChangeLayout"
        const val ADD_PHOTOS: String = "addPhotos"
        const val ADD_PHOTO: String = "addPhoto"
        const val ADD_PHOTO_COVER: String = "coverAddPhoto"
        const val MOVE_PHOTO_CALENDAR: String = "movePhotoCalendar"
        const val MOVE_PHOTO: String = "movePhoto"
        const val TEXT: String = "editText"
        const val TEXT_COVER: String = "coverEditText"
        const val FORMAT_CODE: String = "format"
        const val SIDECOLOR_CODE: String = "sideColor"
        const val BACKGROUND_COLOR_CODE: String = "backgroundColor"
        const val FRAME_COLOR_CODE: String = "frameColor"
        const val CHANGE_COLOR: String = "changeColor"
        const val COLOR_CODE: String = "color"
        const val SIZE_CODE: String = "size"
        const val EDIT_CODE: String = "edit"
        const val MODEL_CODE: String = "model"

        const val SHUFFLE_CODE: String = "shuffle"

        private val EDIT_ICON = R.drawable.ic_edit
        private val REPLACE_ICON = R.drawable.ic_replace
        private val SHUFFLE_ICON = R.drawable.shuffle_icon
        private val MOVE_PHOTO_CALENDAR_ICON = R.drawable.ic_swap
        private val FORMAT_ICON = R.drawable.formato_icon
        private val FRAME_COLOR_ICON = R.drawable.ic_frame_color
        private val BACKGROUND_COLOR_ICON = R.drawable.ic_color
        private val COLOR_ICON = R.drawable.ic_color
        private val ADD_PHOTOS_ICON: Int = R.drawable.ic_add_photos
        private val CHANGE_LAYOUT_ICON: Int = R.drawable.ic_layout
        private val SWAP_ICON: Int = R.drawable.ic_swap
        private val PASSEPARTOUT_ICON = R.drawable.icon_passe_partout
        private val SIDECOLOR_ICON = R.drawable.icon_side_color
        private val SIZE_ICON = R.drawable.formato_icon
        private val MODEL_ICON = R.drawable.ic_error_outline_24_px
        private val DEFAULT = R.drawable.ic_error_outline_24_px
        private val TEXT_ICON = R.drawable.ic_edit_text_icon

        /**
         * Minimum gap in milliseconds between counted plus or minus taps.
         */
        private val MIN_DELAY_MS = 500L
    }
}
