/*
 * Holds a page's title, url and flags for link and mailto loading.
 */
package com.norvelio.presentation.info.webviewonly

data class PageUrlPresentationModel(
        val title: String,
        val url: String,
        val loadLink: Boolean,
        val loadMailto: Boolean = false
)
