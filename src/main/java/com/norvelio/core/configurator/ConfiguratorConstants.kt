/*
 * Holds the query-filter keys, their expected values and the file-type names that
 * ConfiguratorUtils compares against when classifying a product configuration; every match is
 * exact and case-sensitive.
 */
package com.norvelio.core.configurator

object ConfiguratorConstants {
    const val categoryFieldName = "category"
    const val orientationFieldName = "orientation"
    const val proportionFieldName = "proportion"

    //classic print
    const val smallSizePrintCategoryValue = "SMALL_SIZE"
    const val largeSizePrintCategoryValue = "LARGE_SIZE"

    //box
    const val boxCategory = "boxCategory"

    //orientation
    const val orientationHorizontalValue = "HORIZONTAL"

    //file type
    const val coverSvgFileType = "FullCoverSvg"
    /**
     * This, the first-page and the last-page names are all accepted by
     * ConfiguratorUtils.isFileTypePage.
     */
    const val pageSvgFileType = "DoublePageSvg"
    const val lastPageSvgFileType = "DoubleLastPageSvg"
    const val firstPageSvgFileType = "DoubleFirstPageSvg"

    const val coverUserImageFileType = "CoverSingleImage"
    const val pageUserImageFileType = "LastPageSingleImage"
    const val lastPageUserImageFileType = "PageSingleImage"
    const val firstPageUserImageFileType = "FirstPageSingleImage"

    //Magnets
    const val magnetGadgetsCategoryValue = "MAGNET"
    const val magnetGadgetsModelRectangularVertical = "RECTANGULAR_VERTICAL"

    /**
     * Compared with the proportion filter only after "%3A" has been decoded to a colon.
     */
    const val photobookProportionSquareValue = "1:1"

    //vintage
    const val vintageOnly = "VINTAGE"
}
