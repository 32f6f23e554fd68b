/*
 * Immutable address record whose data class equality compares every field, including isValid. Only
 * areaName, region, regionName and phonePrefix have defaults, so every other field, even a
 * nullable one, must be passed explicitly.
 */
package com.norvelio.domain.delivery.domainmodel

data class AutocompleteAddressDomainModel(
    val id:         String,
    val additionalInfo:  String?,
    val area:            String?,
    val areaName:        String?    = null,
    val region:          String?    = null,
    val regionName:      String?    = null,
    val city:            String,
    val company:         String?,
    val country:         String,
    val firstName:       String,
    val isDefault:       Boolean?,
    val lastName:        String,
    val number:          String,
    val phone:           String,
    val phonePrefix:     String?   = null,
    val street:          String,
    val zipCode:         String,
    val isValid:         Boolean)
