/*
 * An empty marker interface with no members or required behaviour.
 */
package com.norvelio.domain.common

interface LoadingStateInterface
