/*
 * Converts page url models between the domain and presentation layers in both directions, copying
 * title, url, loadLink and loadMailto.
 */
package com.norvelio.presentation.info.webviewonly

import com.norvelio.domain.info.PageUrlModel

fun PageUrlModel.toPresentation(): PageUrlPresentationModel {
    return PageUrlPresentationModel(
        this.title,
        this.url,
        this.loadLink,
        this.loadMailto
    )
}

/**
 * Arguments are passed by position, so both constructors must keep the order title, url, loadLink,
 * loadMailto.
 */
fun PageUrlPresentationModel.toDomain(): PageUrlModel {
    return PageUrlModel(
        this.title,
        this.url,
        this.loadLink,
        this.loadMailto
    )
}
