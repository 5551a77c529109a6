/*
 * Defines a throwable error with one invalid-UTF-8 case; each companion access builds a new
 * instance, and equals and hashCode make every instance of that case match.
 */
package tetris.blitz.android

sealed class TournamentRewardPayoutJSONCodecError: Exception(), skip.lib.Error {

    companion object {
        val invalidUTF8: TournamentRewardPayoutJSONCodecError
            get() = InvalidUTF8Case()
    }

    class InvalidUTF8Case: TournamentRewardPayoutJSONCodecError() {

        override fun equals(other: Any?): Boolean {
            return other is InvalidUTF8Case
        }

        override fun hashCode(): Int {
            return -924817096
        }
    }
}
