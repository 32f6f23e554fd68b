/*
 * Immutable record holding an id, a provider and a uid, all required strings, plus extra_data,
 * which may be null.
 */
package com.norvelio.data.accounts.datamodel

data class SocialConnectedModel(val id: String,
                                val provider: String,
                                val uid: String,
                                val extra_data: String?)
