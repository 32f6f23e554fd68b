/*
 * Describes a page as nested data classes: the page holds items, each item a typed value, each
 * value a title and target. Every property defaults to null, so any level may be absent.
 */
package com.norvelio.remote.catalog.remotemodel

data class CustomerServicePageRemoteModel(
    val id: Int? = null,
    val title: String? = null,
    val pageType: String? = null,
    val items: List<Item>? = null
) {
    data class Item(
        val type: String? = null,
        val value: Value? = null
    ) {
        data class Value(
            val title: String? = null,
            val target: Target? = null
        ) {
            data class Target(
                val id: Int? = null,
                val title: String? = null,
                val collection: String? = null,
                val formData: FormData? = null
            ) {
                /**
                 * Form data is reached only through page, item, value and target, so readers
                 * null-check each step.
                 */
                data class FormData(
                    val tags: List<String>? = null,
                    val additionalAttributes: List<String>? = null,
                    val url: String? = null
                )
            }
        }
    }
}
