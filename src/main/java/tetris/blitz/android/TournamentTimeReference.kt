/*
 * Estimates current server time from one server response. reference parses the HTTP Date header,
 * moves it forward by half the round trip, and records the device date and monotonic clock reading
 * at receipt. resolvedDate then adds the time elapsed since receipt to that server date. It
 * measures elapsed time on the monotonic clock when both readings exist and otherwise uses the
 * device wall clock. Without a server date, resolvedDate returns the device date as given.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.DateFormatter
import skip.foundation.Locale
import skip.foundation.TimeZone
import skip.lib.NullReturnException
import skip.lib.max
import skip.lib.sref

internal class TournamentTimeReference(
    serverDateAtReceipt: Date? = null,
    deviceDateAtReceipt: Date,
    monotonicSecondsAtReceipt: Double? = null,
) {
    internal val serverDateAtReceipt: Date? = serverDateAtReceipt.sref()
    internal val deviceDateAtReceipt: Date = deviceDateAtReceipt.sref()
    internal val monotonicSecondsAtReceipt: Double? = monotonicSecondsAtReceipt

    internal fun resolvedDate(deviceDate: Date, monotonicSeconds: Double?): Date {
        val serverDate = serverDateAtReceipt
        if (serverDate == null) {
            return deviceDate.sref()
        }
        val monotonicSecondsAtReceipt = monotonicSecondsAtReceipt
        if (monotonicSecondsAtReceipt != null && monotonicSeconds != null) {
            // Elapsed monotonic time is clamped at zero, so a receipt reading of 100.0 with a
            // current reading of 99.5 returns the server date unchanged.
            return serverDate.addingTimeInterval(max(0.0, monotonicSeconds - monotonicSecondsAtReceipt))
        }
        // Without both monotonic readings, elapsed time is the current device date's difference
        // from the device date at receipt.
        return serverDate.addingTimeInterval(deviceDate.timeIntervalSince(deviceDateAtReceipt))
    }

    companion object {
        internal fun date(fromHTTPDateHeader: String): Date? {
            val formatter = DateFormatter()
            formatter.locale = Locale(identifier = "en_US_POSIX")
            // If the GMT zone cannot be built, it is set to null instead of the exception
            // propagating.
            formatter.timeZone = try { TimeZone(secondsFromGMT = 0) } catch (_: NullReturnException) { null }
            // The POSIX locale keeps English day and month names fixed, and non-lenient parsing
            // returns null for a header that does not fit this pattern.
            formatter.dateFormat = "EEE',' dd MMM yyyy HH':'mm':'ss z"
            formatter.isLenient = false
            return formatter.date(from = fromHTTPDateHeader)
        }

        internal fun reference(
            fromHTTPDateHeader: String,
            responseReceivedAt: Date,
            requestStartedMonotonicSeconds: Double,
            responseReceivedMonotonicSeconds: Double,
        ): TournamentTimeReference? {
            val serverDate = date(fromHTTPDateHeader = fromHTTPDateHeader)
            if (serverDate == null) {
                return null
            }
            // The round trip is measured on the monotonic clock, so a request at 10.0 and a
            // response at 10.4 give 0.4 seconds.
            val adjustedServerDate = serverDateAtReceipt(serverDate = serverDate, roundTripSeconds = responseReceivedMonotonicSeconds - requestStartedMonotonicSeconds)
            return TournamentTimeReference(
                serverDateAtReceipt = adjustedServerDate,
                deviceDateAtReceipt = responseReceivedAt,
                monotonicSecondsAtReceipt = responseReceivedMonotonicSeconds,
            )
        }

        internal fun serverDateAtReceipt(serverDate: Date, roundTripSeconds: Double): Date {
            // Treats the header as stamped midway through the trip, so a 0.4 second round trip
            // adds 0.2 seconds and a negative one adds nothing.
            return serverDate.addingTimeInterval(max(0.0, roundTripSeconds) / 2.0)
        }
    }
}
