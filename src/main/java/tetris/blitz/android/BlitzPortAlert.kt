/*
 * Holds an alert's title and message, with a new UUID for each instance unless one is given.
 */
package tetris.blitz.android

import skip.foundation.UUID

class BlitzPortAlert (
    val id: UUID = UUID(),
    val title: String,
    val message: String,
) {
    companion object {
    }
}
