package com.norvelio.core.accounts

/**
 * Enumerates registration form fields, covering identity, credentials and address parts.
 */
enum class RegistrationFields {
    NAME,
    SURNAME,
    EMAIL,
    PASSWORD,
    AREA,
    COUNTRY,
    CITY,
    NUMBER,
    STREET

}
