/*
 * Gives callers the notifications store typed only by its state.
 */
package com.norvelio.domain.notification

import com.norvelio.domain.common.StoreInterface

interface NotificationsStoreInterface : StoreInterface<NotificationsState>
