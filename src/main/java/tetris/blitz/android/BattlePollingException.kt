/*
 * An IOException that tells the poll worker whether to retry.
 */
package tetris.blitz.android

internal class BattlePollingException: java.io.IOException {

    val retryable: Boolean

    constructor(message: String, retryable: Boolean) : super(message) {
        this.retryable = retryable
    }
}
