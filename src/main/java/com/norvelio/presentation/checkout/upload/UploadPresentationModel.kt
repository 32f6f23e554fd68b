/*
 * Holds the two integers the upload screen renders: time left and current.
 */
package com.norvelio.presentation.checkout.upload

data class UploadPresentationModel constructor(
        val timeLeft: Int,
        val current: Int
)
