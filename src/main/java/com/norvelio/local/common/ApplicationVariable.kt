package com.norvelio.local.common

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of application_variables: the columns in this order are what the positional
 * INSERT ... VALUES(key, value) statements of LocalDatabase fill.
 */
@Entity(tableName = "application_variables")
data class ApplicationVariable(
    @PrimaryKey val key: String,
    val value: String?
)
