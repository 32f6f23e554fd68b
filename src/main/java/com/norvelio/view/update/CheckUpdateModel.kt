/*
 * Result of a forced-update check, where hasError defaults to false.
 */
package com.norvelio.view.update

class CheckUpdateModel(
	val needUpdate: Boolean,
	val updateUrl: String?,
	val updateMessage: String?,
	val hasError: Boolean = false
)
