/*
 * A reified shortcut for ofType that keeps only items of type R.
 */
package com.norvelio.domain.common

import io.reactivex.Observable

inline fun <reified R : Any> Observable<*>.filterType(): Observable<R> {
    return this.ofType(R::class.java)
}
