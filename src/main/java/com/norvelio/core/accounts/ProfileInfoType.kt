package com.norvelio.core.accounts

/**
 * Enumerates the kinds of profile information, such as name, email and password.
 */
enum class ProfileInfoType {
    NAME,
    SURNAME,
    EMAIL,
    PHONE,
    COUNTRY,
    GENDER,
    PASSWORD
}
