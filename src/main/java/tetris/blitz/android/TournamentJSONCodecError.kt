/*
 * Errors raised while encoding or decoding tournament JSON, as a closed set of cases that carry no
 * data.
 */
package tetris.blitz.android

import skip.lib.Error

internal sealed class TournamentJSONCodecError: Exception, Error {
    constructor(): super() {
    }

    class InvalidRecurrenceRuleCase: TournamentJSONCodecError() {
        override fun equals(other: Any?): Boolean = other is InvalidRecurrenceRuleCase

        override fun hashCode(): Int = -602794541
    }

    class InvalidUTF8Case: TournamentJSONCodecError() {
        override fun equals(other: Any?): Boolean = other is InvalidUTF8Case

        override fun hashCode(): Int = -924817096
    }

    /**
     * Each getter builds a new instance, and equals compares only the case class, so two
     * separately created errors of the same case are equal.
     */
    companion object {
        val invalidRecurrenceRule: TournamentJSONCodecError
            get() = InvalidRecurrenceRuleCase()

        val invalidUTF8: TournamentJSONCodecError
            get() = InvalidUTF8Case()
    }
}
