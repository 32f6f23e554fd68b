/*
 * Marker type that BaseStore requires of every state type.
 */
package com.norvelio.domain.common

interface StateInterface
