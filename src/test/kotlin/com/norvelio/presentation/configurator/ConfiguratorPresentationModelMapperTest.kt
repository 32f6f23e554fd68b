/*
 * Calls ConfiguratorPresentationModelMapper directly, without the app graph or Robolectric, on
 * domain models built by hand. One test maps lookup options and their selection flags. The others
 * map a photo book widget list and a single calendar widget, both made by the private widget
 * helper. The helper changes only the product type, the SVG's insertable and removable counts and
 * the production SVG URL. Comparing the two cases shows how those inputs decide the add, delete
 * and drag rights, and whether the SVG counts as production.
 */
package com.norvelio.presentation.configurator

import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.core.media.MediaProvider
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetListDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.model.catalog.ProductDynamicCommandItemModel
import com.norvelio.model.catalog.ProductDynamicCommandsModel
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.ProductUserImageAreaModel
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.configurator.WidgetListDisplayMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConfiguratorPresentationModelMapperTest {

    @Test
    fun lookupOptionsMarkTheCurrentValueAndTheValuesItStartsWith() {
        // The current value MATT_PLUS marks each option whose id it starts with: GLOSSY is not
        // selected, while MATT and MATT_PLUS both are.
        val options = ConfiguratorPresentationModelMapper.mapWidgetLookupSelectionPresentationModel(
            "paper", "widget-1", "MATT_PLUS",
            listOf(
                ProductLookupModel("GLOSSY", "Glossy", null, "http://localhost:8089/static/img/glossy.jpg"),
                ProductLookupModel("MATT", "Matt", null),
                ProductLookupModel("MATT_PLUS", "Matt plus", null)
            )
        )
        assertEquals("paper", options.lookupName)
        assertEquals("widget-1", options.widgetId)
        assertEquals(listOf("GLOSSY", "MATT", "MATT_PLUS"), options.items.map { it.id })
        assertEquals(listOf("Glossy", "Matt", "Matt plus"), options.items.map { it.description })
        // An option with no image URL maps to an empty string, not to null.
        assertEquals(listOf("http://localhost:8089/static/img/glossy.jpg", "", ""), options.items.map { it.imageUrl })
        assertEquals(listOf(false, true, true), options.items.map { it.selected })
    }

    @Test
    fun photoBookWidgetsGetTheirRightsFromTheLayoutAndTheListItsProductFromTheFirstWidget() {
        // Insertable 0 and removable 2 go into the page's SVG model; this production URL equals
        // the preview URL the helper always sets.
        val page = widget("page-1", ProductType.PHOTO_BOOKS, insertable = 0, removable = 2, productionUrl = "http://localhost:8089/svg/pb.svg")
        // The list's product type and tutorial come from its first widget; page-2 is a copy of
        // page-1 with only the id changed.
        val list = ConfiguratorPresentationModelMapper.mapWidgetListPresentationModel(
            WidgetListDomainModel(canAddImages = true, canRemoveImages = false, widgets = listOf(page, page.copy(id = "page-2")),
                isInEditMode = true, numberOfPages = "24", displayMode = WidgetListDisplayMode.EDIT)
        )
        assertEquals(ProductType.PHOTO_BOOKS, list.productType)
        // Tips is the tutorial title the helper puts into the product's dynamic commands.
        assertEquals("Tips", list.tutorial!!.title)
        assertEquals(listOf("page-1", "page-2"), list.widgets.map { it.widgetId })
        // The list's canAddImages comes from the list model and is true, even though the widget's
        // own flag below is false.
        assertTrue(list.canAddImages)
        assertTrue(list.isInEditMode)

        val widget = list.widgets.first()
        // The layout has no free slot but two removable images; a photo book page is not dragged.
        assertFalse(widget.canAddImages)
        assertTrue(widget.canDeleteImages)
        assertFalse(widget.imageDragEnabled)
        // Preview and production SVG are the same file.
        assertTrue(widget.isSvgProduction)
        // The 2100 by 1500 size comes from the helper's SVG model.
        assertEquals(2100f, widget.widgetWidth)
        assertEquals(1500f, widget.widgetHeight)
        assertEquals("€ 19,90", widget.publicUnitFormattedPrice)
        assertEquals(listOf("lookup-paper"), widget.dynamicCommands.data.map { it.lookupId })
        assertEquals(listOf("background"), widget.widgetOptions.map { it.elementId })

        val image = widget.widgetImages.single()
        assertEquals("page-1", image.widgetId)
        assertEquals("area-1", image.productUserImageAreaId)
        // The media sizes 1000.7 and 750.9 appear as 1000 and 750, so the fraction is dropped and
        // not rounded; rounding would give 1001.
        assertEquals(1000, image.imageWidth)
        assertEquals(750, image.imageHeight)
        // The FILTER edit mode of the helper's image makes isFilterMode true.
        assertTrue(image.isFilterMode)
        // canBeDeleted follows the widget's delete right, which is true here with removable 2.
        assertTrue(image.canBeDeleted)
        assertEquals(ProductType.PHOTO_BOOKS, image.productType)
    }

    @Test
    fun calendarWidgetsCanBeDraggedButKeepTheirImagesAndAPreviewOnlySvg() {
        val widget = ConfiguratorPresentationModelMapper.mapWidgetPresentationModel(
            widget("month-1", ProductType.CALENDARS, insertable = null, removable = null, productionUrl = "http://localhost:8089/svg/cal-print.svg")
        )
        // Unlike the photo book page, the calendar widget can be dragged.
        assertTrue(widget.imageDragEnabled)
        // With null counts, adding is allowed and deleting is not, and the image follows with
        // canBeDeleted false.
        assertTrue(widget.canAddImages)
        assertFalse(widget.canDeleteImages)
        // The production URL differs from the preview URL, so isSvgProduction is false.
        assertFalse(widget.isSvgProduction)
        assertFalse(widget.widgetImages.single().canBeDeleted)
    }

    /**
     * Builds one widget holding a single image in area-1; type also sets the dynamic commands'
     * product type string through type.value.
     */
    private fun widget(id: String, type: ProductType, insertable: Int?, removable: Int?, productionUrl: String): WidgetDomainModel {
        val area = ProductUserImageAreaModel("area-1", 1500f, 2100f, 0f, 0f, null)
        // Insertable and removable are the last two arguments; the same SVG model is passed twice
        // to the data sheet.
        val svg = ProductSvgModel("svg-1", 2100f, 1500f, listOf(area), emptyList(), emptyList(), 2100f, 1500f, 0f, 0f, insertable, removable)
        val commands = ProductDynamicCommandsModel("dyn-1", "", listOf(ProductDynamicCommandItemModel("lookup-paper", "paper", null, "", "Paper", "lookup", true)),
            "Personalize", "", type.value, "", ProductDynamicCommandsModel.Tutorial("Tips", listOf(
                ProductDynamicCommandsModel.Tutorial.Item("Drag", "Move a photo", MediaGalleryItem.Image("http://localhost:8089/static/img/tip.jpg")))))
        val product = ProductModel("PB-A4", type, mapOf("format" to "A4"), commands, listOf("DS-1"), null, 1, 100, 1, 1, "€ 19,90", 19.9f,
            null, "A4", "A4", null, null, null, null, null, null, null, null, null)
        // The preview URL is fixed at pb.svg while productionUrl changes per test, and that is the
        // pair behind the isSvgProduction results above.
        val dataSheet = ProductDataSheetModel("DS-1", "svg-1", "http://localhost:8089/svg/pb.svg", "svg-1", productionUrl, null, "page", null, "<svg/>", svg, svg)
        val media = MediaImageDomainModel("media-1", MediaProvider.LOCAL, "", "/sdcard/DCIM/1.jpg", "2025-11-03", 750.9, 1000.7, "", null,
            "file:///sdcard/DCIM/1.jpg", null, null, null, null)
        // The image starts with the default transformations and in FILTER edit mode.
        val image = WidgetImageDomainModel("image-1", media, area, WidgetImageTransformationsModel.default, WidgetImageEditMode.FILTER, false)
        return WidgetDomainModel(id, 1, product, dataSheet, mutableListOf(image), emptyList(), listOf(WidgetOptionModel("background", "color", "#FFFFFF")),
            null, null, false, dynamicCommands = commands)
    }
}
