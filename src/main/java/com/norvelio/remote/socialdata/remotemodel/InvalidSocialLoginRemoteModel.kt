/*
 * Groups a detail message, an integer code and one required nested extra-detail object.
 */
package com.norvelio.remote.socialdata.remotemodel

data class InvalidSocialLoginRemoteModel(
    val detail: String,
    val exception_code: Int,
    val extra_detail: InvalidSocialLoginExtraDetailRemoteModel
)
