/*
 * Checks core helpers under Robolectric: server date parsing, the stored password hash format,
 * configurator filter-map predicates and list reordering. Each test calls a helper directly and
 * compares its result with a value worked out separately, such as calendar fields read back in a
 * chosen zone or a PBKDF2 hash recomputed with the JDK. The date test changes the JVM default time
 * zone and restores it in a finally block, so later tests keep the original zone.
 */
package com.norvelio.core

import android.util.Base64
import com.norvelio.core.accounts.HashUtil
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.common.extensions.changeItemPosition
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.PhotoBookProportion
import com.norvelio.core.log.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Robolectric supplies a working android.util.Base64, which the hash test needs to encode its
 * expected value.
 */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    /**
     * Reads a Date back as year, month, day, hour and minute in the given zone, or the default
     * zone if none is passed. Calendar months start at zero, hence the +1, so March comes out as
     * 3. Seconds are dropped, so results compare only to the minute.
     */
    private fun fields(date: java.util.Date, zone: TimeZone = TimeZone.getDefault()) =
        Calendar.getInstance(zone).apply { time = date }.let {
            listOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE])
        }

    @Test
    fun datesAreParsedFromEachServerFormatAndYearZeroIsRejected() {
        // The three formats differ only in separators and time part; the date-only inputs come
        // back at midnight of that day.
        assertEquals(listOf(2021, 3, 4, 10, 20), fields(DateExtensions.dateFromString("2021-03-04T10:20:30Z")!!))
        assertEquals(listOf(2021, 3, 4, 0, 0), fields(DateExtensions.dateFromString("2021-03-04")!!))
        assertEquals(listOf(2021, 3, 4, 0, 0), fields(DateExtensions.dateFromString("2021:03:04")!!))
        // The +02:00 offset is applied: 10:20 at that offset is 08:20 in UTC, which is why the
        // result is read back in UTC and not in the default zone.
        assertEquals(listOf(2021, 3, 4, 8, 20), fields(DateExtensions.dateFromString("2021-03-04T10:20:30.000000+02:00")!!, TimeZone.getTimeZone("UTC")))
        // six digits of a second are microseconds: 30.999999 s is still 10:20, not 16 minutes on
        assertEquals(listOf(2021, 3, 4, 8, 20), fields(DateExtensions.dateFromString("2021-03-04T10:20:30.999999+02:00")!!, TimeZone.getTimeZone("UTC")))
        // Year zero gives null instead of a date, and so does text in no known format.
        assertNull(DateExtensions.dateFromString("0000-01-01T00:00:00Z"))
        assertNull(DateExtensions.dateFromString("not a date"))
        // shortDateFromString reads the same hyphenated date as dateFromString, also at midnight.
        assertEquals(listOf(2021, 3, 4, 0, 0), fields(DateExtensions.shortDateFromString("2021-03-04")!!))
        // a Z time is UTC on a phone in any zone, and a delivery time's offset is a zone, not minutes and seconds
        val zone = TimeZone.getDefault()
        // Europe/Rome is ahead of UTC, so parsing Z in the default zone, or reading +02:00 as
        // minutes and seconds, would give a different hour or minute here.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"))
            assertEquals(listOf(2021, 3, 4, 10, 20), fields(DateExtensions.dateFromString("2021-03-04T10:20:30Z")!!, TimeZone.getTimeZone("UTC")))
            // With a seven-digit fraction, +02:00 is still a two-hour offset: 10:20 at +02:00 is
            // 08:20 UTC.
            assertEquals(listOf(2021, 3, 4, 8, 20), fields(DateExtensions.parseHyphenatedDateTimeMicrosecondsMMSS("2021-03-04T10:20:30.1234567+02:00")!!, TimeZone.getTimeZone("UTC")))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun passwordHashIsPbkdf2OfTheSaltTextAndSaltedAnew() {
        // The stored value has four $-separated parts: algorithm, iteration count, salt and hash.
        // Destructuring throws if fewer than four come back.
        val stored = HashUtil.getHashedPasswordWithSaltWithBouncy("Secret1!")
        val (algorithm, iterations, salt, hash) = stored.split("$")
        assertEquals("pbkdf2_sha256", algorithm)
        assertEquals("12000", iterations)
        // Recomputed with the JDK: the password, the salt's text bytes (not a decoded salt), 12000
        // rounds and a 256-bit key, which is 32 bytes.
        val expected = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec("Secret1!".toCharArray(), salt.toByteArray(), 12000, 256)).encoded
        // NO_WRAP keeps the Base64 on one line, as in the stored form.
        assertEquals(Base64.encodeToString(expected, Base64.NO_WRAP), hash)
        // Two hashes of one password differ, so each call must draw a fresh salt.
        assertNotEquals(stored, HashUtil.getHashedPasswordWithSaltWithBouncy("Secret1!"))
    }

    @Test
    fun configuratorFiltersDecideProductKinds() {
        // Logger is set up with no outputs before the configurator helpers are called.
        Logger.initializeAvailableLoggers(emptyList())
        assertTrue(ConfiguratorUtils.isClassicPrint(mapOf("category" to "SMALL_SIZE")))
        assertFalse(ConfiguratorUtils.isClassicPrint(mapOf("category" to "MAGNET")))
        assertTrue(ConfiguratorUtils.isMagnet(mapOf("category" to "MAGNET")))
        // A boxCategory key counts as a box even with an empty value; the value NO does not.
        assertTrue(ConfiguratorUtils.isBox(mapOf("boxCategory" to "")))
        assertFalse(ConfiguratorUtils.isBox(mapOf("boxCategory" to "NO")))
        // The proportion arrives percent-encoded: %3A is a colon, so 1%3A1 reads as 1:1, which is
        // square.
        assertEquals(PhotoBookProportion.SQUARE, ConfiguratorUtils.getPhotoBookProportion(mapOf("proportion" to "1%3A1")))
        // With no proportion key, the default is 4:3 rectangular.
        assertEquals(PhotoBookProportion.RECTANGULAR_4_3, ConfiguratorUtils.getPhotoBookProportion(emptyMap()))
        // category keeps its value but numberOfPages appears by name only. Every entry ends with a
        // comma, in the insertion order that linkedMapOf keeps.
        assertEquals("category=MAGNET,numberOfPages,",
            ConfiguratorUtils.convertQueryFilterMapToStringKey(linkedMapOf("category" to "MAGNET", "numberOfPages" to "24")))
        assertEquals(PhotoBookProportion.RECTANGULAR_4_3, PhotoBookProportion.getByValue("4:3"))
    }

    @Test
    fun itemMovesToItsNewPosition() {
        // The item is taken out and put back at the index in the remaining list: a to 1 gives
        // b,a,c; a to 2 gives b,c,a.
        assertEquals(listOf("b", "a", "c"), listOf("a", "b", "c").changeItemPosition("a", 1))
        assertEquals(listOf("b", "c", "a"), listOf("a", "b", "c").changeItemPosition("a", 2))
    }
}
