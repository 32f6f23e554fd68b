/*
 * States holding an error, which BaseStore logs whenever the reducer returns one.
 */
package com.norvelio.domain.common

interface ErrorStateInterface {
    val error: Throwable
}
