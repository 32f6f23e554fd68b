/*
 * Sealed hierarchy with one case, a segment and a variant, both nullable.
 */
package com.norvelio.core.log

sealed class SaveProperty {
    data class SaveSegment(val segment: String?, val variant: String?) : SaveProperty()
}
