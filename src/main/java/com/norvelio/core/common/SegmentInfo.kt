/*
 * Holds a segment name and an expiry date that may be null.
 */
package com.norvelio.core.common

import java.util.Date

data class SegmentInfo(val name: String, val expiringDate: Date?)
