package com.norvelio.presentation.common.presentationmodel

/**
 * Convenience placeholder for views with no view model.
 */
class EmptyPresentationModel
