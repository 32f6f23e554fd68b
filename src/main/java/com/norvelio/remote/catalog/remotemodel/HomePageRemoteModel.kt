/*
 * Nested data classes hold a home page: a page with a list of sections, each carrying carousel
 * data or department data beneath it. The classes hold values only and have no logic. Every
 * property has a default, null for most and false for the non-null Boolean flags, so an instance
 * can be built from any subset of fields.
 */
package com.norvelio.remote.catalog.remotemodel

data class HomePageRemoteModel(
    val id: Int? = null,
    val pageCode: String? = null,
    val pageType: String? = null,
    val title: String? = null,
    val sections: List<Section>? = null
) {
    /**
     * Nothing here links type to which payload is set, so a section may carry carouselData,
     * departmentData, both or neither.
     */
    data class Section(
        val type: String? = null,
        val carouselData: CarouselData? = null,
        val departmentData: DepartmentData? = null,
    ) {
        /**
         * autoslide is a nullable Boolean, so it can be true, false or absent, unlike the
         * department flags below.
         */
        data class CarouselData(
            val title: String? = null,
            val autoslide: Boolean? = null,
            val autoslideTimer: Int? = null,
            val items: List<Item>? = null
        ) {
            data class Item(
                val type: String? = null,
                val value: Value? = null
            ) {
                /**
                 * videoAutoplay and videoLoop are Strings, not Booleans, so callers must read
                 * their text themselves.
                 */
                data class Value(
                    val buttonType: String? = null,
                    val ctaLabel: String? = null,
                    val deeplink: String? = null,
                    val imageUrl: String? = null,
                    val overlayImageUrl: String? = null,
                    val promoCode: String? = null,
                    val subtitle: String? = null,
                    val title: String? = null,
                    val url: String? = null,
                    val videoAutoplay: String? = null,
                    val videoLoop: String? = null,
                    val videoUrl: String? = null
                )
            }
        }

        data class DepartmentData(
            val title: String? = null,
            val items: List<Item>? = null
        ) {
            /**
             * Unlike the carousel item, value here is a list, so one department item can hold
             * several entries.
             */
            data class Item(
                val type: String? = null,
                val value: List<Value>? = null
            ) {
                /**
                 * showPrice and showDeliveryDate are non-null and default to false, so an entry
                 * built without them hides price and delivery date.
                 */
                data class Value(
                    val title: String? = null,
                    val subtitle: String? = null,
                    val image: String? = null,
                    val showPrice: Boolean = false,
                    val prices: List<Price>? = null,
                    val target: Target? = null,
                    val showDeliveryDate: Boolean = false,
                    val deliveryDateText: String? = null,
                    val deliveryDates: List<CountryDeliveryDate>? = null
                ) {

                    data class CountryDeliveryDate(
                        val country: String? = null,
                        val deliveryDate: String? = null
                    )

                    /**
                     * Prices are grouped first by country and then by segment, so one lookup takes
                     * two steps: find the Price for a country, then the Segment inside it.
                     */
                    data class Price(
                        val country: String? = null,
                        val segments: List<Segment>? = null
                    ) {
                        data class Segment(
                            val segment: String? = null,
                            val prices: PriceData? = null
                        ) {
                            /**
                             * Prices are kept as ready-made HTML strings rather than numbers,
                             * beside an optional discount percentage.
                             */
                            data class PriceData(
                                val fullPriceHtml: String? = null,
                                val priceHtml: String? = null,
                                val discountPercent: Int? = null,
                                val hasPromo: Boolean = false
                            )
                        }
                    }

                    data class Target(
                        val collection: String? = null,
                        val id: Int? = null,
                        val title: String? = null
                    )
                }
            }
        }
    }
}
