/*
 * Area record holding a code, numeric id and name.
 */
package com.norvelio.data.geographics.datamodel

data class AreaDataModel(val code: String,
                         val id: Int,
                         val name: String)
