package com.norvelio.core.media

/**
 * Throwable with no message, cause or fields, so its type alone carries meaning.
 */
class MissingMediaAuthThrowable : Throwable()
