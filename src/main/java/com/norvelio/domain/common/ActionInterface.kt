/*
 * Marker interface that BaseStore requires every action type to implement.
 */
package com.norvelio.domain.common

interface ActionInterface
