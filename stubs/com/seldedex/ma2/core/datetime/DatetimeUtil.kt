// Stand-in for the Nautilus SDK's DatetimeUtil: small working replacement written from the app's callers.
package com.seldedex.ma2.core.datetime

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object DatetimeUtil {
    /** The current time as ISO-8601 with offset, the form the Nautilus API takes. */
    fun now(): String = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
