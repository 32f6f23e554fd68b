/*
 * Error payload holding only a nullable type string from the server.
 */
package com.norvelio.remote.common

data class GenericErrorRemoteModel(val type: String?)
