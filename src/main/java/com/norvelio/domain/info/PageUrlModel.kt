/*
 * Describes a page to open by title and url; mailto loading is off unless set.
 */
package com.norvelio.domain.info

data class PageUrlModel(val title: String, val url: String, val loadLink: Boolean, val loadMailto: Boolean = false)
