/*
 * Enum with a single constant, FAKE.
 */
package com.norvelio.remote.socialdata.remotemodel

enum class FolderType {
	FAKE
}
