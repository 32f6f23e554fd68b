/*
 * Lists the social photo sources a source row can represent.
 */
package com.norvelio.presentation.info.socialphotos

enum class SocialPhotosSourceType {
    FACEBOOK,
    FLICKR,
    GPHOTO,
    INSTAGRAM
}
