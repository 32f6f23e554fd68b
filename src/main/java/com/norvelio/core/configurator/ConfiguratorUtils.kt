/*
 * Reads a product's query-filter map, keyed and valued by ConfiguratorConstants, to classify it as
 * classic print, box, magnet or horizontal, picks its photobook proportion, and flattens the map
 * into a string key. Every check tests containsKey first, so a missing key yields false or the
 * default 4:3 proportion.
 */
package com.norvelio.core.configurator

import com.norvelio.core.log.Logger

object ConfiguratorUtils {

    fun isClassicPrint(queryFilterMap: Map<String, String>): Boolean =
        queryFilterMap.containsKey(ConfiguratorConstants.categoryFieldName) && (queryFilterMap[ConfiguratorConstants.categoryFieldName] == ConfiguratorConstants.smallSizePrintCategoryValue || queryFilterMap[ConfiguratorConstants.categoryFieldName] == ConfiguratorConstants.largeSizePrintCategoryValue)


    fun isBox(queryFilterMap: Map<String, String>): Boolean =
        queryFilterMap.containsKey(ConfiguratorConstants.boxCategory) && queryFilterMap[ConfiguratorConstants.boxCategory] != "NO"

    fun isOrientationHorizontal(queryFilterMap: Map<String, String>): Boolean =
        queryFilterMap.containsKey(ConfiguratorConstants.orientationFieldName) && queryFilterMap[ConfiguratorConstants.orientationFieldName] == ConfiguratorConstants.orientationHorizontalValue

    fun isFileTypeCover(value: String): Boolean =
        value == ConfiguratorConstants.coverSvgFileType


    fun isFileTypePage(value: String): Boolean =
        value == ConfiguratorConstants.pageSvgFileType || value == ConfiguratorConstants.firstPageSvgFileType || value == ConfiguratorConstants.lastPageSvgFileType

    fun isMagnet(queryFilterMap: Map<String, String>): Boolean =
        queryFilterMap.containsKey(ConfiguratorConstants.categoryFieldName) && queryFilterMap[ConfiguratorConstants.categoryFieldName] == ConfiguratorConstants.magnetGadgetsCategoryValue

    fun getPhotoBookProportion(queryFilterMap: Map<String, String>): PhotoBookProportion = if (queryFilterMap.containsKey(ConfiguratorConstants.proportionFieldName)) {
        // The proportion may arrive URL-encoded, so "1%3A1" becomes "1:1"; any other value falls
        // back to 4:3.
        val proportion = queryFilterMap[ConfiguratorConstants.proportionFieldName].toString().replace("%3A", ":")
        if (proportion == ConfiguratorConstants.photobookProportionSquareValue) {
            PhotoBookProportion.SQUARE
        } else {
            PhotoBookProportion.RECTANGULAR_4_3
        }
    } else {
        PhotoBookProportion.RECTANGULAR_4_3
    }

    /**
     * Entries follow the map's iteration order, each ending in a comma, and numberOfPages keeps
     * only its key, so {category=MAGNET, numberOfPages=20} gives "category=MAGNET,numberOfPages,".
     */
    fun convertQueryFilterMapToStringKey(queryFilterMap: Map<String, String>): String = StringBuilder().apply {
        queryFilterMap.forEach { (key, value) ->
            if (key != "numberOfPages") {
                append("$key=$value,")
            } else {
                append("$key,")
            }
        }
        Logger.logDebugMessage("configuration step convert queryFilterMapToStringKey $this")
    }.toString()
}
