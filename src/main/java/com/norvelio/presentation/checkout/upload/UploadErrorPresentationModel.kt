/*
 * Holds the upload error message for display; it may be null.
 */
package com.norvelio.presentation.checkout.upload

data class UploadErrorPresentationModel(val message: String?)
