package com.norvelio.presentation.auth.basiclogin

/**
 * The login and registration sheets take their state from their own fields; the model carries none.
 */
class BasicLoginPresentationModel
