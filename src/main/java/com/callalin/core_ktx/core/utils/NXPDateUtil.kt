/*
 * Parses, shifts and formats date strings and epoch millis with SimpleDateFormat. Each call builds
 * its own formatter, so calls share no state. Unless a time zone or locale is passed, formatters
 * use the device defaults. Depending on the method, a parse failure becomes null, an empty string
 * or the current time.
 */
package com.callalin.core_ktx.core.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object NXPDateUtil {

    const val DATE_FORMAT_YYYY_MM_DD = "yyyy.MM.dd"

    fun addHour(strDate: String, formatString: String, hour: Int): Date? {
        return try {
            // Parses in the default time zone, and a failure returns null instead of throwing.
            val date = SimpleDateFormat(formatString).parse(strDate)
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.time = date
            calendar.add(Calendar.HOUR_OF_DAY, hour)
            calendar.time
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun changeHour(date: String, fromFormatString: String, hour: Int): String {
        // The calendar only does the hour arithmetic; sdf formats the result in its own zone.
        val timezoneUTC = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance(timezoneUTC)
        val sdf = SimpleDateFormat(fromFormatString)

        var strDate = date
        // Empty input means now in UTC, and only that path formats in UTC; a given date is parsed
        // and formatted in the default zone. With pattern HH:mm, 10:30 plus 15 hours gives 01:30.
        if (strDate.isEmpty()) {
            sdf.timeZone = timezoneUTC
            strDate = sdf.format(calendar.time)
        }

        return try {
            calendar.time = sdf.parse(strDate) as Date
            calendar.add(Calendar.HOUR_OF_DAY, hour)
            sdf.format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    fun formattedDate(date: String, fromFormatString: String, toFormatString: String): String {
        val dateFormat = SimpleDateFormat(fromFormatString)
        val changeDateFormat = SimpleDateFormat(toFormatString)

        var fromDate: Date?
        try {
            fromDate = dateFormat.parse(date)
            if (fromDate == null) {
                fromDate = Date()
            }
        } catch (e: ParseException) {
            // Unparseable input falls back to the current time, so bad input gives now in the
            // target format rather than an error.
            fromDate = Date()
        }

        return changeDateFormat.format(fromDate)
    }

    fun formattedDate(date: Date, toFormatString: String): String {
        return SimpleDateFormat(toFormatString).format(date)
    }

    fun formattedDate(date: Date, toFormatString: String, locale: Locale): String {
        return SimpleDateFormat(toFormatString, locale).format(date)
    }

    fun formattedDate(
        date: String,
        fromFormatString: String,
        toFormatString: String,
        locale: Locale,
    ): String {
        val dateFormat = SimpleDateFormat(fromFormatString, locale)
        val changeDateFormat = SimpleDateFormat(toFormatString, locale)

        var fromDate: Date?
        try {
            fromDate = dateFormat.parse(date)
            if (fromDate == null) {
                fromDate = Date()
            }
        } catch (e: ParseException) {
            fromDate = Date()
        }

        return changeDateFormat.format(fromDate)
    }

    fun formattedMillisTime(time: Long, toFormatString: String): String {
        var converted = ""
        // Zero and negative times give an empty string; a bad pattern throws
        // IllegalArgumentException, which is caught and also leaves the result empty.
        if (time > 0) {
            try {
                val sdf = SimpleDateFormat(toFormatString)
                converted = sdf.format(time)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        return converted
    }

    fun formattedMillisTime(time: Long, toFormatString: String, timeZone: String): String {
        var converted = ""
        if (time > 0) {
            try {
                // An unknown zone id resolves to GMT rather than failing.
                val tz = TimeZone.getTimeZone(timeZone)
                val sdf = SimpleDateFormat(toFormatString)
                sdf.timeZone = tz
                converted = sdf.format(time)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        return converted
    }

    fun getCurrentTimeFormat(format: String): String {
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(Date(System.currentTimeMillis()))
    }

    fun getCurrentTimeWithTimeZoneFormat(format: String, timeZone: String): String {
        val dateFormat = SimpleDateFormat(format)
        dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
        return dateFormat.format(Date())
    }

    fun getCurrentTimeZoneOffset(): String {
        // rawOffset ignores daylight saving, and integer division truncates toward zero, so +5:30
        // gives 5 and -3:30 gives -3.
        return (TimeZone.getDefault().rawOffset / (60 * 60 * 1000)).toString()
    }

    fun getTodayDateString(format: String): String {
        return SimpleDateFormat(format).format(Calendar.getInstance().time)
    }
}
