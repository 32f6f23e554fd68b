/*
 * Remote model whose only field is the password reset email address.
 */
package com.norvelio.remote.accounts.remotemodel

data class ResetPasswordRemoteModel(
    val email: String
)
