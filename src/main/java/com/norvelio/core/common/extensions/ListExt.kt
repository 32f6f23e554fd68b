/*
 * Builds new lists that insert or move an item, leaving the receiver unchanged.
 */
package com.norvelio.core.common.extensions

fun <T> List<T>.changeItemPosition(item: T, newPosition: Int): List<T> = minus(item).add(newPosition, item)

@Suppress("UNCHECKED_CAST")
fun <T> List<T>.add(index: Int, item: T): List<T> {
    // An index equal to size appends; a larger one throws IllegalArgumentException.
    require(index <= this.size)
    return if (index == this.size) this + item
    else this.foldIndexed(emptyList<T?>()) { i, newList, currentItem ->
        if (i != index) {
            newList + currentItem
        } else {
            newList + item + currentItem
        }
    } as List<T>
}
