/*
 * Form setup data: tags, extra attributes and url, each nullable, matching the form-opening
 * event's fields.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.model.catalog.customerservice.CustomerServiceAttributeType

data class CustomerServiceFormDataPresentationModel (val tagList: List<String>?, val additionalAttributeList: List<CustomerServiceAttributeType>?, val url: String?)
