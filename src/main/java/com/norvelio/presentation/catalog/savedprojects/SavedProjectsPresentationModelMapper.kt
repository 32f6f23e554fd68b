/*
 * Builds the rows of the saved-projects screen and maps single widgets for display. Projects are
 * grouped by the product type of their first widget. The groups are then ordered by a fixed
 * section priority, and each group becomes a header row followed by one big card or a carousel.
 * Widget mapping goes from the data model through WidgetDomainModelMapper to a domain model and
 * then into a WidgetPresentationModel, with image and toolbar parts handed to the configurator and
 * catalog mappers. The object holds no state, so its calls need no particular order.
 */
package com.norvelio.presentation.catalog.savedprojects

import com.norvelio.core.configurator.ProductType
import com.norvelio.domain.configurator.common.WidgetDomainModelMapper
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.presentation.catalog.CatalogPresentationModelMapper
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.WidgetPresentationModel

object SavedProjectsPresentationModelMapper {

    /**
     * Example: projects [print A, photo book B, print C] yield header PHOTO_BOOKS, big card B,
     * header PRINTS, carousel [A, C]. An empty list yields a model with no rows.
     */
    fun mapSavedProjectListModel(projectList: List<ProjectBasicInfoModel>): SavedProjectsPresentationModel {
        // Group the projects by product type
        val projectsGroupedByProductType: LinkedHashMap<ProductType, MutableList<ProjectBasicInfoModel>> =
            linkedMapOf()

        for (model in projectList) {
            // Only the first widget decides the section, and a project's other widgets play no
            // part in grouping.
            val key = model.firstWidget.product.productType
            // getOrPut creates a group when the first project of a type arrives, so each list
            // keeps the input order and is never empty.
            projectsGroupedByProductType.getOrPut(key) { mutableListOf() }.add(model)
        }

        // Order the organized project by a sectionProductTypePriority
        val organizedProjectsGroupedByProductType =
            projectsGroupedByProductType.toSortedMap(compareBy { sectionPriority(it) })

        // Map the current map to the data shown in the view
        val sectionList: MutableList<SavedProjectsPresentationRowModel> = mutableListOf()
        // Add the sections to our homogeneous list model
        organizedProjectsGroupedByProductType.forEach { entry ->
            sectionList.add(
                SavedProjectsPresentationRowModel.SavedProjectHeaderRow(entry.key)
            )
            // Since groups are never empty, the carousel branch always gets two or more projects.
            if (entry.value.size == 1) {
                sectionList.add(
                    SavedProjectsPresentationRowModel.SavedProjectBigCardRow(entry.value.first())
                )
            } else {
                sectionList.add(
                    SavedProjectsPresentationRowModel.SavedProjectCardCarouselRow(entry.value)
                )
            }
        }

        // The result holds exactly two rows for each product type present in the input.
        return SavedProjectsPresentationModel(rows = sectionList)
    }

    /**
     * The call below resolves to the private overload, which throws when required preview or
     * production fields of the domain model are null.
     */
    fun mapWidgetPresentationModel(widgetModel: WidgetModel): WidgetPresentationModel {
        val domainModel = WidgetDomainModelMapper.mapWidgetDataModel(widgetModel)
        return mapWidgetPresentationModel(domainModel)
    }

    /**
     * Throws if the SVG preview, raw preview data, dynamic commands, production URL or preview URL
     * is null. The SVG counts as the production one only when the preview and production URLs
     * match.
     */
    private fun mapWidgetPresentationModel(widgetDomainModel: WidgetDomainModel): WidgetPresentationModel {
        // Production output width and height stay null when there is no production SVG, while the
        // preview fields are forced non-null.
        return WidgetPresentationModel(
            widgetId = widgetDomainModel.id,
            quantity = widgetDomainModel.quantity,
            publicUnitFormattedPrice = widgetDomainModel.product.publicUnitFormattedPrice,
            publicUnitPrice = widgetDomainModel.product.publicUnitPrice,
            widgetHeight = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxHeight,
            widgetWidth = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxWidth,
            svgRawData = widgetDomainModel.dataSheet.svgPreviewRawData!!,
            widgetImages = widgetDomainModel.images.map {
                // Each image is mapped with the widget's id, rotation flag, image-removal
                // permission and product type, and the same permission also fills canDeleteImages
                // below.
                ConfiguratorPresentationModelMapper.mapWidgetImagePresentationModel(
                    widgetDomainModel.id,
                    it,
                    widgetDomainModel.widgetMustBeRotated,
                    widgetDomainModel.getCanRemoveImagesFromPhotobook(),
                    widgetDomainModel.product.productType
                )
            },
            widgetTexts = widgetDomainModel.texts.map { it.copy() },
            widgetOptions = widgetDomainModel.options.map { it.copy() },
            widgetMustBeRotated = widgetDomainModel.widgetMustBeRotated,
            selectedWidgetImageId = widgetDomainModel.selectedWidgetImageId,
            dynamicCommands = CatalogPresentationModelMapper.mapToolbarDomain(
                widgetDomainModel.dynamicCommands!!
            ),
            canDeleteWidget = widgetDomainModel.canDeleteWidgetFromPrints,
            queryFilterMap = widgetDomainModel.product.queryFilterMap,
            dataSheetId = widgetDomainModel.dataSheet.id,
            svgId = widgetDomainModel.dataSheet.productSvgPreview!!.id,
            svgUrl = widgetDomainModel.dataSheet.svgProductionUrl!!,
            svgPreviewUrl = widgetDomainModel.dataSheet.svgPreviewUrl,
            isSvgProduction = widgetDomainModel.dataSheet.svgPreviewUrl!! ==
                    widgetDomainModel.dataSheet.svgProductionUrl!!,
            svgFileType = widgetDomainModel.dataSheet.svgFileType,
            productionOutputWidth = widgetDomainModel.dataSheet.productSvgProduction?.productionOutputWidth,
            productionOutputHeight = widgetDomainModel.dataSheet.productSvgProduction?.productionOutputHeight,
            canDeleteImages = widgetDomainModel.getCanRemoveImagesFromPhotobook(),
            canAddImages = widgetDomainModel.getCanAddImages(),
            viewboxOriginX = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxOriginX,
            viewboxOriginY = widgetDomainModel.dataSheet.productSvgPreview!!.viewBoxOriginY,
            addDatePlaceTextSelected = widgetDomainModel.addDatePlaceTextSelected
        )
    }

    /**
     * Lower numbers sort first, so photo books lead and NONE comes last. The values must stay
     * distinct, because toSortedMap treats keys with equal priority as the same key and keeps only
     * one of their groups. The exhaustive when makes a new ProductType fail to compile until it
     * gets a priority.
     */
    private fun sectionPriority(productType: ProductType): Int {
        return when (productType) {
            ProductType.PHOTO_BOOKS -> 0
            ProductType.HOME_DECORS -> 1
            ProductType.PRINTS -> 2
            ProductType.CALENDARS -> 3
            ProductType.GADGETS -> 4
            ProductType.NONE -> 5
        }
    }
}
