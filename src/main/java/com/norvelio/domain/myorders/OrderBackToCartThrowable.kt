/*
 * Wraps another Throwable as its cause, keeping the original error reachable.
 */
package com.norvelio.domain.myorders

class OrderBackToCartThrowable(throwable: Throwable) : Throwable(throwable)
