/*
 * Title and body pair for a system notification, equal only when both strings match.
 */
package tetris.blitz.android

class SystemNotificationText {
    internal val title: String
    internal val body: String

    constructor(title: String, body: String) {
        this.title = title
        this.body = body
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SystemNotificationText) return false
        return title == other.title && body == other.body
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, so swapping title and body generally changes
        // the hash.
        return 31 * title.hashCode() + body.hashCode()
    }
}
