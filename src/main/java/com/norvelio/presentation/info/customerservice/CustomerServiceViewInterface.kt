/*
 * Customer service screen contract: bind pages, open a help url in a web view, or show a form from
 * tags and attributes.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.presentation.common.ViewInterface

interface CustomerServiceViewInterface:
        ViewInterface<CustomerServicePagePresentationModel, CustomerServiceEventModel> {
    fun initBind()
    fun callWebView (urlHelp: String)
    fun openForm(tags: List<String>?, attributes: Map<String, String>?)
}
