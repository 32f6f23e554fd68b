/*
 * Tells whether a customer service item opens a page or a form.
 */
package com.norvelio.presentation.info.customerservice

enum class CustomerServiceTargetType {
    PAGE, FORM
}
