/*
 * Empty marker interface; it adds no members to its implementers.
 */
package com.norvelio.core.log

interface EventInterface {
}
