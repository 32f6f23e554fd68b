package com.norvelio.data.configurator.common.datamodel

import com.norvelio.model.configurator.ProductModel

//This is a wrapper class to wrap resolved products with applied queryFilters
open class ProductAndLookupsDataModel(
    open var queryFilterMap: Map<String,String>,
    open var resolvedProducts: List<ProductModel>
)
