/*
 * Lets a component receive a presentation model to display; the type is contravariant, so a binder
 * for a supertype can serve a subtype.
 */
package com.norvelio.presentation.common

interface BindableInterface<in TPresentationModel> {
    fun bind(presentationModel: TPresentationModel)
}
