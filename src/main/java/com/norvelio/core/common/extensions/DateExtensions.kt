package com.norvelio.core.common.extensions

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Utility to handle and parse different date formats.
 * Provides functions to convert string dates into Date objects
 * and to format various date representations.
 */
object DateExtensions {

    /**
     * Executes a block of code and returns its result.
     * If an exception occurs, returns null instead of throwing an exception.
     */
    private fun <T> tryOrNull(block: () -> T): T? = try {
        // Errors are caught as well as exceptions, so any failure in the block returns null.
        block()
    } catch (e: Throwable) {
        null
    }

    /**
     * Valida se l'anno è diverso da 0
     */
    private fun String.validateYear(): String? {
        // Only a leading "0000" is rejected. Other years are left for the parsers to judge.
        if(this.startsWith("0000")) { // if the year is 0000, we consider it as an invalid date
            return null
        } else return this
    }

    // Formats tried by the parser.
    private const val FORMAT_HYPHENATED_DATETIME_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val FORMAT_HYPHENATED_DATETIME_MICROSECONDS_X = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"
    private const val FORMAT_HYPHENATED_DATETIME_MICROSECONDS_Z = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
    private const val FORMAT_HYPHENATED_DATE = "yyyy-MM-dd"
    private const val FORMAT_COLONS_DATE = "yyyy:MM:dd"
    private const val FORMAT_COLONS_DATETIME_Z = "yyyy:MM:dd HH:mm:ss.S z"
    private const val FORMAT_BARRED_DATE_VINTAGE = "dd/MM/yy"
    // Additional formats for display purposes only.
    private const val FORMAT_BARRED_DATE = "dd/MM/yyyy"
    private const val FORMAT_DATE_EXTENDED_MONTH_1 = "d MMMM yyyy"
    private const val FORMAT_DATE_EXTENDED_MONTH_2 = "dd MMMM yyyy"
    private const val FORMAT_DATE_EXTENDED_MONTH_3 = "dd MMM yyyy"
    private const val FORMAT_DAY_MONTH = "dd MMMM"
    private const val FORMAT_DAY_MONTH_SHORT = "dd/MM"
    // Internal format used by this extension to normalize dates.
    private const val FORMAT_NORMALIZED_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    private const val FORMAT_HYPHENATED_DATETIME_MICROSECONDS_MMSS = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX"

    /**
     * Parses a string date trying multiple formats.
     * Formats are attempted in order; if one fails, we try the next.
     * @param dateString String representation of the date
     * @return Date if date is convertible, otherwise null
     */
    fun dateFromString(dateString: String): Date? {
        if (dateString.validateYear() == null ) return null
        // Parsing stops at the first format that reads a prefix of the text, so longer datetime
        // patterns must stay ahead of the date-only ones. The quoted 'Z' is matched as a literal,
        // so those times are read in UTC, the zone that it names.
        return listOf(
            { simple(FORMAT_HYPHENATED_DATETIME_Z, Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(dateString) },
            { simple(FORMAT_HYPHENATED_DATETIME_MICROSECONDS_X, Locale.UK).parse(dateString.toMilliseconds()) },
            { simple(FORMAT_HYPHENATED_DATETIME_MICROSECONDS_Z, Locale.UK).parse(dateString.toMilliseconds()) },
            { simple(FORMAT_COLONS_DATE, Locale.ITALIAN).parse(dateString) },
            { simple(FORMAT_HYPHENATED_DATE, Locale.ITALIAN).parse(dateString) },
            { simple(FORMAT_COLONS_DATETIME_Z, Locale.getDefault()).parse(dateString) },
            { simple(FORMAT_BARRED_DATE_VINTAGE, Locale.getDefault()).parse(dateString) },
            { dateString.customDateFormatParse() }
        ).tryParseRecursively()
    }

    /**
     * SimpleDateFormat reads every digit of a fraction as milliseconds, so a fraction in micro- or
     * nanoseconds is cut to its first three digits. For example, ".123456" becomes ".123".
     */
    private fun String.toMilliseconds(): String = replace(Regex("(\\.\\d{3})\\d+"), "$1")

    /**
     * Each parser is tried in order; a throw moves on to the next one, while a parser that returns
     * null stops the search. When all have thrown, list[0] on the empty list throws too and the
     * catch returns null.
     */
    private fun List<() -> Date?>.tryParseRecursively(): Date? {
        val list = this.toMutableList()
        return try {
            list[0]()
        } catch (e: Throwable) {
            if (list.isEmpty()) {
                null
            } else {
                list.removeFirst()
                list.tryParseRecursively()
            }
        }
    }

    /**
     * Leniency is left at its default here, so out-of-range fields roll over instead of failing.
     * The one-argument overload below is strict and uses the default locale.
     */
    private fun simple(format: String, locale: Locale): SimpleDateFormat =
        SimpleDateFormat(format, locale)

    private fun simple(format: String): SimpleDateFormat {
        val sdf = SimpleDateFormat(format)
        sdf.isLenient = false
        return sdf
    }

    /**
     * Returns the string if it parses to a non-zero integer, otherwise null.
     */
    private fun String.validate(): String? = try {
        if (Integer.parseInt(this) != 0) {
            this
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }

    /**
    * Fallback custom parser.
    * Used when the date does not match any of the predefined formats.
    * Throws if the date is not convertible.
    */
    private fun String.customDateFormatParse(): Date {
        // Expects "yyyy-MM-ddTHH:mm:ss.fff…±hh:mm". For example,
        // "2021-03-04T10:20:30.1234567+02:00" gives zone "GMT+02:00", fields 2021, 03, 04, 10, 20,
        // 30 and 123. Text without "T" throws at split[1], which sends the caller on to its next
        // parser.
        val split = this.split("T")
        val dateSplit = split[0]
        val time = split[1]
        val timeZoneString = time.takeLast(6)

        // A date field that is zero or not a number becomes null, which puts "null" into the
        // string below and makes its parse throw. Time fields may be zero; one that is not a
        // number makes the parse throw too.
        val year: String? = dateSplit.substring(0..3).validate()
        val month: String? = dateSplit.substring(5..6).validate()
        val date: String? = dateSplit.substring(8..9).validate()

        val hours: String? = time.substring(0..1)
        val seconds: String? = time.substring(3..4)
        val minutes: String? = time.substring(6..7)
        val thousands: String? = time.substring(9..11)

        val timeZone = TimeZone.getTimeZone("GMT$timeZoneString")

        // The fields are read in the text's own zone.
        var sDate = simple(FORMAT_NORMALIZED_DATETIME, Locale.ROOT).apply { this.timeZone = timeZone }.parse("$year-$month-${date}T$hours:$seconds:$minutes.$thousands")!!
        val calendar = Calendar.getInstance()
        calendar.time = sDate
        calendar.timeZone = timeZone
        sDate = calendar.time
        return sDate
    }

    /**
     * Parses only the date part (without time).
     */
    @Throws(ParseException::class)
    fun shortDateFromString(dateString: String): Date? {
        if (dateString.validateYear() == null ) return null
        var date: Date?
        val localDateFormat = SimpleDateFormat(FORMAT_HYPHENATED_DATE, Locale.UK)
        val otherLocalDateFormat = SimpleDateFormat(FORMAT_COLONS_DATE, Locale.getDefault())
        // If the colon fallback also fails, its ParseException leaves this method, as @Throws
        // declares. Any other exception from the first parse yields null.
        try {
            date = localDateFormat.parse(dateString)
        } catch (ignored: ParseException) {
            // Fallback:in alcuni casi può essere utilizzato ":" come separatore
            date = otherLocalDateFormat.parse(dateString)
        } catch (ignored: Exception) {
            date = null
        }
        return date
    }

    fun parseHyphenatedDateTimeMicrosecondsMMSS(dateString: String): Date? = tryOrNull {
        if (dateString.validateYear() == null) {
            null
        } else {
            simple(FORMAT_HYPHENATED_DATETIME_MICROSECONDS_MMSS).parse(dateString.toMilliseconds())
        }
    }

    fun formatDateBarred(date: Date): String? = tryOrNull {
        simple(FORMAT_BARRED_DATE).format(date)
    }

    fun parseColonsDateTimeZ(dateString: String): Date? = tryOrNull {
        if (dateString.validateYear() == null) {
            null
        } else {
            simple(FORMAT_COLONS_DATETIME_Z, Locale.getDefault()).parse(dateString)
        }
    }

    fun formatBarredDateVintage(date: Date): String? = tryOrNull {
        simple(FORMAT_BARRED_DATE_VINTAGE).format(date)
    }

    fun formatExtendedMonthDate1(date: Date): String? = tryOrNull {
        simple(FORMAT_DATE_EXTENDED_MONTH_1).format(date)
    }

    fun formatExtendedMonthDate2(date: Date): String? = tryOrNull {
        simple(FORMAT_DATE_EXTENDED_MONTH_2).format(date)
    }

    fun formatExtendedMonthDate3(date: Date): String? = tryOrNull {
        simple(FORMAT_DATE_EXTENDED_MONTH_3).format(date)
    }

    fun formatDayMonth(date: Date): String? = tryOrNull {
        simple(FORMAT_DAY_MONTH).format(date)
    }

    /**
     * Drops the year from the locale's short date. For example, "04/03/21" becomes "04/03". With
     * no "/", the index is -1, substring throws, and the result is null.
     */
    fun formatDayMonthShort(date: Date): String? = tryOrNull {
        val formattedDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(date)
        val index = formattedDate.lastIndexOf("/")
        formattedDate.substring(0, index)
    }
}
