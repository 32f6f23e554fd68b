/*
 * Groups the cart rows of one transaction into display values. Name, code, type and discount come
 * from the first row only, while quantity, prices and points are summed over every row. Each
 * first() call throws NoSuchElementException if cartRows is empty.
 */
package com.norvelio.domain.checkout.domainmodel

data class TransactionCartRowDomainModel(val transactionId: String, val cartRows: List<CartRowDomainModel>) {
    fun getProductCode(): String {
        return cartRows.first().productCode
    }

    fun getProductCategoryCode(): String? {
        return cartRows.first().productCategoryCode
    }

    fun getProductDisplayName(): String? {
        // Falls back to the product type when the first row has no category name.
        return cartRows.first().productCategoryName ?: cartRows.first().productType
    }

    fun getDetails(): String {
        var details = ""

        cartRows.forEach {
            // A row with no display name still adds a line, for example "2 \n".
            details += "${it.quantity} ${it.productDisplayName ?: ""}\n"
        }

        return details
    }

    fun getFormattedDiscountPercentage(): String? {
        // A null, zero or negative percentage gives null, and 15 gives "-15%".
        return cartRows.first().discountPercentage?.takeIf { it > 0 }?.let { String.format("-%d", it) + "%" }
    }

    fun getProductType(): String {
        return cartRows.first().productType
    }

    fun getQuantity(): Int {
        return cartRows.fold(0) { total, next -> total + next.quantity }
    }

    fun getFormattedVatIncludedTotalFullPrice(): String {
        // String.format uses the default locale, so the decimal separator may be a comma. For
        // example, rows of 10.5 and 4.25 give "14.75".
        return String.format("%.2f", cartRows.fold(0.0) { total, cartRow -> total + cartRow.vatIncludedTotalFullPrice })
    }

    fun getPointsSpent(): Double {
        // A row with null pointsSpent counts as 0.0, so all-null rows sum to 0.0.
        return cartRows.fold(0.0) { total, cartRow -> total + (cartRow.pointsSpent ?: 0.0) }
    }

    fun getFormattedVatIncludedPointsValue(): String {
        return String.format("%.2f", cartRows.fold(0.0) { total, cartRow -> total + cartRow.vatIncludedPointsValue })
    }

    fun getFormattedVatIncludedTotalPrice(): String {
        return String.format("%.2f", cartRows.fold(0.0) { total, cartRow -> total + cartRow.vatIncludedTotalPrice })
    }

}
