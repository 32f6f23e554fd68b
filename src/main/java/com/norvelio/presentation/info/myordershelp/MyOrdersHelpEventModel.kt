/*
 * Declares no event subtypes, so the my orders help view emits none.
 */
package com.norvelio.presentation.info.myordershelp

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class MyOrdersHelpEventModel : BaseEventModel()
