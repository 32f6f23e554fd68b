/*
 * Builds the text-customization panel: an EditText plus horizontal font and color pickers inflated
 * from two ViewStubs. updateView applies the presentation model's limits, text, selected color and
 * selected font, then mirrors every text change back into presentationModel. Each picker keeps its
 * own copy of the option list. A tap updates that copy, redraws the list and publishes FontChanged
 * or TextColorChanged. registerObservers routes those events to updateTextFont or updateTextColor,
 * which restyle the EditText and mark the same option selected in this view's model, and the save
 * button publishes that model as WidgetTextsUpdated.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.textcustomization

import android.graphics.Color
import android.text.InputFilter
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.core.configurator.TextFont
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizeEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizePresentationModel
import com.norvelio.view.R
import com.norvelio.view.show
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.configurator.common.TextFontToResourceMapper

import de.hdodenhof.circleimageview.CircleImageView

class WidgetTextCustomizeView(view: View) : BaseView<WidgetTextCustomizePresentationModel, WidgetTextCustomizeEventModel>(view) {
    companion object {
        fun getLayout(): Int = R.layout.configurator_view_widget_text_customize
    }

    /**
     * Kotlin runs property initializers in declaration order, so both stubs get their
     * layoutResource before fontsView and colorsView inflate them below.
     */
    private val fontsViewStub: ViewStub = rootView.findViewById<ViewStub>(R.id.fontsViewStub).apply {
        layoutResource = BaseRecyclerView.layout
    }

    private val colorsViewStub: ViewStub = rootView.findViewById<ViewStub>(R.id.colorsViewStub).apply {
        layoutResource = BaseRecyclerView.layout
    }

    private val btnSaveText: Button = rootView.findViewById(R.id.btnSaveText)

    /**
     * inflate swaps the stub for the recycler layout; a ViewStub inflates only once, so this runs
     * once per instance.
     */
    private val fontsView: FontListView = fontsViewStub.inflate().let {
        FontListView(it)
    }

    private val colorsView: ColorListView = colorsViewStub.inflate().let {
        ColorListView(it)
    }

    private val widgetText: EditText = rootView.findViewById(R.id.edtWidgetText)

    private val textLengthIndicator: TextView = rootView.findViewById(R.id.txvLengthIndicator)

    override fun updateView(presentationModel: WidgetTextCustomizePresentationModel) {
        widgetText.apply {
            // Filters are set before setText because TextView runs its filters on text passed to
            // setText, so stored text longer than maxCharacters is cut, e.g. 25 chars with a limit
            // of 20 keep the first 20. Assigning the array replaces any filters set earlier.
            filters = listOfNotNull(
                InputFilter.LengthFilter(presentationModel.maxCharacters),
                if (!presentationModel.emojiiEnabled) EmojiInputFilter() else null
            ).toTypedArray()

            setText(presentationModel.text)
        }

        fontsView.bind(this@WidgetTextCustomizeView.presentationModel.textFonts)
        colorsView.bind(this@WidgetTextCustomizeView.presentationModel.textColors)

        // With select-all on focus, the first keystroke replaces the existing text instead of
        // appending to it.
        widgetText.setSelectAllOnFocus(true)
        widgetText.requestFocus()

        // Only the first selected option is applied; with none selected the EditText keeps its
        // current color. The hex goes through Color.parseColor, e.g. "#FF8800".
        presentationModel.textColors.firstOrNull { it.selected }?.let { selectedColor ->
            widgetText.setTextColor(Color.parseColor(selectedColor.hexValue))
        }

        presentationModel.textFonts.firstOrNull { it.selected }?.let { selectedFont ->
            TextFontToResourceMapper.getFontResource(selectedFont.font)?.let {
                widgetText.typeface = ResourcesCompat.getFont(context, it)
            }
        }

        // RxBinding's textChanges emits the current text on subscribe, so the counter fills at
        // once, e.g. "Hello" with a limit of 20 shows "5/20".
        subscribeSuccess(widgetText.textChanges()) {
            textLengthIndicator.text = "${it.length}/${presentationModel.maxCharacters}"
            // Copying the text into presentationModel on each change lets the save click publish
            // what the user typed.
            this.presentationModel = this.presentationModel.copy(text = it.toString())
        }
    }

    override fun registerObservers() {
        super.registerObservers()
        // The event carries the whole model: current text plus selected flags as last set by
        // updateTextColor and updateTextFont.
        subscribeSuccess(btnSaveText.clicks()) {
            publishEvent(WidgetTextCustomizeEventModel.WidgetTextsUpdated(presentationModel))
        }

        // eventsObservable is typed to the general event model, so only TextColorChanged is acted
        // on here and only FontChanged below.
        subscribeSuccess(colorsView.eventsObservable) {
            if (it is WidgetTextCustomizeEventModel.TextColorChanged) {
                updateTextColor(it.updatedColor)
            }
        }

        subscribeSuccess(fontsView.eventsObservable) {
            if (it is WidgetTextCustomizeEventModel.FontChanged) {
                updateTextFont(it.updatedFont)
            }
        }
    }

    /**
     * Selection is matched by exact string, so only options whose hexValue equals the argument end
     * up selected; "#ff8800" would not match "#FF8800" and would leave every option unselected
     * while the text is still recolored.
     */
    private fun updateTextColor(updateColorHex: String) {
        widgetText.setTextColor(Color.parseColor(updateColorHex))
        presentationModel = presentationModel.copy(
            textColors = presentationModel.textColors.map {
                it.copy(selected = it.hexValue == updateColorHex)
            }
        )
    }

    /**
     * The typeface changes only if the mapper finds a resource, but the selected flags follow
     * TextFont equality either way.
     */
    private fun updateTextFont(updatedFont: TextFont) {
        TextFontToResourceMapper.getFontResource(updatedFont)?.let {
            widgetText.typeface = ResourcesCompat.getFont(context, it)
        }
        presentationModel = presentationModel.copy(
            textFonts = presentationModel.textFonts.map {
                it.copy(selected = it.font == updatedFont)
            }
        )
    }

    /**
     * Horizontal picker of font options; each item shows a preview in its font and a circle that
     * acts as the tap target.
     */
    class FontListView(view: View) : BaseRecyclerView<List<WidgetTextCustomizePresentationModel.TextFontOption>, WidgetTextCustomizePresentationModel.TextFontOption, WidgetTextCustomizeEventModel>(view) {
        init {
            // Left padding with clipToPadding off indents the first item while letting scrolled
            // items draw into the padded strip.
            recycler.clipToPadding = false
            recycler.setPadding(recycler.context.resources.getDimension(R.dimen.size_l).toInt(), 0, 0, 0)
            recycler.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.white))
        }

        override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetTextCustomizePresentationModel.TextFontOption): Int = R.layout.configurator_view_text_font_item

        override fun layoutManagerInstance() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        override fun bindRecyclerItemView(
            pageRootView: View,
            recyclerItemPresentationModel: WidgetTextCustomizePresentationModel.TextFontOption
        ) {
            val colorImage = pageRootView.findViewById<CircleImageView>(R.id.imvColor)
            val fontPreview = pageRootView.findViewById<TextView>(R.id.txvFontPreview)
            val selectedDot = pageRootView.findViewById<ImageView>(R.id.imvSelectedDot)

            TextFontToResourceMapper.getFontResource(recyclerItemPresentationModel.font)?.let {
                fontPreview.typeface = ResourcesCompat.getFont(context, it)
            }

            if (recyclerItemPresentationModel.selected) {
                selectedDot.show()
                colorImage.borderColor = ContextCompat.getColor(context, R.color.norvelioOrange)
                colorImage.borderWidth = context.resources.getDimension(R.dimen.size_xxs).toInt()
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so items keep their size when
                // the selection moves.
                selectedDot.visibility = View.INVISIBLE
                colorImage.borderWidth = 0
            }

            addToDisposable(
                colorImage.clicks().subscribe({
                    publishEvent(WidgetTextCustomizeEventModel.FontChanged(recyclerItemPresentationModel.font))
                    // The list updates its own copy of the options and redraws so the dot and
                    // border move at once; the parent's model changes separately through the
                    // FontChanged event.
                    presentationModel =
                        presentationModel.map {
                            it.copy(selected = it.font == recyclerItemPresentationModel.font)
                        }
                    updateRecyclerViewElements()
                }, { error(it) })
            )
        }
    }

    /**
     * Horizontal picker of color swatches; each item tints its circle with the option's hex value.
     */
    class ColorListView(view: View) : BaseRecyclerView<List<WidgetTextCustomizePresentationModel.TextColorOption>, WidgetTextCustomizePresentationModel.TextColorOption, WidgetTextCustomizeEventModel>(view) {
        init {
            recycler.clipToPadding = false
            recycler.setPadding(recycler.context.resources.getDimension(R.dimen.size_l).toInt(), 0, 0, 0)
            recycler.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.white))
        }

        override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetTextCustomizePresentationModel.TextColorOption): Int = R.layout.configurator_view_text_color_item

        override fun layoutManagerInstance() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        override fun bindRecyclerItemView(
            pageRootView: View,
            recyclerItemPresentationModel: WidgetTextCustomizePresentationModel.TextColorOption
        ) {
            val colorImage = pageRootView.findViewById<CircleImageView>(R.id.imvColor)
            val selectedDot = pageRootView.findViewById<ImageView>(R.id.imvSelectedDot)

            if (recyclerItemPresentationModel.selected) {
                selectedDot.show()
            } else {
                selectedDot.visibility = View.INVISIBLE
            }

            // Color.parseColor throws IllegalArgumentException for an unparseable hex; the item is
            // then left untinted with its border unchanged, the message is reported via error, and
            // the click handler below is still wired.
            try {
                colorImage.setColorFilter(Color.parseColor(recyclerItemPresentationModel.hexValue))
                if (recyclerItemPresentationModel.selected) {
                    colorImage.borderColor = ContextCompat.getColor(context, R.color.norvelioOrange)
                    colorImage.borderWidth = context.resources.getDimension(R.dimen.size_xxs).toInt()
                } else {
                    colorImage.borderWidth = 0
                }
            } catch (e: IllegalArgumentException) {
                this.error(e.message ?: "")
            }

            addToDisposable(
                colorImage.clicks().subscribe({
                    // Publishing, then marking the tapped hex as the only selected option and
                    // redrawing, matches FontListView; the parent recolors the EditText on
                    // TextColorChanged.
                    publishEvent(WidgetTextCustomizeEventModel.TextColorChanged(recyclerItemPresentationModel.hexValue))
                    presentationModel =
                        presentationModel.map { it.copy(selected = it.hexValue == recyclerItemPresentationModel.hexValue) }
                    updateRecyclerViewElements()
                }, { error(it) })
            )
        }
    }
}
